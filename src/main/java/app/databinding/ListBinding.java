package app.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the list layout: root frame, RecyclerView, and the content and no-data LinearLayouts.
 * All are set once.
 */
public final class ListBinding {
    public final FrameLayout rootView;
    public final RecyclerView recyclerView;
    public final LinearLayout contentLayout;

    public final LinearLayout noDataLayout;

    public ListBinding(FrameLayout rootView, RecyclerView recyclerView, LinearLayout contentLayout, LinearLayout noDataLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
        this.noDataLayout = noDataLayout;
    }
}

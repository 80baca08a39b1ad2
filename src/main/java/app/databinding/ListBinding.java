package app.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the list layout: root frame, RecyclerView, and the top and bottom LinearLayouts. All
 * are set once.
 */
public final class ListBinding {
    public final FrameLayout rootView;
    public final RecyclerView recyclerView;
    public final LinearLayout topLayout;

    public final LinearLayout bottomLayout;

    public ListBinding(FrameLayout rootView, RecyclerView recyclerView, LinearLayout topLayout, LinearLayout bottomLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
    }
}

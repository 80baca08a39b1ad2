/*
 * Holds the gallery layout's root FrameLayout and its RecyclerView, both set once by the
 * constructor.
 */
package app.databinding;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class GalleryBinding {
    public final FrameLayout rootView;
    public final RecyclerView recyclerView;

    public GalleryBinding(FrameLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }
}

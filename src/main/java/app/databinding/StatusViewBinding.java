/*
 * Holds the status viewer's views, set once by the constructor: the root layout, frame, app bar,
 * image view, video layout and video view, plus two toolbar fields.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

public final class StatusViewBinding {
    public final AppBarLayout appBar;
    public final FrameLayout frame;
    public final ImageView imageView;
    public final RelativeLayout root;
    /**
     * Typed as a RelativeLayout; the Toolbar widget itself is held in topLayout.
     */
    public final RelativeLayout toolbar;
    public final Toolbar topLayout;
    public final RelativeLayout videoLayout;
    public final VideoView videoView;

    /**
     * The parameter order differs from the field order. Callers pass root, frame, appBar,
     * imageView, toolbar, videoLayout, topLayout, videoView.
     */
    public StatusViewBinding(RelativeLayout root, FrameLayout frame, AppBarLayout appBar, ImageView imageView, RelativeLayout toolbar, RelativeLayout videoLayout, Toolbar topLayout, VideoView videoView) {
        this.root = root;
        this.frame = frame;
        this.appBar = appBar;
        this.imageView = imageView;
        this.toolbar = toolbar;
        this.videoLayout = videoLayout;
        this.topLayout = topLayout;
        this.videoView = videoView;
    }
}

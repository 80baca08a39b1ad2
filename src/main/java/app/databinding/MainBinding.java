/*
 * Holds the main screen's views: the root and inner CoordinatorLayouts, the FrameLayout container
 * and the BottomNavigationView. All are final and set once by the constructor.
 */
package app.databinding;

import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MainBinding {
    public final BottomNavigationView bottomNavigation;
    public final FrameLayout container;
    public final CoordinatorLayout coordinator;
    /**
     * rootView and coordinator are separate parameters, so they may hold different layouts.
     */
    public final CoordinatorLayout rootView;

    public MainBinding(CoordinatorLayout rootView, FrameLayout container, CoordinatorLayout coordinator, BottomNavigationView bottomNavigation) {
        this.rootView = rootView;
        this.container = container;
        this.coordinator = coordinator;
        this.bottomNavigation = bottomNavigation;
    }
}

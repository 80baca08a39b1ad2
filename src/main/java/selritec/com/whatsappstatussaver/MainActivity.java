/*
 * Hosts the status tabs in one container: onCreate binds the layout by hand, makes the activity
 * the bottom navigation's listener and shows a new Gallery fragment. Each later selection replaces
 * the container's fragment with a new instance of the chosen tab, so no tab instance survives a
 * switch.
 */
package selritec.com.whatsappstatussaver;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.databinding.MainBinding;
import selritec.com.whatsappstatussaver.fragments.GalleryFragment;
import selritec.com.whatsappstatussaver.fragments.SavedFragment;

/**
 * The main screen: the Gallery tab in the container first, and the bottom navigation switching
 * between the Gallery and Saved tabs.
 */
public class MainActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {
    public MainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // The cast needs activity_main's root to be a CoordinatorLayout.
        binding = new MainBinding((CoordinatorLayout) root, root.findViewById(R.id.container),
                root.findViewById(R.id.coordinator), root.findViewById(R.id.bottom_navigation));
        setContentView(binding.rootView);
        binding.bottomNavigation.setOnNavigationItemSelectedListener(this);
        showTab(new GalleryFragment());
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Any item other than nav_saved gives Gallery, and returning true marks the item as
        // selected.
        showTab(item.getItemId() == R.id.nav_saved ? new SavedFragment() : new GalleryFragment());
        return true;
    }

    public void showTab(Fragment tab) {
        // commit is asynchronous, so the new tab is in place only after the main looper has run.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, tab).commit();
    }
}

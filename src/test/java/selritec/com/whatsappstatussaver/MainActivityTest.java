/*
 * Runs the main screen under Robolectric against real files on the emulated external storage.
 * Helpers write files into the statuses folder or the app's saved folder, start the activity with
 * or without storage permissions, and drive taps and tab selections. The main looper is idled
 * after each step so fragment transactions and posted loads finish. The tests cover tab switching,
 * what each tab lists, the viewer intent a tap builds, and the permission outcomes.
 */
package selritec.com.whatsappstatussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import app.ads.TabType;
import app.gallery.StatusAdapter;
import app.status.saver.action.MediaItem;
import selritec.com.whatsappstatussaver.fragments.GalleryFragment;
import selritec.com.whatsappstatussaver.fragments.SavedFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static File statusesDir() {
        return new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    }

    static File savedDir() {
        // The same folder string that StatusView.saveStatus copies into, under external storage.
        return new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.folder));
    }

    static File write(File dir, String name) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Each file holds the bytes of its own name, so none is empty.
            out.write(name.getBytes());
        }
        return file;
    }

    /** Writes a.jpg, .nomedia and b.mp4 into the statuses folder. */
    static void writeStatuses() throws IOException {
        write(statusesDir(), "a.jpg");
        write(statusesDir(), ".nomedia");
        write(statusesDir(), "b.mp4");
    }

    static MainActivity start(boolean granted) {
        if (granted) {
            // Without the grant, the activity is left to request the permissions, which the last
            // two tests answer by hand.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragment commits are asynchronous, so the first tab exists only after the looper has
        // run.
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView grid(MainActivity activity) {
        return activity.findViewById(R.id.lst_data);
    }

    /** Taps the grid item at position, as a user does, and returns the viewer intent it starts. */
    static Intent tap(MainActivity activity, int position) {
        grid(activity).findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    static void selectTab(MainActivity activity, int id) {
        // Setting the selected item calls the activity's listener, which swaps the container's
        // fragment; idle lets that commit run.
        activity.binding.bottomNavigation.setSelectedItemId(id);
        idle();
    }

    @Test
    public void startShowsGalleryAndBottomNavigationSwitchesTabs() {
        MainActivity activity = start(true);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof GalleryFragment);
        selectTab(activity, R.id.nav_saved);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SavedFragment);
        selectTab(activity, R.id.nav_gallery);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof GalleryFragment);
    }

    @Test
    public void galleryListsStatusesButNomediaWithContiguousPositions() throws IOException {
        writeStatuses();
        MainActivity activity = start(true);
        // Starting with the grant also creates the saved folder.
        assertTrue(savedDir().isDirectory());
        StatusAdapter adapter = (StatusAdapter) grid(activity).getAdapter();
        assertEquals(TabType.GALLERY_TAB, adapter.tabType);
        // .nomedia is left out, so only a.jpg and b.mp4 are listed, and their positions are 0 and
        // 1 with no gap left by the skipped file.
        assertEquals(2, adapter.getItemCount());
        for (int i = 0; i < 2; i++) {
            MediaItem item = adapter.items.get(i);
            assertEquals(i, item.position);
            boolean video = item.path.endsWith("b.mp4");
            StatusAdapter.ViewHolder row = (StatusAdapter.ViewHolder) grid(activity).findViewHolderForAdapterPosition(i);
            // Only the video row shows the play icon.
            assertEquals(video ? View.VISIBLE : View.GONE, row.videoPlayIcon.getVisibility());
        }
    }

    @Test
    public void savedTabListsSavedFilesOrShowsNoData() throws IOException {
        MainActivity activity = start(true);
        selectTab(activity, R.id.nav_saved);
        // An empty saved folder shows the no-data layout instead of the content.
        assertEquals(View.VISIBLE, SavedFragment.instance.binding.noDataLayout.getVisibility());
        assertEquals(View.GONE, SavedFragment.instance.binding.contentLayout.getVisibility());

        write(savedDir(), "kept.jpg");
        // Switching away and back builds a new SavedFragment, which lists the file written in the
        // meantime.
        selectTab(activity, R.id.nav_gallery);
        selectTab(activity, R.id.nav_saved);
        assertEquals(View.GONE, SavedFragment.instance.binding.noDataLayout.getVisibility());
        assertEquals(View.VISIBLE, SavedFragment.instance.binding.contentLayout.getVisibility());
        StatusAdapter adapter = (StatusAdapter) grid(activity).getAdapter();
        assertEquals(TabType.SAVED_TAB, adapter.tabType);
        assertTrue(adapter.items.get(0).path.endsWith("kept.jpg"));
    }

    @Test
    public void tabsHideTheActionBarWhenResumed() {
        MainActivity activity = start(true);
        // Resuming a tab hides the action bar; it is hidden again after being shown by hand, once
        // another tab resumes.
        assertFalse(activity.getSupportActionBar().isShowing());
        activity.getSupportActionBar().show();
        selectTab(activity, R.id.nav_saved);
        assertFalse(activity.getSupportActionBar().isShowing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tappingAnItemStartsTheViewerWithTabListAndIndex() throws IOException {
        writeStatuses();
        MainActivity activity = start(true);
        Intent intent = tap(activity, 1);
        assertEquals(StatusView.class.getName(), intent.getComponent().getClassName());
        // The extras keys match what StatusView.onCreate reads: the tab type, the whole list and
        // the tapped index.
        assertEquals(TabType.GALLERY_TAB.intValue(), intent.getIntExtra("activity", -1));
        assertEquals(2, ((List<MediaItem>) intent.getSerializableExtra("listStatus")).size());
        assertEquals(1, intent.getIntExtra("index", -1));
    }

    @Test
    public void refusedGrantClosesTheActivity() {
        MainActivity activity = start(false);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        // Answering the request with both permissions denied finishes the activity.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantedRequestLoadsAndMissingStatusesFolderToasts() {
        MainActivity activity = start(false);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertFalse(activity.isFinishing());
        // With both permissions granted the load runs, and since no statuses folder was written,
        // it shows a toast instead of finishing.
        assertEquals("Can't load WhatsApp status", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Opens the status viewer from a real gallery tap and checks what it shows, how swipes page
 * through the passed list, and what save and delete do to the files and the main screen's tabs.
 * Each test writes the same two statuses, starts the main screen with storage granted, and builds
 * the viewer from the intent the tap produced.
 */
package selritec.com.whatsappstatussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static selritec.com.whatsappstatussaver.MainActivityTest.idle;
import static selritec.com.whatsappstatussaver.MainActivityTest.savedDir;
import static selritec.com.whatsappstatussaver.MainActivityTest.start;
import static selritec.com.whatsappstatussaver.MainActivityTest.statusesDir;
import static selritec.com.whatsappstatussaver.MainActivityTest.tap;
import static selritec.com.whatsappstatussaver.MainActivityTest.writeStatuses;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import app.ads.TabType;
import selritec.com.whatsappstatussaver.fragments.GalleryFragment;
import selritec.com.whatsappstatussaver.fragments.SavedFragment;

@RunWith(RobolectricTestRunner.class)
public class StatusViewTest {
    MainActivity main;

    /** Starts the main screen on the test's statuses and opens the named one from the gallery. */
    StatusView open(String name) throws IOException {
        writeStatuses();
        main = start(true);
        // The gallery's order of the two files is not fixed here, so the position is found by
        // matching the name.
        int position = GalleryFragment.instance.statuses.get(0).path.endsWith(name) ? 0 : 1;
        StatusView viewer = Robolectric.buildActivity(StatusView.class, tap(main, position)).setup().get();
        idle();
        return viewer;
    }

    /**
     * Down and up share y = 100, so dx = toX - fromX and dy = 0; equal x values give dx 0, which
     * counts as a tap rather than a swipe.
     */
    static void touch(StatusView viewer, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        viewer.binding.frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        viewer.binding.frame.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    static void confirmDelete(StatusView viewer) {
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.action_delete));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Pressing the positive button runs DeleteStatusListener, and idle lets anything it posted
        // finish.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void opensTheTappedStatusWithItsTabAndToolbar() throws IOException {
        StatusView viewer = open("a.jpg");
        assertSame(TabType.GALLERY_TAB, viewer.tabType);
        // The toolbar set as the action bar is the top_layout view that the binding holds.
        assertSame(viewer.binding.topLayout, viewer.findViewById(R.id.top_layout));
        assertTrue(viewer.getSupportActionBar() != null);
        assertEquals(new File(statusesDir(), "a.jpg").getPath(), viewer.currentUri.getPath());
        assertEquals(View.VISIBLE, viewer.binding.imageView.getVisibility());
        assertEquals(View.GONE, viewer.binding.videoLayout.getVisibility());
    }

    @Test
    public void playsAVideoWithAControllerShownOnTouch() throws IOException {
        StatusView viewer = open("b.mp4");
        assertEquals(View.VISIBLE, viewer.binding.videoLayout.getVisibility());
        assertTrue(viewer.binding.videoView.isPlaying());
        assertFalse(viewer.controller.showing);

        // A tap with no horizontal move on a video shows the controller, attached inside the frame
        // it was anchored to.
        touch(viewer, 200, 200);
        assertTrue(viewer.controller.showing);
        assertSame(viewer.binding.frame, viewer.controller.getParent());
        // The controller's button drives the real VideoView, pausing and then resuming it.
        viewer.controller.pauseButton.performClick();
        assertFalse(viewer.binding.videoView.isPlaying());
        viewer.controller.pauseButton.performClick();
        assertTrue(viewer.binding.videoView.isPlaying());
    }

    @Test
    public void swipesPageThroughTheListAndStopAtItsEnds() throws IOException {
        StatusView viewer = open("a.jpg");
        // Rightwards swipes from index 0 aim at -1 and are ignored. A leftwards swipe moves to 1,
        // a further leftwards swipe at the last item is ignored, and a rightwards one returns to
        // 0, each move updating currentUri.
        touch(viewer, 100, 400);
        touch(viewer, 100, 400);
        assertEquals(0, viewer.index);
        touch(viewer, 400, 100);
        assertEquals(1, viewer.index);
        assertEquals(viewer.statuses.get(1).path, viewer.currentUri.getPath());
        touch(viewer, 400, 100);
        assertEquals(1, viewer.index);
        touch(viewer, 100, 400);
        assertEquals(0, viewer.index);
        assertEquals(viewer.statuses.get(0).path, viewer.currentUri.getPath());
    }

    @Test
    public void saveCopiesIntoTheAppFolderWhichTheSavedTabLists() throws IOException {
        StatusView viewer = open("a.jpg");
        // Save is on the menu for a Gallery-tab viewer. The copy keeps the file's name, is passed
        // to the media scanner, and is followed by the success toast.
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.action_save));
        File copy = new File(savedDir(), "a.jpg");
        assertTrue(copy.isFile());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(copy.getPath()));
        assertEquals("Status saved", ShadowToast.getTextOfLatestToast());

        // Selecting the Saved tab builds a fresh fragment, which now lists the copy.
        main.binding.bottomNavigation.setSelectedItemId(R.id.nav_saved);
        idle();
        assertEquals(copy.getPath(), SavedFragment.instance.savedFiles.get(0).path);
    }

    @Test
    public void deleteConfirmedRemovesTheFileReloadsTheTabAndCloses() throws IOException {
        StatusView viewer = open("a.jpg");
        // Confirming deletes the file, the gallery reloads to the one remaining status, and the
        // viewer finishes.
        confirmDelete(viewer);
        assertFalse(new File(statusesDir(), "a.jpg").exists());
        assertEquals(1, GalleryFragment.instance.statuses.size());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void deletingAFileAlreadyGoneKeepsTheViewerOpen() throws IOException {
        StatusView viewer = open("a.jpg");
        // With the file already gone, confirming the delete leaves the viewer open.
        new File(statusesDir(), "a.jpg").delete();
        confirmDelete(viewer);
        assertFalse(viewer.isFinishing());
    }
}

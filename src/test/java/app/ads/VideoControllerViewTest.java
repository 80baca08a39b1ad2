/*
 * Drives the video controller against a hand-set player: time formatting, the mapping of position
 * and buffer onto a 0 to 1000 seek bar, seeks from user drags, and play or pause from the button
 * and keys. Each test gets a new controller anchored to a bare FrameLayout.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.MediaController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoControllerViewTest {
    /** A player whose position, duration and buffer the test sets. */
    static class Player implements MediaController.MediaPlayerControl {
        /**
         * Plain fields the test writes directly; seekTo, start and pause change them so the
         * assertions can read what the controller did.
         */
        int position, duration, buffer;
        boolean playing;

        public void start() { playing = true; }
        public void pause() { playing = false; }
        public int getDuration() { return duration; }
        public int getCurrentPosition() { return position; }
        public void seekTo(int pos) { position = pos; }
        public boolean isPlaying() { return playing; }
        public int getBufferPercentage() { return buffer; }
        public boolean canPause() { return true; }
        public boolean canSeekBackward() { return true; }
        public boolean canSeekForward() { return true; }
        public int getAudioSessionId() { return 0; }
    }

    VideoControllerView controller;
    Player player = new Player();

    @Before
    public void setUp() {
        controller = new VideoControllerView(RuntimeEnvironment.getApplication());
        controller.setAnchorView(new FrameLayout(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void stringForTimeHasHoursOnlyWhenThereAreAny() {
        // 3725999 ms truncates to 3725 s, which is 1 h 2 min 5 s; with no hours, minutes are
        // padded to two digits, so 65000 ms gives 01:05.
        assertEquals("1:02:05", controller.stringForTime(3725999));
        assertEquals("01:05", controller.stringForTime(65000));
    }

    @Test
    public void progressAndSeeksAreThousandthsOfTheDuration() {
        controller.setMediaPlayer(player);
        player.position = 45000;
        player.duration = 90000;
        player.buffer = 30;
        // 45000 of 90000 ms gives 1000 * 45000 / 90000 = 500, the 30 percent buffer gives 300, the
        // total reads 01:30, and updateProgress returns the position.
        assertEquals(45000, controller.updateProgress());
        assertEquals(500, controller.seekBar.getProgress());
        assertEquals(300, controller.seekBar.getSecondaryProgress());
        assertEquals("01:30", controller.totalTimeView.getText().toString());

        player.duration = 0;
        player.position = 1000;
        // A zero duration leaves the bar at its last value instead of dividing by zero.
        controller.updateProgress();
        assertEquals(500, controller.seekBar.getProgress());

        controller.dragging = true;
        // While dragging, updateProgress returns 0 and leaves the bar alone.
        assertEquals(0, controller.updateProgress());

        player.duration = 120000;
        // A change not made by the user is ignored; a user change to 250 seeks to 120000 * 250 /
        // 1000 = 30000 ms.
        controller.seekListener.onProgressChanged(controller.seekBar, 250, false);
        assertEquals(1000, player.position);
        controller.seekListener.onProgressChanged(controller.seekBar, 250, true);
        assertEquals(30000, player.position);
    }

    @Test
    public void playPauseTogglesThePlayerFromButtonAndKeys() {
        controller.setMediaPlayer(player);
        // The button starts a paused player and space toggles it. The media pause and play keys
        // only pause or only play, so pause on a paused player keeps it paused.
        controller.pauseButton.performClick();
        assertTrue(player.playing);
        controller.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE));
        assertFalse(player.playing);
        controller.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE));
        assertFalse(player.playing);
        controller.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY));
        assertTrue(player.playing);
    }

    @Test
    public void keysWithoutAPlayerAreConsumedAndDoNothing() {
        // With no player set, keys are still reported as handled, yet nothing happens and the
        // controller stays hidden.
        assertTrue(controller.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE)));
        assertTrue(controller.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertFalse(controller.showing);
    }
}

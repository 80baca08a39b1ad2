/*
 * Checks that showing an interstitial with no ad available blocks the screen with a dialog until
 * the load outcome arrives. It then checks that the failure is reported with the position the
 * helper was built with.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import selritec.com.whatsappstatussaver.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdHelperTest {
    @Test
    public void showAdBlocksWithADialogThenReportsTheFailedLoad() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final List<Integer> failed = new ArrayList<>();
        new InterstitialAdHelper(activity, new InterstitialAdHelper.AdListener() {
            @Override
            public void onAdClosed(int position) {
            }

            @Override
            public void onAdFailed(int position) {
                failed.add(position);
            }
        }, 7).showAd();

        // The dialog must be up and not cancelable right after showAd, before the main looper has
        // run anything posted.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        // Running the posted work delivers the failed load, which both dismisses the dialog and
        // passes 7 to onAdFailed exactly once.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(List.of(7), failed);
    }
}

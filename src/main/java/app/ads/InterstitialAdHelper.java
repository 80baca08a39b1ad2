/*
 * Shows a non-cancelable loading dialog while a fullscreen ad loads, then either shows the ad or
 * reports failure to the AdListener. Each callback passes back the position given at construction,
 * so the caller can resume the action tied to it. Dialog dismissal and failure reporting happen in
 * the load callbacks. onAdClosed is forwarded only after a shown ad is closed.
 */
package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.RemoteException;
import android.view.Window;

import lib.sdk.services.mobile.ads.AdEventListener;
import lib.sdk.services.mobile.ads.AdRequest;
import lib.sdk.services.mobile.ads.FullscreenAd;
import lib.sdk.services.mobile.internal.ads.AdManager;
import support.util.ErrorLog;

import selritec.com.whatsappstatussaver.R;

public class InterstitialAdHelper {
    public Context context;
    public AdListener listener;
    /**
     * Kept as a field so the ad callbacks, which run after showAd returns, can dismiss it.
     */
    public Dialog dialog;
    /**
     * An opaque value that is echoed back unchanged in every AdListener call.
     */
    public int position;

    public InterstitialAdHelper(Context context, AdListener listener, int position) {
        this.context = context;
        this.listener = listener;
        this.position = position;
    }

    public void showAd() {
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading);
        // With cancel turned off, the back key cannot close the loading dialog; only the load
        // callbacks dismiss it.
        dialog.setCancelable(false);
        dialog.show();

        final FullscreenAd interstitial = new FullscreenAd(context);
        interstitial.setAdUnitId(context.getString(R.string.ad_fullscreen));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdEventListener() {

            @Override
            public void onAdLoaded() {
                // Readiness is read from the manager's service. A null service leaves loaded
                // false, so the ad is not shown and failure is reported.
                AdManager manager = interstitial.manager;
                boolean loaded = false;
                try {
                    if (manager.service != null) {
                        loaded = manager.service.isReady();
                    }
                } catch (RemoteException e) {
                    // A RemoteException is logged and treated as not loaded.
                    ErrorLog.logError("#008 Must be called on the main UI thread.", e);
                }
                if (loaded) {
                    interstitial.show();
                }
                // The dialog closes whether or not the ad was shown. If it was not shown, the
                // listener hears of it as a failed ad, so that its pending action goes on.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (!loaded) {
                    listener.onAdFailed(position);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                listener.onAdFailed(position);

            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdImpression() {
            }

            // The dialog was already dismissed when the ad loaded, so this only notifies the
            // listener.
            @Override
            public void onAdClosed() {
                listener.onAdClosed(position);
            }
        });
    }

    /**
     * onAdFailed covers both a failed load and a load where the ad was not ready. onAdClosed
     * follows only an ad that was shown.
     */
    public interface AdListener {

        void onAdClosed(int position);

        void onAdFailed(int position);
    }
}

// Stand-in for an ad network's full-screen ad. No ad network is here, so every load fails with no
// fill, reported afterwards on the main looper; nothing is ever shown.
package lib.sdk.services.mobile.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import lib.sdk.services.mobile.internal.ads.AdManager;

public final class FullscreenAd {
    public static final int ERROR_CODE_NO_FILL = 3;

    public final AdManager manager = new AdManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdEventListener listener;
    private String adUnitId;

    public FullscreenAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public void show() {
    }
}

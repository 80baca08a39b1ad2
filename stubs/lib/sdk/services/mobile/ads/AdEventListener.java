// Stand-in for an ad network's listener type; the ad network itself is not here.
package lib.sdk.services.mobile.ads;

public interface AdEventListener {
    void onAdLoaded();

    void onAdFailedToLoad(int errorCode);

    void onAdOpened();

    void onAdImpression();

    void onAdClosed();
}

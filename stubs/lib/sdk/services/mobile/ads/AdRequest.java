// Stand-in for an ad network's request type; the ad network itself is not here.
package lib.sdk.services.mobile.ads;

public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

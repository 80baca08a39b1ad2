// Stand-in for an ad network's internal manager: there is no ad service here, so service stays null.
package lib.sdk.services.mobile.internal.ads;

import android.os.RemoteException;

public final class AdManager {
    public Service service;

    public interface Service {
        boolean isReady() throws RemoteException;
    }
}

// Stand-in for Google Play services (com.google.android.gms): only the types SignInClientBuilder names.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
    /**
     * Both interfaces are empty here; in Play services they declare onConnected,
     * onConnectionSuspended and onConnectionFailed.
     */
    public interface ConnectionCallbacks {
    }

    public interface OnConnectionFailedListener {
    }
}

// Stand-in for the Google Mobile Ads SDK (com.google.android.gms, not served by any registry):
// only the members the app calls, plus a switch a test can use to make loads fail. No network.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private static boolean loadsFail = false;

    private MobileAds() {
    }

    /** Reports completion on the main thread, as the SDK does. */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }

    /** The placeholder ads make no sound. */
    public static void setAppVolume(float volume) {
    }

    /** Stand-in only: from now on every load answers with a failure (true) or a placeholder ad (false). */
    public static void setStandInLoadsFail(boolean fail) {
        loadsFail = fail;
    }

    /** Stand-in only: whether loads fail. */
    public static boolean standInLoadsFail() {
        return loadsFail;
    }
}

// Stand-in for the Google Mobile Ads SDK (com.google.android.gms): a placeholder interstitial. load
// answers on the main thread with an ad (or a failure when a test asked for one); show reports, in the
// SDK's order, shown and then dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public final class InterstitialAd {
    private FullScreenContentCallback callback;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            final InterstitialAdLoadCallback loadCallback) {
        // No null or main-thread checks here, unlike the SDK, which rejects null arguments and
        // calls made off the main thread.
        final boolean fail = MobileAds.standInLoadsFail();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail)
                loadCallback.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
            else
                loadCallback.onAdLoaded(new InterstitialAd());
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        final FullScreenContentCallback shown = callback;
        // Without a callback nothing is shown here, whereas the SDK still shows the ad; with one,
        // dismissed follows shown at once rather than when the user closes it.
        if (shown == null)
            return;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(shown::onAdShowedFullScreenContent);
        handler.post(shown::onAdDismissedFullScreenContent);
    }
}

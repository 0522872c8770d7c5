// Stand-in for the Google Mobile Ads SDK (com.google.android.gms): a placeholder rewarded ad. load
// answers on the main thread with an ad (or a failure when a test asked for one); show reports, in the
// SDK's order, shown, the reward, and then dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd {
    private FullScreenContentCallback callback;

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            final RewardedAdLoadCallback loadCallback) {
        final boolean fail = MobileAds.standInLoadsFail();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail)
                loadCallback.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
            else
                loadCallback.onAdLoaded(new RewardedAd());
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, final OnUserEarnedRewardListener rewardListener) {
        final FullScreenContentCallback shown = callback;
        Handler handler = new Handler(Looper.getMainLooper());
        if (shown != null)
            handler.post(shown::onAdShowedFullScreenContent);
        // The reward is always paid here, even with no callback, and right after shown; in the SDK
        // the reward comes only once the user has watched enough.
        handler.post(() -> rewardListener.onUserEarnedReward(new RewardItem() {
        }));
        if (shown != null)
            handler.post(shown::onAdDismissedFullScreenContent);
    }
}

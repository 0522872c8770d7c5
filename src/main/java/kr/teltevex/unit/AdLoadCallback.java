/*
 * Handles the result of loading Intro's interstitial ad, reading and writing state on the Intro
 * instance. When the load succeeds while Intro is active (or adLoaded is set) and within
 * maxDelayMs of startTime, it attaches the full-screen callback and updates the progress view. It
 * then pads the wait toward 1500 ms after start, opens the main activity unless adLoaded is set,
 * and shows the ad. A failed load clears the ad and does the same padding and navigation, without
 * showing anything.
 */
package kr.teltevex.unit;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

final class AdLoadCallback extends InterstitialAdLoadCallback {
    final Intro intro;
    final FullScreenContentCallback fullScreenContentCallback;

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        // The ad is stored before any check, so Intro keeps it even when it is not shown here.
        intro.interstitialAd = interstitialAd;
        // When Intro is paused and adLoaded is false, the work is left to Intro.discardInterstitial
        // instead.
        if (intro.adLoaded || !intro.paused) {
            // A load that arrives later than maxDelayMs after startTime stays in
            // intro.interstitialAd but is not shown.
            long time = System.currentTimeMillis() - intro.startTime;
            if (time <= intro.maxDelayMs && intro.interstitialAd != null) {
                this.intro.interstitialAd.setFullScreenContentCallback(this.fullScreenContentCallback);
                Intro.setProgressVisibility(intro);
                if (System.currentTimeMillis() - this.intro.startTime < 1500) {
                    // At 1200 ms after start remainingMs is 300, so the thread sleeps 300 ms; at
                    // 200 ms it is 1300, but the sleep is capped at 500 ms.
                    long remainingMs = 1500 - (System.currentTimeMillis() - this.intro.startTime);
                    try {
                        Thread.sleep(Math.min(remainingMs, 500L));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The main activity is started before show is called, unless adLoaded is already
                // set.
                if (!this.intro.adLoaded) {
					Intro.openMainActivity(this.intro);
                }
                this.intro.interstitialAd.show(this.intro);
                return;
            }
            return;
        }
		Intro.discardInterstitial(intro);
    }

    AdLoadCallback(Intro intro, FullScreenContentCallback fullScreenContentCallback) {
        this.intro = intro;
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        this.intro.interstitialAd = null;
		Intro.setProgressVisibility(this.intro);
        if (System.currentTimeMillis() - this.intro.startTime < 1500) {
            long remainingMs = 1500 - (System.currentTimeMillis() - this.intro.startTime);
            try {
                // Here the cap is 1500 ms, so the full wait to the 1500 ms mark is kept: at 400 ms
                // after start the thread sleeps 1100 ms.
                Thread.sleep(Math.min(remainingMs, 1500L));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (!this.intro.adLoaded) {
			Intro.openMainActivity(this.intro);
        }
    }

}

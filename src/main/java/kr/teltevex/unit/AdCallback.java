/*
 * Reacts to full-screen ad events in one of two modes set at construction. Mode 0 treats the
 * activity as Intro and clears its interstitialAd once the ad is shown. Any other mode clears the
 * shared SmartUnit.rewardedAd on dismissal, and mode 1 also schedules SmartUnit's delayed task on
 * a click.
 */
package kr.teltevex.unit;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

final class AdCallback extends FullScreenContentCallback {
    final AppCompatActivity activity;
    public final int mode;

    public AdCallback(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (mode) {
            case 0:
                ((Intro) activity).interstitialAd = null;
                break;
            default:
                break;
        }
    }
    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (mode) {
            case 0:
                break;
            default:
                SmartUnit.rewardedAd = null;
                break;
        }
    }

    @Override
    public final void onAdClicked() {
        switch (mode) {
            case 1:
                // Mode 1 likewise casts the activity to SmartUnit, and sets the static
                // Intro.adsShown flag.
                SmartUnit.postDelayedTask((SmartUnit) activity);
                Intro.adsShown = true;
                break;
            default:
                super.onAdClicked();
                break;
        }
    }
    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (mode) {
            case 0:
                // In mode 0 a show failure is dropped without calling the superclass.
                return;
            default:
                super.onAdFailedToShowFullScreenContent(adError);
        }
    }
}

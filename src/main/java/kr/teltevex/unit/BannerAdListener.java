/*
 * Reacts to the main screen's banner. A successful load calls SmartUnit.postDelayedTask only while
 * SmartUnit.isAdReady is false, and a failed load calls updateBottomBar with true.
 */
package kr.teltevex.unit;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Banner events of the main screen. A loaded banner has a rewarded ad made ready for the ad-free
 * dialog; a failed one leaves the bottom bar to the house banner, which takes clicks.
 */
final class BannerAdListener extends AdListener {
    final SmartUnit smartUnit;

    BannerAdListener(SmartUnit smartUnit) {
        this.smartUnit = smartUnit;
    }

    @Override
    public final void onAdLoaded() {
        if (!SmartUnit.isAdReady())
            SmartUnit.postDelayedTask(smartUnit);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        smartUnit.updateBottomBar(true);
    }
}

/*
 * Receives a loaded rewarded ad, stores it in the shared static SmartUnit.rewardedAd, and attaches
 * the given SmartUnit's adCallback for its full-screen events.
 */
package kr.teltevex.unit;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

final class RewardedAdLoadHandler extends RewardedAdLoadCallback {

	private final SmartUnit unit;

	@Override
	public final void onAdLoaded(RewardedAd ad) {

		SmartUnit.rewardedAd = ad;
		SmartUnit.rewardedAd.setFullScreenContentCallback(unit.adCallback);
	}

	RewardedAdLoadHandler(SmartUnit unit) {
		super();

		this.unit = unit;
	}
}

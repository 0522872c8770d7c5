/*
 * Called by the Google Mobile Ads SDK when the reward is earned; the RewardItem is not read, and
 * SmartUnit.grantRewardTime is called.
 */
package kr.teltevex.unit;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * The reward of the rewarded ad: the 9-hour ad-free window.
 */
final class RewardCallback implements OnUserEarnedRewardListener {
    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        SmartUnit.grantRewardTime();
    }
}

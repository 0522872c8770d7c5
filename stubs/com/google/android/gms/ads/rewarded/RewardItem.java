// Stand-in for the Google Mobile Ads SDK (com.google.android.gms): the reward paid out (nothing read).
package com.google.android.gms.ads.rewarded;

/**
 * Empty here; the SDK's RewardItem has getAmount and getType.
 */
public interface RewardItem {
}

// Stand-in for the Google Mobile Ads SDK (com.google.android.gms): the result of initialize (nothing read).
package com.google.android.gms.ads.initialization;

/**
 * Empty here; the SDK's interface has getAdapterStatusMap.
 */
public interface InitializationStatus {
}

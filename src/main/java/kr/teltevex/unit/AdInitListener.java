/*
 * Receives the Mobile Ads SDK's initialization-complete callback and does nothing with it; the
 * status argument is never read.
 */
package kr.teltevex.unit;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

final class AdInitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}

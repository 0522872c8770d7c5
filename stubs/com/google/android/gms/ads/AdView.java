// Stand-in for the Google Mobile Ads SDK (com.google.android.gms): a banner view that answers each
// load with a plain placeholder ad (a grey "Ad" label), or with a failure when a test asked for one.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The placeholder needs no unit id and fills the size its layout gives it. */
    public void setAdUnitId(String adUnitId) {
    }

    /**
     * The size and the unit id are ignored here, unlike the Google Mobile Ads SDK, where loadAd
     * throws IllegalStateException if either was not set first.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The answer comes later on the main thread, so a listener set right after loadAd still hears it. */
    public void loadAd(AdRequest adRequest) {
        final boolean fail = MobileAds.standInLoadsFail();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                if (adListener != null)
                    adListener.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
                return;
            }
            removeAllViews();
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setTextColor(Color.BLACK);
            placeholder.setBackgroundColor(Color.LTGRAY);
            addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (adListener != null)
                adListener.onAdLoaded();
        });
    }

    /**
     * Pause and resume do nothing here; in the SDK they pause and resume the banner's ad work.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        removeAllViews();
        adListener = null;
    }
}

// Stand-in for the Google Mobile Ads SDK (com.google.android.gms): a banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    /** Full width; height 32, 50 or 90 dp by screen height, as the SDK's smart banner. */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeightInPixels(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int heightDp = height;
        if (height == -2) {
            int screenDp = context.getResources().getConfiguration().screenHeightDp;
            heightDp = screenDp <= 400 ? 32 : screenDp <= 720 ? 50 : 90;
        }
        return (int) (heightDp * density + 0.5f);
    }
}

/*
 * Opens the page named by R.string.app_pro_ver, then closes the activity half a second later
 * through TaskRunnable. The activity handed in must be a SmartUnit, or the cast throws.
 */
package kr.teltevex.unit;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import promo.PromoState;

/**
 * "Get pro" on the promo dialog (kind 2): the pro version's page opens, then TaskRunnable kind 1
 * closes this activity.
 */
final class GoProListener implements DialogInterface.OnClickListener {
    /** The SmartUnit that TaskRunnable kind 1 closes. */
    final Object activity;

    public GoProListener(PromoState promoState, Object activity, int kind) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SmartUnit smartUnit = (SmartUnit) activity;
        AdRegionHelper.openLink(smartUnit, smartUnit.getString(R.string.app_pro_ver));
        // Posting through a main-looper Handler runs the close on the UI thread after onClick has
        // returned.
        new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable(this, 1), 500);
    }
}

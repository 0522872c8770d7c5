package kr.teltevex.unit;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import promo.PromoState;

/**
 * "Get pro" on the promo dialog (kind 2): the pro version's page opens, then TaskRunnable kind 1
 * closes this activity.
 */
final class GoProListener implements DialogInterface.OnClickListener {
    final PromoState promoState;
    final Object activity;

    public final int kind;

    public GoProListener(PromoState promoState, Object activity, int kind) {
        this.promoState = promoState;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SmartUnit smartUnit = (SmartUnit) activity;
        try {
            smartUnit.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(smartUnit.getString(R.string.app_pro_ver))));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable(this, 1), 500);
    }
}

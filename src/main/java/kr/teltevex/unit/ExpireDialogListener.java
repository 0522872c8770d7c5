package kr.teltevex.unit;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * OK on the yearly notice (kind 1): the app's store page opens, where the current version is.
 */
final class ExpireDialogListener implements DialogInterface.OnClickListener {
    final SmartUnit smartUnit;

    public final int kind;

    public ExpireDialogListener(SmartUnit smartUnit, int kind){ this.kind = kind; this.smartUnit = smartUnit; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            smartUnit.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=" + smartUnit.getPackageName())));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}

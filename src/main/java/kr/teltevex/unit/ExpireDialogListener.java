/*
 * Sends the user to the app's store listing, built from the running package name, through
 * AdRegionHelper.openLink. The dialog and the button pressed are not read.
 */
package kr.teltevex.unit;

import android.content.DialogInterface;

/**
 * OK on the yearly notice (kind 1): the app's store page opens, where the current version is.
 */
final class ExpireDialogListener implements DialogInterface.OnClickListener {
    final SmartUnit smartUnit;

    public ExpireDialogListener(SmartUnit smartUnit, int kind){ this.smartUnit = smartUnit; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AdRegionHelper.openLink(smartUnit,
                "https://play.google.com/store/apps/details?id=" + smartUnit.getPackageName());
    }
}

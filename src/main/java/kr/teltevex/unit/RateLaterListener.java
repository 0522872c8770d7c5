/*
 * Only dismisses the dialog; the kind argument is accepted but not stored, and nothing is saved.
 */
package kr.teltevex.unit;

import android.content.DialogInterface;

/**
 * "Later" on the yearly notice (kind 1): the notice closes; it comes again on the next start.
 */
final class RateLaterListener implements DialogInterface.OnClickListener {
    public RateLaterListener(int kind){ }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

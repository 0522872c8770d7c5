/*
 * Shows a one-time rating dialog. show reads and sets a flag in the default preferences before it
 * builds the dialog, and the dialog's positive button calls back into onClick, which opens the
 * store page for the app's own package name.
 */
package helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import kr.teltevex.unit.R;

/**
 * Asks for a rating on the store. The caller asks on every start from the second on; the prompt
 * shows once ("rating_done"), and its rate button opens the app's store page.
 */
public class RatingPrompt implements DialogInterface.OnClickListener {
    private final Activity activity;

    public RatingPrompt(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        if (prefs.getBoolean("rating_done", false))
            return;
        // The flag is saved before the dialog appears, so dismissing it or choosing later still
        // counts as shown.
        prefs.edit().putBoolean("rating_done", true).apply();
        new AlertDialog.Builder(activity)
                .setMessage(R.string.rate_ask)
                .setPositiveButton(R.string.rate_now, this)
                .setNegativeButton(R.string.rate_later, null)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // With no app to open the link, the click only logs the failure and the dialog still
            // closes.
            e.printStackTrace();
        }
    }
}

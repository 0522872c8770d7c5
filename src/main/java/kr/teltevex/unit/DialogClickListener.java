/*
 * Handles the buttons of SmartUnit's reset and theme dialogs, choosing the action by the kind
 * given at construction. The reset and theme actions both store preferences, then set
 * restartRequested, then finish the activity, so the restart happens only after the change is
 * written.
 */
package kr.teltevex.unit;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * SmartUnit's dialog buttons. kind 0 cancels the reset dialog; kind 1 resets the settings; kind 2
 * stores the theme picked from entries_style_unit. Both changes restart the main screen
 * (restartRequested, then DelayedTask kind 1 from onDestroy).
 */
final class DialogClickListener implements DialogInterface.OnClickListener {
    final SmartUnit smartUnit;

    public final int kind;

    public DialogClickListener(SmartUnit smartUnit, int kind){ this.kind = kind; this.smartUnit = smartUnit; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                // Every setting goes back to its default; the launch count, the ad-free time, the
                // intro's start time and the rating answer are kept, they are not settings.
                SharedPreferences prefs = SmartUnit.prefs;
                int launchCount = prefs.getInt("smartcount", 0);
                long rewardedTime = prefs.getLong("rewarded_time", 0);
                long startTime = prefs.getLong("app_start_time", 0);
                boolean ratingDone = prefs.getBoolean("rating_done", false);
                // Editor.clear takes effect before the puts of the same edit, whatever the call
                // order, so the four saved values survive: a launch count of 5 is still 5 after
                // the reset.
                prefs.edit().clear().putInt("smartcount", launchCount)
                        .putLong("rewarded_time", rewardedTime).putLong("app_start_time", startTime)
                        .putBoolean("rating_done", ratingDone).apply();
                smartUnit.restartRequested = true;
                smartUnit.finish();
                break;
            case 2:
            default:
                // which is the index of the picked entry, so picking the third theme stores 2.
                smartUnit.editor.putInt("mystyle_unit_rgb", which);
                smartUnit.editor.apply();
                smartUnit.restartRequested = true;
                smartUnit.finish();
                break;
        }
    }
}

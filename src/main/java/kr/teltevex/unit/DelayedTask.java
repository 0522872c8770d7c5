/*
 * Runs one of two jobs that SmartUnit posts, chosen by kind: 0 loads the rewarded ad again, and
 * any other value restarts the main screen. For a restart, the SmartUnit passed in has already
 * finished, so only its application context is used.
 */
package kr.teltevex.unit;

import android.content.Context;
import android.content.Intent;

/**
 * SmartUnit's posted jobs. kind 0 loads the rewarded ad again (postDelayedTask); kind 1 starts the
 * main screen anew after it finished with restartRequested set (keypad layout, language, theme or
 * reset).
 */
final class DelayedTask implements Runnable {
    final SmartUnit smartUnit;

    public final int kind;

    public DelayedTask(SmartUnit smartUnit, int kind){ this.kind = kind; this.smartUnit = smartUnit; }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SmartUnit.loadRewardedAd(smartUnit);
                break;
            case 1:
            default:
                // The finished activity's own context is gone, so the application starts the new one.
                Context context = smartUnit.getApplicationContext();
                Intent intent = new Intent(context, SmartUnit.class);
                // An activity started from a context that is not an activity needs a new task, or
                // startActivity throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
        }
    }
}

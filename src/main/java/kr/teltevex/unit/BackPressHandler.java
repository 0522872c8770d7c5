package kr.teltevex.unit;

import android.os.Handler;

import androidx.activity.OnBackPressedCallback;

/**
 * Back handling for the intro screen, enabled from construction.
 */
final class BackPressHandler extends OnBackPressedCallback {
    final Intro intro;
    BackPressHandler(Intro intro) {
        super (true);
        this.intro = intro;
    }

    @Override
    public final void handleOnBackPressed() {
        // If back is pressed within 1.2 seconds, the app exits
        long elapsedTime = System.currentTimeMillis() - intro.startTime;
        // Within 1200 ms of intro.startTime, the pending task is dropped and the process ends at
        // once, without opening the main activity.
        if (elapsedTime < 1200 ) {
            Handler handler = intro.handler;
            if (handler != null && intro.nextTask != null) {
                // Cancel pending delayed task
                handler.removeCallbacks(intro.nextTask);
            }

            System.exit(0);
            return;
        }
        // Cancel the delayed task so it does not run after back is pressed
        intro.cancelPendingTasks();
        // Move to the main activity on back press
        Intro.openMainActivity(intro);
        // Fade transition
        intro.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        intro.onLeaveIntro();
    }
}

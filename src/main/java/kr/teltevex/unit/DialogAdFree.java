/*
 * Activity with a close button, an option that shows a rewarded ad when SmartUnit reports one
 * ready, and an option that opens the link held in R.string.app_pro_ver; each of the latter two
 * finishes the activity once it has acted. While no ad is ready, every window focus change greys
 * the remove-ads text and posts delayedTask after 500 ms on a main-thread handler, and onDestroy
 * removes that post.
 */
package kr.teltevex.unit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

import java.text.DecimalFormat;

public class DialogAdFree extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created on the first focus change that finds no ad ready and null until then, which
     * onDestroy checks before removing callbacks.
     */
    Handler handler = null;
    int counter = 0;
    Runnable delayedTask = new TaskRunnable(this, 0);
    TextView removeAdsText;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_adfree);
        removeAdsText = findViewById(R.id.ads_remove);
        removeAdsText.setOnClickListener(this);
        ((TextView) findViewById(R.id.ads_getpro)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.button_close)).setOnClickListener(this);
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        if (handler != null && delayedTask != null) {
            handler.removeCallbacks(delayedTask);
        }
    }

    final void cancelDelayedTask() {
        handler.removeCallbacks(delayedTask);
    }

    @Override
    public final void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on gaining and on losing focus alike; each run with no ad ready posts delayedTask
        // again.
        if (!SmartUnit.isAdReady()) {
            removeAdsText.setTextColor(getResources().getColor(R.color.md_grey_500));
            if (handler == null) handler = new Handler(Looper.getMainLooper());
            if (delayedTask != null) {
                handler.postDelayed(delayedTask, 500);
            }
        }
    }

    @Override
    public final void onClick(final View view) {
        View winContent = findViewById(android.R.id.content);
        String errMsg = "";
        try {
            Intent intent;
            final int id = view.getId();
            if (id == R.id.button_close) {
                finish();
            } else if (id == R.id.ads_remove) {
                if (SmartUnit.isAdReady()) {
                    SmartUnit.showRewardedAd();
                    finish();
                } else {
                    errMsg = getString(R.string.ads_empty);
                    DecimalFormat decimalFormat = AdRegionHelper.decimalFormat;
                    // Without a content view there is nothing to anchor the Snackbar to, so the
                    // click shows nothing.
                    if (winContent == null) {
                        return;
                    }
                    try {
                        // Snackbar.make throws IllegalArgumentException when it finds no suitable
                        // parent view; the catch keeps the click from crashing the activity.
                        Snackbar.make(winContent, errMsg, Snackbar.LENGTH_LONG).show();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            } else if (id == R.id.ads_getpro) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_pro_ver)));
                // If no app can handle the link, startActivity throws ActivityNotFoundException,
                // the outer catch logs it and finish is skipped, so the dialog stays open.
                startActivity(intent);
                finish();
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}

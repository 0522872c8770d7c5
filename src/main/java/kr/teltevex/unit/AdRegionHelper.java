/*
 * Static helpers called directly by the screens. The network check also decides whether ads are
 * requested, link opening logs a missing handler instead of failing, and the shared formatter
 * keeps at most two decimals, so 3.456 shows as 3.46 and 4.0 as 4.
 */
package kr.teltevex.unit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdSize;
import com.google.android.material.snackbar.Snackbar;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Small helpers shared by the screens: key feedback, network and decimal comma checks, the banner
 * size, the build date the yearly notice counts from, and the outside links.
 */
final class AdRegionHelper {

    /** The day this version was built. */
    static final Calendar buildDate = new GregorianCalendar(2026, Calendar.DECEMBER, 15);

    /** Ounces in the "lb oz" row. */
    static final DecimalFormat decimalFormat = new DecimalFormat("#.##");

    /** One short key-press vibration; callers check SmartUnit.vibrate first. */
    static void vibrate(FragmentActivity activity) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // The vibration lasts 20 milliseconds. A device without a vibrator service gets no
            // feedback and no error.
            vibrator.vibrate(20);
        }
    }

    static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service or no active network, the result is false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Ads are only requested while a network is there to load them. */
    static boolean canShowAds(Context context) {
        return isOnline(context);
    }

    /** Whether the device's language writes a comma as the decimal separator. */
    static boolean usesComma(Context context) {
        // The separator comes from the configuration's locale. For example, a German locale gives
        // a comma and an English one gives a point.
        return DecimalFormatSymbols.getInstance(context.getResources().getConfiguration().locale).getDecimalSeparator() == ',';
    }

    /** The banner size: the full screen width. */
    static AdSize getAdSize(Activity activity) {
        // The activity is not read, so every caller gets the same smart banner size.
        return AdSize.SMART_BANNER;
    }

    static void openMoreApps(Context context) {
        // The address comes from the my_moreapps string resource.
        openLink(context, context.getString(R.string.my_moreapps));
    }

    static void openYoutube(Context context, String url) {
        openLink(context, url);
    }

    static void showMessage(Context context, View view, String message) {
        // Only the view anchors the snackbar; the context is not used.
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    /** Opens the link in whatever handles it; with nothing to handle it, nothing opens. */
    static void openLink(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}

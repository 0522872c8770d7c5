package app.currency;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.Locale;

/** Unit lists, defaults and tables by country, and the conversions and formula texts of the tabs. */
public abstract class DefaultUnits {

    /** The 'mycountry' setting: "0" the device's region (lower case), "1" the global list "aa". */
    public static String getCountryCode(Context context) {
        String setting = PreferenceManager.getDefaultSharedPreferences(context).getString("mycountry", "0");
        return "1".equals(setting) ? "aa" : Locale.getDefault().getCountry().toLowerCase(Locale.US);
    }
}

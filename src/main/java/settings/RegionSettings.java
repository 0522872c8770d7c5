package settings;

import android.content.Context;

import app.currency.DefaultUnits;

/** The region whose unit lists UnitConverter offers: the 'mycountry' setting, as DefaultUnits reads it. */
public class RegionSettings {

    public static String getRegion(Context context) {
        return DefaultUnits.getCountryCode(context);
    }
}

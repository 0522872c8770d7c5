/*
 * Settings screen built on the framework preference API. onCreate loads the preference XML, fills
 * each list preference's summary with its current entry and relabels the automatic choices with
 * the detected value; onPostCreate inserts a tinted toolbar and a thin separator above the list;
 * onResume attaches change listeners. currencyLabel turns a stored currency number into a summary
 * and also saves that currency's region to shared preferences.
 */
package kr.teltevex.unit;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.currency.DefaultUnits;

public class PrefActivity extends PreferenceActivity {

    /**
     * Assigned in onCreate; onResume depends on them being set, which the activity lifecycle order
     * ensures.
     */
    ListPreference currencyPref, regionPref, countryPref, languagePref, digitPref, keypadPref;

    @Override
    protected final void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Three parents up from the list is the LinearLayout holding the framework's preference
        // layout; the cast assumes that nesting.
        LinearLayout linearLayout = (LinearLayout) findViewById(android.R.id.list).getParent().getParent().getParent();
        // Inflated with the parent for its layout params but not attached, so it can be inserted
        // at index 0 above the existing content.
        CustomToolbar toolbar = (CustomToolbar) LayoutInflater.from(this).inflate(R.layout.settings_toolbar, linearLayout, false);
        // Storing the color lets onLayout re-tint children added later; the direct call tints what
        // exists before the first layout.
        toolbar.tintColor = 0xff313131;
        CustomToolbar.applyTint(toolbar, 0xff313131);
        linearLayout.addView(toolbar, 0);

        LinearLayout separator = new LinearLayout(this);
        separator.setOrientation(LinearLayout.VERTICAL);
        separator.setBackgroundColor(0x806b6b6b);
        // The separator has no children, so its bottom padding is its height: 0.5 + density
        // truncated rounds 1 dp to whole pixels, e.g. density 2.75 gives 3 px and 2.0 gives 2 px.
        separator.setPadding(0, 0, 0, (int) (0.5f + getResources().getDisplayMetrics().density));
        linearLayout.addView(separator, 1);

        toolbar.setNavigationOnClickListener(new FinishClickListener(this, 0));
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowInsets windowInsets = getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout displayCutout = getWindowManager().getDefaultDisplay().getCutout();
            if (windowInsets != null && (windowInsets.getDisplayCutout() != null || displayCutout != null)) {
                // Odd orientation is portrait; on a display with a cutout the status bar is shown
                // again there, through the insets controller on Android 12 and later and by
                // clearing the fullscreen flag before that.
                if (getResources().getConfiguration().orientation % 2 == 1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        WindowInsetsController insetsController = getWindow().getInsetsController();
                        if (insetsController != null) {
                            insetsController.show(WindowInsets.Type.statusBars());
                        }
                    } else {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                }
            }
        }
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_unit);
        currencyPref = (ListPreference) findPreference("mycurrency");
        // The stored value is a number in string form; parseInt throws NumberFormatException on
        // anything else.
        currencyPref.setSummary(currencyLabel(Integer.parseInt(currencyPref.getValue())));
        regionPref = (ListPreference) findPreference("regionlist");
        regionPref.setSummary(regionPref.getEntry());
        countryPref = (ListPreference) findPreference("mycountry");
        CharSequence[] countries = countryPref.getEntries();
        // Slot 0 becomes the automatic label followed by the detected country in parentheses and
        // slot 1 the global label, so the list needs at least two entries; setEntries stores the
        // changed array back.
        countries[0] = getString(R.string.pref_automatic) + " (" + DefaultUnits.getDeviceCountry() + ")";
        countries[1] = getString(R.string.pref_global);
        countryPref.setEntries(countries);
        countryPref.setSummary(countryPref.getEntry());
        languagePref = (ListPreference) findPreference("mylanguage_unit");
        CharSequence[] languages = languagePref.getEntries();
        languages[0] = getString(R.string.pref_automatic) + " (" + DefaultUnits.getDefaultLanguage() + ")";
        languagePref.setEntries(languages);
        languagePref.setSummary(languagePref.getEntry());
        digitPref = (ListPreference) findPreference("digitkind");
        CharSequence[] digits = digitPref.getEntries();
        digits[0] = getString(R.string.pref_automatic);
        digitPref.setEntries(digits);
        digitPref.setSummary(digitPref.getEntry());
        keypadPref = (ListPreference) findPreference("keypadlayout");
        // Keypad entries hold the full three-row layout with line breaks and the summary keeps
        // only the top row; the match is exact, the first string with a trailing line break and
        // the second without, and any other entry is shown as is.
        CharSequence keypadValue = keypadPref.getEntry();
        if (keypadValue.equals("1 2 3\n4 5 6\n7 8 9\n")) {
            keypadValue = "1 2 3";
        } else if (keypadValue.equals("7 8 9\n4 5 6\n1 2 3")) {
            keypadValue = "7 8 9";
        }
        keypadPref.setSummary(keypadValue);

        PreferenceCategory advancedCategory = (PreferenceCategory) findPreference("advanced");
        PreferenceScreen prefTerms = (PreferenceScreen) findPreference("termsofuse");
        // The terms-of-use item is enabled and clickable only when the device country is kr;
        // elsewhere it is removed from the advanced category.
        if (DefaultUnits.getDeviceCountry().equals("kr")) {
            prefTerms.setEnabled(true);
            prefTerms.setOnPreferenceClickListener(new TermsClickListener(this));
        } else {
            if (advancedCategory != null && prefTerms != null) {
                advancedCategory.removePreference(prefTerms);
            }
        }
    }

    @Override
    protected final void onResume() {
        super.onResume();
        // Listeners are attached on every resume, replacing earlier ones; the second argument runs
        // 0 to 5 in field order, one distinct number per preference.
        currencyPref.setOnPreferenceChangeListener(new PrefChangeListener(this, 0));
        regionPref.setOnPreferenceChangeListener(new PrefChangeListener(this, 1));
        countryPref.setOnPreferenceChangeListener(new PrefChangeListener(this, 2));
        languagePref.setOnPreferenceChangeListener(new PrefChangeListener(this, 3));
        digitPref.setOnPreferenceChangeListener(new PrefChangeListener(this, 4));
        keypadPref.setOnPreferenceChangeListener(new PrefChangeListener(this, 5));
    }

    final String currencyLabel(final int currencyNum) {
        // Falls back to the USD label when the query gives no cursor or no row.
        Cursor currencyCursor = CurrencyDb.queryByNum(currencyNum);
        String currencyLabel = "USD - United States Dollar";
        if (currencyCursor != null) {
            if (currencyCursor.moveToFirst()) {
                // Cursor columns used: 1 symbol, 2 label, 4 region. A row with symbol EUR and
                // label Euro yields EUR - Euro, and its region is saved as myregion.
                int symbol = 1, label = 2, region = 4;
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                editor.putString("myregion", currencyCursor.getString(region));
                editor.apply();
                currencyLabel = currencyCursor.getString(symbol) + " - " + currencyCursor.getString(label);
            }
            // The cursor is closed whether or not a row was found.
            currencyCursor.close();
        }
        return currencyLabel;
    }
}

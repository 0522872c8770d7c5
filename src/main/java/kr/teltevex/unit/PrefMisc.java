/*
 * Lets the user choose up to four favorite miscellaneous conversions from eighteen checkboxes and
 * stores them as tab keys in shared preferences. The arrays prefKeys, tabKeys, checkBoxes and
 * tabItems share one index, and favoriteSlots holds those indices in favorite order. onCreate
 * binds the checkboxes and onPostCreate adds the toolbar. onResume restores the slots from the
 * stored keys, each checkbox change reorders the slots and relabels the boxes, and onPause saves
 * them and has UnitConverterFragment reload. Unlike the living list, no entry is fixed, so every
 * box can be cleared or locked.
 */
package kr.teltevex.unit;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.LinearLayout;

@SuppressWarnings("deprecation")
public class PrefMisc extends PreferenceActivity implements Preference.OnPreferenceChangeListener {

    /**
     * Eighteen checkbox keys in layout order; index i matches tabKeys[i], checkBoxes[i] and
     * tabItems[i].
     */
    protected static final String[] prefKeys = {"pref_angle", "pref_data", "pref_fuel", "pref_cooking", "pref_illuminance", "pref_radiation",
            "pref_prefix", "pref_binary", "pref_timezone",
            "pref_bloodsugar", "pref_awg",
            "pref_hardness", "pref_number", "pref_torque2", "pref_flow2", "pref_density2", "pref_viscosity2", "pref_astronomy2"};
    private final String[] tabKeys = {"tab_angle", "tab_data", "tab_fuel", "tab_cooking", "tab_illuminance", "tab_radiation",
            "tab_prefix", "tab_binary", "tab_timezone",
            "tab_bloodsugar", "tab_awg",
            "tab_hardness", "tab_number", "tab_torque", "tab_flow", "tab_density", "tab_viscosity", "tab_astronomy"};
    /**
     * Preference keys that hold the tab key for favorite positions one to four.
     */
    private final String[] favoriteKeys = {"pref_misc0", "pref_misc1", "pref_misc2", "pref_misc3"};
    /**
     * Checkbox index per favorite position, -1 when empty, kept packed at the front.
     */
    private int[] favoriteSlots = {-1, -1, -1, -1};
    private SharedPreferences prefs;
    private CheckBoxPreference[] checkBoxes;
    private ConversionTab[] tabItems;
    private int favoriteCount = 0;
    /**
     * Assigned in onPostCreate, before onResume first reads it.
     */
    private CustomToolbar toolbar;

    /**
     * Unchecks and re-enables all eighteen boxes with their Darkicon, then empties every slot and
     * sets the count to 0, so a following onPause stores tab_void in each position.
     */
    static void resetFavorites(PrefMisc instance) {
        for (int i = 0; i < 18; i++) {
            if (!instance.checkBoxes[i].isEnabled()) {
                instance.checkBoxes[i].setEnabled(true);
                instance.checkBoxes[i].setIcon(instance.tabItems[i].Darkicon);
            }
            if (instance.checkBoxes[i].isChecked()) {
                instance.checkBoxes[i].setChecked(false);
                instance.checkBoxes[i].setSummary("-");
            }
        }
        for (int i = 0; i < 4; i++)
            instance.favoriteSlots[i] = -1;
        instance.favoriteCount = 0;
        instance.toolbar.setTitle(instance.getString(R.string.tab_misc) + " " + instance.getString(R.string.tab_favorites) + " (" + instance.favoriteCount + "/4)");
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // From API 29 on, with a reported cutout in portrait (orientation value 1), the status bar
        // is brought back: through the insets controller from API 31, otherwise by clearing the
        // fullscreen flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowInsets rootInsets = getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = getWindowManager().getDefaultDisplay().getCutout();
            if (rootInsets != null && (rootInsets.getDisplayCutout() != null || cutout != null) && getResources().getConfiguration().orientation % 2 == 1) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    WindowInsetsController insetsController = getWindow().getInsetsController();
                    if (insetsController != null)
                        insetsController.show(WindowInsets.Type.statusBars());
                } else
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    @Override
    protected final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The list's third ancestor serves as the vertical container, so the toolbar and divider
        // can sit above the list.
        LinearLayout fragmentContainer = (LinearLayout) findViewById(android.R.id.list).getParent().getParent().getParent();
        CustomToolbar bar = (CustomToolbar) LayoutInflater.from(this).inflate(R.layout.settings_toolbar, fragmentContainer, false);
        // Light tint for the black theme, dark tint otherwise.
        int color = (SmartUnit.themeStyle == R.style.MyTheme_UNIT_BLACK_d)
                ? 0xffeeeeee : 0xff313131;
        bar.tintColor = color;
        CustomToolbar.applyTint(bar, color);
        fragmentContainer.addView(bar, 0);
        LinearLayout shadow = new LinearLayout(this);
        shadow.setOrientation(LinearLayout.VERTICAL);
        shadow.setBackgroundColor(0x806b6b6b);
        // Bottom padding of about one density-independent pixel: at density 3.0 it is (int) 3.5 =
        // 3 px.
        shadow.setPadding(0, 0, 0, (int) (getResources().getDisplayMetrics().density + 0.5f));
        fragmentContainer.addView(shadow, 1);
        bar.setNavigationOnClickListener(new FinishClickListener(this, 3));
        toolbar = bar;
        toolbar.inflateMenu(R.menu.menu_favorites);
        toolbar.setOnMenuItemClickListener(new MiscMenuListener(this));
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        // The theme has to be applied before super.onCreate builds the views.
        if (SmartUnit.themeStyle == R.style.MyTheme_UNIT_BLACK_d)
            setTheme(R.style.PrefTheme_GREY);
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        addPreferencesFromResource(R.xml.favorite_misc);
        checkBoxes = new CheckBoxPreference[prefKeys.length];
        tabItems = new ConversionTab[prefKeys.length];
        for (int i = 0; i < prefKeys.length; i++) {
            // Every key in prefKeys must exist in favorite_misc for this cast and listener call.
            checkBoxes[i] = (CheckBoxPreference) findPreference(prefKeys[i]);
            checkBoxes[i].setOnPreferenceChangeListener(this);
            tabItems[i] = new ConversionTab(this, tabKeys[i]);
        }
    }

    @Override
    protected final void onPause() {
        super.onPause();
        SharedPreferences.Editor editor = prefs.edit();
        // Each empty slot is stored as tab_void, with no fixed first entry; loadPreferences then
        // reads the new keys.
        editor.putString(favoriteKeys[0], (favoriteSlots[0] >= 0) ? tabKeys[favoriteSlots[0]] : "tab_void");
        editor.putString(favoriteKeys[1], (favoriteSlots[1] >= 0) ? tabKeys[favoriteSlots[1]] : "tab_void");
        editor.putString(favoriteKeys[2], (favoriteSlots[2] >= 0) ? tabKeys[favoriteSlots[2]] : "tab_void");
        editor.putString(favoriteKeys[3], (favoriteSlots[3] >= 0) ? tabKeys[favoriteSlots[3]] : "tab_void");
        editor.apply();
        UnitConverterFragment.loadPreferences(this);
    }

    @Override
    public final boolean onPreferenceChange(Preference pref, Object newValue) {

        // Unchecking searches only slots 0 to 2 for the box's order value, shifts later entries
        // left and always clears slot 3: slots {0,4,9,12} with order 12 removed give no match and
        // become {0,4,9,-1}. Checking appends the order at favoriteCount. The order value is later
        // compared with checkbox indices, so it must equal the box's position in prefKeys.
        if (!newValue.toString().equals("true")) {
            ((CheckBoxPreference) pref).setChecked(false);
            int position = -1;
            for (int i = 0; i <= 2; i++)
                if (favoriteSlots[i] == pref.getOrder()) {
                    position = i;
                    break;
                }
            if (position != -1) {
                while (position < 3) {
                    favoriteSlots[position] = favoriteSlots[position + 1];
                    ++position;
                }
            }
            favoriteSlots[3] = -1;
        } else {
            ((CheckBoxPreference) pref).setChecked(true);
            if (favoriteCount < 4)
                favoriteSlots[favoriteCount] = pref.getOrder();
        }

        // Recounts the checked boxes, capped at four, and labels each one with the circled digit
        // of the slot that holds its index plus its example text.
        favoriteCount = 0;
        for (int i = 0; i < prefKeys.length; i++) {
            if (checkBoxes[i].isChecked() && favoriteCount < 4) {
                for (int ii = 0; ii < 4; ii++) {
                    if (favoriteSlots[ii] == i) {
                        String starIndex;
                        switch (ii + 1) {
                            case 1: starIndex = "\u2460"; break;
                            case 2: starIndex = "\u2461"; break;
                            case 3: starIndex = "\u2462"; break;
                            case 4: starIndex = "\u2463"; break;
                            default: starIndex = "";
                        }
                        checkBoxes[i].setSummary(getString(R.string.tab_misc) + " " + starIndex + " : " + tabItems[i].Example);
                    }
                }
                ++favoriteCount;
            } else
                checkBoxes[i].setSummary("-");
        }

        // With four favorites, the unchecked boxes are locked and shown with Icon. Below four,
        // all of them are unlocked.
        if (favoriteCount == 4) {
            for (int i = 0; i < prefKeys.length; i++) {
                if (!checkBoxes[i].isChecked()) {
                    checkBoxes[i].setEnabled(false);
                    checkBoxes[i].setIcon(tabItems[i].Icon);
                }
            }
        } else {
            for (int i = 0; i < prefKeys.length; i++) {
                if (!checkBoxes[i].isEnabled()) {
                    checkBoxes[i].setEnabled(true);
                    checkBoxes[i].setIcon(tabItems[i].Darkicon);
                }
            }
        }
        toolbar.setTitle(getString(R.string.tab_misc) + " " + getString(R.string.tab_favorites) + " (" + favoriteCount + "/4)");
        // Returning false keeps the framework from applying the new value again, since setChecked
        // above already set it.
        return false;
    }

    @Override
    protected final void onResume() {
        super.onResume();

        // Rebuilds the slots from the stored keys: a checked box that matches a stored tab key
        // takes that slot, and one that matches none is unchecked. With nothing stored, angle,
        // data, fuel and cooking fill positions one to four.
        favoriteCount = 0;
        for (int i = 0; i < prefKeys.length; i++) {
            if (checkBoxes[i].isChecked() && favoriteCount < 4) {
                boolean changed = false;
                int place = 0;
                if (tabKeys[i].equals(prefs.getString(favoriteKeys[0], "tab_angle"))) {
                    favoriteSlots[0] = i;
                    changed = true;
                    place = 1;
                } else if (tabKeys[i].equals(prefs.getString(favoriteKeys[1], "tab_data"))) {
                    favoriteSlots[1] = i;
                    changed = true;
                    place = 2;
                } else if (tabKeys[i].equals(prefs.getString(favoriteKeys[2], "tab_fuel"))) {
                    favoriteSlots[2] = i;
                    changed = true;
                    place = 3;
                } else if (tabKeys[i].equals(prefs.getString(favoriteKeys[3], "tab_cooking"))) {
                    favoriteSlots[3] = i;
                    changed = true;
                    place = 4;
                } else {
                    checkBoxes[i].setChecked(false);
                    checkBoxes[i].setSummary("-");
                }
                if (changed) {
                    String starText;
                    switch (place) {
                        case 1: starText = "\u2460"; break;
                        case 2: starText = "\u2461"; break;
                        case 3: starText = "\u2462"; break;
                        case 4: starText = "\u2463"; break;
                        default: starText = "";
                    }
                    checkBoxes[i].setSummary(getString(R.string.tab_misc) + " " + starText + " : " + tabItems[i].Example);
                    ++favoriteCount;
                }
            } else
                checkBoxes[i].setSummary("-");
        }

        // The same locking rule as in onPreferenceChange, applied to the restored count.
        if (favoriteCount == 4) {
            for (int i = 0; i < prefKeys.length; i++) {
                if (!checkBoxes[i].isChecked()) {
                    checkBoxes[i].setEnabled(false);
                    checkBoxes[i].setIcon(tabItems[i].Icon);
                }
            }
        } else {
            for (int i = 0; i < prefKeys.length; i++) {
                if (!checkBoxes[i].isEnabled()) {
                    checkBoxes[i].setEnabled(true);
                    checkBoxes[i].setIcon(tabItems[i].Darkicon);
                }
            }
        }
        // The title reports the restored count, for example (4/4) when all positions are filled.
        toolbar.setTitle(getString(R.string.tab_misc) + " " + getString(R.string.tab_favorites) + " (" + favoriteCount + "/4)");
    }
}

/*
 * Builds one unsaved checkbox per currency table row and seeds the ten ordered slots from the
 * stored codes in onCreate. onPreferenceChange and showFavorites then keep the slots, the boxes
 * and the toolbar title in step. The toolbar only exists after onPostCreate, so the first
 * showFavorites runs there. favoriteSlots alone holds the order: showFavorites recounts
 * favoriteCount from it, and onDestroy turns it back into codes under the ten keys.
 */
package kr.teltevex.unit;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * Lets the user pick up to ten currencies of the currency table, in a chosen order, for region 2
 * ("my currencies") of the currency page, and stores their codes when the screen closes.
 */
@SuppressWarnings("deprecation")
public class PrefCurrency extends PreferenceActivity implements Preference.OnPreferenceChangeListener {

    /**
     * Read by CurrencyUtils.buildCurrencyList in mode 2: the first "tab_void" ends the list.
     */
    private final String[] favoriteKeys = {"pref_currency0", "pref_currency1", "pref_currency2", "pref_currency3", "pref_currency4",
            "pref_currency5", "pref_currency6", "pref_currency7", "pref_currency8", "pref_currency9"};
    /**
     * Holds box indices in favorite order, or -1 for an empty slot.
     */
    private int[] favoriteSlots = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    private SharedPreferences prefs;
    private CheckBoxPreference[] checkBoxes;
    /** Code (column name) and symbol of each box, in the order of the currency table query. */
    private String[] codes, symbols;
    /**
     * Recounted by showFavorites; between calls it also names the slot that a newly checked box
     * takes.
     */
    private int favoriteCount = 0;
    private CustomToolbar toolbar;

    /**
     * Clears every chosen currency.
     */
    static void handleMenuItem(PrefCurrency instance) {
        // setChecked does not call the change listener, so the slots are emptied separately before
        // the summaries and title are redrawn.
        for (int i = 0; i < instance.checkBoxes.length; i++)
            instance.checkBoxes[i].setChecked(false);
        for (int i = 0; i < 10; i++)
            instance.favoriteSlots[i] = -1;
        instance.showFavorites();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Display.getCutout exists only from Android 10 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowInsets rootInsets = getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = getWindowManager().getDefaultDisplay().getCutout();
            // Orientation 1 is portrait and 2 landscape, so only a portrait screen with a cutout
            // gets its status bar shown.
            if (rootInsets != null && (rootInsets.getDisplayCutout() != null || cutout != null) && getResources().getConfiguration().orientation % 2 == 1) {
                // Android 12 and up show the bar through the insets controller; older versions
                // drop the fullscreen flag instead.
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
        // Climbs three parents from the list to the layout that holds it, so the toolbar and a
        // divider can sit above the list; this depends on how the framework's preference layout is
        // nested.
        LinearLayout fragmentContainer = (LinearLayout) findViewById(android.R.id.list).getParent().getParent().getParent();
        CustomToolbar bar = (CustomToolbar) LayoutInflater.from(this).inflate(R.layout.settings_toolbar, fragmentContainer, false);
        // A light tint on the dark theme and a dark tint on the others.
        int color = (SmartUnit.themeStyle == R.style.MyTheme_UNIT_BLACK_d)
                ? 0xffeeeeee : 0xff313131;
        bar.tintColor = color;
        CustomToolbar.applyTint(bar, color);
        fragmentContainer.addView(bar, 0);
        LinearLayout shadow = new LinearLayout(this);
        shadow.setOrientation(LinearLayout.VERTICAL);
        shadow.setBackgroundColor(0x806b6b6b);
        // A bottom padding of one dp, rounded to pixels, shows as a thin grey line; at density 2.0
        // it is (int) 2.5 = 2 px.
        shadow.setPadding(0, 0, 0, (int) (getResources().getDisplayMetrics().density + 0.5f));
        fragmentContainer.addView(shadow, 1);
        bar.setNavigationOnClickListener(new FinishClickListener(this, 1));
        toolbar = bar;
        toolbar.inflateMenu(R.menu.menu_favorites);
        toolbar.setOnMenuItemClickListener(new PrefCurrencyMenuListener(this));
        // The boxes were checked in onCreate, but their numbers and the count needed the toolbar,
        // which exists only from here.
        showFavorites();
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        // The theme must be set before super.onCreate builds the views.
        if (SmartUnit.themeStyle == R.style.MyTheme_UNIT_BLACK_d)
            setTheme(R.style.PrefTheme_GREY);
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
        // One box per row of the currency table: num, name (the code), rate1, description, symbol.
        // The boxes are not stored; the slot keys are.
        Cursor cursor = CurrencyDb.queryAllCurrencies();
        // A null cursor counts as zero rows, so the arrays are empty and the loop never touches
        // the cursor.
        int count = (cursor != null) ? cursor.getCount() : 0;
        checkBoxes = new CheckBoxPreference[count];
        codes = new String[count];
        symbols = new String[count];
        // Column 1 is the code and column 4 the symbol; the loop stops early if the cursor cannot
        // move to a row.
        for (int i = 0; i < count && cursor.moveToPosition(i); i++) {
            codes[i] = cursor.getString(1);
            symbols[i] = cursor.getString(4);
            checkBoxes[i] = new CheckBoxPreference(this);
            checkBoxes[i].setPersistent(false);
            checkBoxes[i].setTitle(codes[i] + " - " + cursor.getString(3));
            checkBoxes[i].setOnPreferenceChangeListener(this);
            screen.addPreference(checkBoxes[i]);
        }
        if (cursor != null)
            cursor.close();
        setPreferenceScreen(screen);
        // The stored codes up to the first "tab_void" fill the slots in their order.
        for (int i = 0; i < 10; i++) {
            String code = prefs.getString(favoriteKeys[i], "tab_void");
            if (code.equals("tab_void"))
                break;
            for (int n = 0; n < count; n++) {
                // A code that is unknown or already taken uses no slot: stored codes A, A, B give
                // slots for A then B, and favoriteCount 2.
                if (codes[n].equals(code) && !checkBoxes[n].isChecked()) {
                    checkBoxes[n].setChecked(true);
                    favoriteSlots[favoriteCount++] = n;
                    break;
                }
            }
        }
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // Every empty slot is stored as tab_void, so all ten keys are always written.
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 0; i < 10; i++)
            editor.putString(favoriteKeys[i], (favoriteSlots[i] >= 0) ? codes[favoriteSlots[i]] : "tab_void");
        editor.apply();
        // Then the currency page reloads its list.
        UnitFragment2.loadPreferences();
    }

    @Override
    public final boolean onPreferenceChange(Preference pref, Object newValue) {
        // A new currency is appended at the first free slot; a removed one closes up its slot by
        // shifting the later slots left.
        if (newValue.toString().equals("true")) {
            ((CheckBoxPreference) pref).setChecked(true);
            // The check guards the array. With ten chosen, showFavorites has disabled every
            // unchecked box, so no new choice can arrive.
            if (favoriteCount < 10)
                favoriteSlots[favoriteCount] = pref.getOrder();
        } else {
            ((CheckBoxPreference) pref).setChecked(false);
            for (int i = 0; i < 10; i++) {
                // For example, with slots [4, 7, 2, -1, …], unchecking box 7 gives [4, 2, -1, …],
                // and the last slot is cleared.
                if (favoriteSlots[i] == pref.getOrder()) {
                    for (; i < 9; i++)
                        favoriteSlots[i] = favoriteSlots[i + 1];
                    favoriteSlots[9] = -1;
                    break;
                }
            }
        }
        showFavorites();
        // Returns false because the checked state was already set by hand above.
        return false;
    }

    /**
     * Numbers the chosen boxes ①..⑩ in slot order, locks the other boxes once ten are chosen and
     * shows the count in the toolbar.
     */
    private void showFavorites() {
        // Every box is reset first, so a box unchecked since the last call loses its number.
        for (int i = 0; i < checkBoxes.length; i++)
            checkBoxes[i].setSummary("-");
        favoriteCount = 0;
        // Stops at the first empty slot or after ten, which leaves favoriteCount as the number of
        // chosen boxes.
        while (favoriteCount < 10 && favoriteSlots[favoriteCount] >= 0) {
            int i = favoriteSlots[favoriteCount];
            // The slot's position offsets the circled-number character, so position 0 shows ① and
            // position 9 shows ⑩.
            checkBoxes[i].setSummary((char) ('\u2460' + favoriteCount) + " : " + symbols[i]);
            ++favoriteCount;
        }
        for (int i = 0; i < checkBoxes.length; i++)
            checkBoxes[i].setEnabled(favoriteCount < 10 || checkBoxes[i].isChecked());
        // Three chosen boxes give the title suffix (3/10).
        toolbar.setTitle(getString(R.string.my_currencies) + " (" + favoriteCount + "/10)");
    }
}

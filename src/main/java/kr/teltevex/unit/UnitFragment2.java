/*
 * Runs a four-slot unit converter. Each slot holds a ConversionTab chosen in preferences, and slot
 * 0 can show live currency rates. All screen state is static and shared by the listeners and
 * static helpers. onCreate builds the tabs and restores selections, onCreateView wires the toolbar
 * region spinner, onViewCreated binds the tabs, list and keypad, onStart fills tabItems, onResume
 * draws, and onStop saves selections and returns values to the tabs. Every change goes through
 * updateDisplay to updateList, which picks an adapter, refills the shared items through one of
 * three builders and refreshes the input, selector, decimal key and formula.
 */
package kr.teltevex.unit;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.view.ContextMenu;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import unitlist.UnitAdapter;
import unitlist.UnitItem;
import unitlist.UnitTouchListener;
import app.calc.angle.AngleKeyProcessor;
import app.currency.CurrencyUtils;
import app.currency.DefaultUnits;
import model.UnitValue;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Registered as the click listener for the four tab slots, the keypad keys, the input and the
 * selector, and as the region spinner's item listener, so onClick and onItemSelected receive all
 * of those events.
 */
public class UnitFragment2 extends Fragment implements
		View.OnClickListener, AdapterView.OnItemSelectedListener {

    /* Tab */
    protected static ConversionTab currencyTab;
    /**
     * Slots 1–3; like currencyTab above, each is rebuilt from its prefKeys entry in onCreate and
     * loadPreferences, and its Key doubles as the preference name under which that slot's
     * selection index is saved.
     */
    private static ConversionTab temperatureTab;
    private static ConversionTab timeTab;
    private static ConversionTab speedTab;

    /**
     * Looked up in the activity's toolbar rather than in this fragment's view, so it is null when
     * the activity layout lacks it; updateCurrencyControls and isCurrencyShown take a simpler path
     * in that case.
     */
    private static Spinner regionSpinner;
    /**
     * Visible only while regionIndex is 2 and the currency controls are shown;
     * showCurrencyControls, hideCurrencyControls and onItemSelected toggle it.
     */
    private static FloatingActionButton fab;

    /**
     * Its adapter is swapped whenever the row layout changes, but every adapter created here wraps
     * the same items list, so the builders only refill items and notify.
     */
    private static RecyclerView list;

    /* UI */
    static UnitAdapter adapter;
	/**
	 * Backing list shared by every adapter; buildUnitList, buildCurrencyList and
	 * buildConversionList each clear and refill it in place and end it with one blank footer row.
	 */
	static ArrayList<UnitItem> items = new ArrayList<>();

    /**
     * Set true only by buildUnitList. Together with ratesLoaded it tells updateList whether the
     * current adapter already uses the plain row layout. For example, after a unit table is shown,
     * moving to a plain conversion tab sees needsRefresh true and builds a new unit_listrow
     * adapter.
     */
    static boolean needsRefresh = false; // Refresh list
    /**
     * Set true only by buildCurrencyList and cleared by the other two builders and by onStop;
     * while it is true the currency adapter is reused instead of recreated.
     */
    private static boolean ratesLoaded = false; // Currency refresh
	/**
	 * Mirrors the keypad overlay's visibility. It is flipped by the input click and resynced from
	 * keypadLayout in onResume and onItemSelected. hideKeypadIfShown acts on it only in portrait.
	 */
	private static boolean keypadShown = false; // Landscape & Num-Pad

    /**
     * Persisted as a string under "regionlist" and parsed back in onCreateView. Value 1 takes the
     * selection from CurrencyUtils.getSelectedIndex and changes scrolling in updateList; value 2
     * shows the floating button.
     */
    private static int regionIndex = 0; // getString(R.array.entries_region)

    /**
     * Preference names for slots 0–3. Each one stores the Key of the tab kind for that slot, and
     * "tab_void" marks a slot whose tab click is ignored.
     */
    private static final String[] prefKeys = { "pref_living0", "pref_living1",
            "pref_living2", "pref_living3" };

    /* Data */
    /* Units */
    private static TextView inputView;
    /**
     * Shows the selected unit's name; tapping it opens a list dialog of the tab's units. Like the
     * input, it is hidden while the slot shows a multi-column unit table.
     */
    private static TextView selectorView;

    /**
     * Holds the describeConversion text for the selected unit, or the currency info after a rate
     * update.
     */
    private static TextView formulaView;
    /**
     * Decimal key. updateList switches its image between dot, comma and their colon variants,
     * depending on whether the selected unit takes colon-separated input.
     */
    private static TextView pointView;

    /**
     * Column header rows for unit tables of type 5 (five titles) and type 6 (six titles);
     * updateList makes at most one of them visible and fills it from the tab's getOptions.
     */
    private static LinearLayout title15Layout;
    private static LinearLayout title16Layout;

    /**
     * One row of unit codes per slot, holding blank placeholders until onStart or loadPreferences
     * assigns the tabs' Units. The row is the slot and the column is the value held in
     * selectedItemIndex; row 0 is rebuilt for each region when slot 0 is the currency tab.
     */
    static String[][] tabItems = new String[][]{
            {" ", " ", " ", " ", " ", " ", " ", " ", " ", " "},
            {" ", " ", " ", " ", " ", " ", " ", " ", " ", " "},
            {" ", " ", " ", " ", " ", " ", " ", " ", " ", " "},
            {" ", " ", " ", " ", " ", " ", " ", " ", " ", " "}
    };

    /* Tab Layout */
    private static LinearLayout[] tabLayouts;

    /* Tab Images */
    private static ImageView[] livingImages;

    /* Tab Texts */
    private static TextView[] livingTexts;

    /* Units Layout */
	private static int[] unitTypes; // currency, temperature, time, speed

    /**
     * Per slot, five icon ids in the order Icon, OGicon, Darkicon, Grayicon, Lighticon. An
     * unselected tab uses column SmartUnit.layoutMode and the selected tab uses column
     * SmartUnit.styleIndex, so both must lie in 0–4.
     */
    private static int[][] livingImageIds = new int[][]{
            {R.drawable.unit_void, R.drawable.unit_void, R.drawable.unit_void_dark, R.drawable.unit_void_dark, R.drawable.unit_void},
            {R.drawable.unit_void, R.drawable.unit_void, R.drawable.unit_void_dark, R.drawable.unit_void_dark, R.drawable.unit_void},
            {R.drawable.unit_void, R.drawable.unit_void, R.drawable.unit_void_dark, R.drawable.unit_void_dark, R.drawable.unit_void},
            {R.drawable.unit_void, R.drawable.unit_void, R.drawable.unit_void_dark, R.drawable.unit_void_dark, R.drawable.unit_void}
    };

    /* Selected */
    protected static int selectedTab = 0;

    /**
     * Each entry is an index into that tab's row of tabItems. It is saved in onStop under the
     * tab's Key.
     */
    static int[] selectedItemIndex = {0, 0, 0, 0};

    /**
     * Index highlighted by the last list build; buildUnitList sets it to 0 because its first row
     * is the highlighted one.
     */
    static int lastSelected = 0;

    /* Values */
    private static UnitValue[] values = {new UnitValue("0", 0.0), /* CURRENCY */
                        new UnitValue("0", 0.0), /* TEMPERATURE */
                        new UnitValue("0", 0.0), /* TIME */
                        new UnitValue("0", 0.0)}; /* SPEED */

	/**
	 * Snapshot of the current value, taken when the keypad opens. It is copied back into that
	 * tab's UnitValue if the keypad closes before anything counted as an edit. There is only one
	 * snapshot, so it belongs to whichever tab opened the keypad.
	 */
	private static UnitValue savedValue = new UnitValue("0", 0.0);

    /**
     * Per slot, whether the value changed since the keypad opened. Digits 1–9, the OK key and a
     * paste set it; opening the keypad and the clear key reset it; every other key leaves it
     * unchanged.
     */
    private static boolean[] editedFlags = new boolean[]{true, true, true, true};

	/* Pad */
	private static LinearLayout keypadLayout;

    /**
     * Equals key, made visible by the four operator keys and hidden again by the OK key.
     */
    private TextView equalView;

    /**
     * Captured in onCreate. The static helpers use it as their Context, so they all assume
     * onCreate has already run.
     */
    static FragmentActivity activity;
    /**
     * View inflated in onCreateView; updateList and swapKeypadDigits find their views through it.
     */
    private static View rootView;
    /**
     * Default shared preferences, read for the tab kinds, selections, region and the text of the
     * last currency update.
     */
    private static SharedPreferences prefs;
    /**
     * Editor kept for reuse; each write path ends with apply.
     */
    private static SharedPreferences.Editor prefsEditor;

    /**
     * Without a region spinner only the activity title is refreshed; with one, the currency
     * controls are shown or hidden according to isCurrencyShown.
     */
    protected static void updateCurrencyControls() {
        if (regionSpinner != null) {
            if (isCurrencyShown()) {
                showCurrencyControls();
            } else {
                hideCurrencyControls();
            }
        } else {
            SmartUnit.updateTitleVisibility();
        }
    }

	/**
	 * Closes the keypad only in portrait and reports whether it did. When the tab saw no edit
	 * since the keypad opened, the snapshot is copied field by field into the tab's current
	 * UnitValue and the display is redrawn. Example: 25 is on screen, the keypad opens showing 0
	 * and only the 0 key is pressed; editedFlags stays false, so closing brings 25 back.
	 */
	protected static boolean hideKeypadIfShown() {

		if (keypadShown && !SmartUnit.landscape) {
			if (keypadLayout != null) {
				keypadLayout.setVisibility(View.INVISIBLE);
			}
			keypadShown = false;
			if (!editedFlags[selectedTab]) {
				UnitValue value = values[selectedTab];
				value.text = savedValue.text;
				value.value = savedValue.value;
				updateDisplay();
			}
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Shows the spinner only when isCurrencyShown agrees, then refreshes the activity's menu and
	 * its refresh action. The floating button appears only for region 2.
	 */
	private static void showCurrencyControls() {
		SmartUnit.updateTitleVisibility();

        if (isCurrencyShown() && regionSpinner != null) {
            regionSpinner.setVisibility(View.VISIBLE);
        }
        SmartUnit.updateMenuItems();
        SmartUnit.setRefreshVisible(true);
        if (regionIndex == 2 && fab != null) {
            fab.show();
        }
	}
	
	/**
	 * Mirror of showCurrencyControls. The spinner is hidden only when currency is really not
	 * shown, so a call while the currency tab is active leaves it visible.
	 */
	private static void hideCurrencyControls() {
        if (!isCurrencyShown() && regionSpinner != null) {
            regionSpinner.setVisibility(View.GONE);
        }
        SmartUnit.updateTitleVisibility();

        SmartUnit.setRefreshVisible(false);
        SmartUnit.updateMenuItems();
        if (regionIndex == 2 && fab != null) {
            fab.hide();
        }
	}

    /* Records the currency update time and rebuilds the currency list */
    protected static void saveCurrencyUpdate() {

        // The formatted time is stored under "currency_updated", which buildCurrencyList shows in
        // its footer; if formatting throws a NullPointerException, "-" is stored instead.
        if (prefsEditor != null && activity != null) {
            long currentTime = System.currentTimeMillis();

            if (currentTime <= 0) {
                currentTime = System.currentTimeMillis();
            }

            String updateTime;
            try {
                updateTime = DateUtils.formatDateTime(activity, currentTime,
                        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_ABBREV_MONTH);
            } catch (NullPointerException nullPointer) {
                nullPointer.printStackTrace();
                updateTime = "-";
            }

            prefsEditor.putString("currency_updated", updateTime);
            prefsEditor.apply();
        }

        // The currency codes are rebuilt only when slot 0 really is the currency tab. Rows are
        // rebuilt at once only when that tab is on screen; otherwise the new tabItems[0] is picked
        // up by the next updateDisplay.
        if (activity != null && currencyTab != null && currencyTab.Key.equals("tab_currency")) {
            tabItems[0] = CurrencyUtils.buildCurrencyList(activity,
                    regionIndex);

            if (selectedTab == 0) {

                // A currency adapter is created only when the previous build was not a currency
                // build, because ratesLoaded stays true after buildCurrencyList. currencyLayout 0
                // and 1 share the first layout with adapter type 11; 2 and any other value use the
                // second layout with type 12.
                if (!ratesLoaded) {

                    switch (SmartUnit.currencyLayout) {
                        case 0:
                        case 1:
                            adapter = new UnitAdapter(items, activity,
                                    CurrencyDb.themeLayout(R.layout.unit_listcurrency0_og), SmartUnit.dividerColor, 11);
                            break;
                        default:
                        case 2:
                            adapter = new UnitAdapter(items, activity,
                                    CurrencyDb.themeLayout(R.layout.unit_listcurrency2_og), SmartUnit.dividerColor, 12);
                            break;
                    }
                    if (list != null) {
                        list.setAdapter(adapter);
                    }
                }
                buildCurrencyList();

                // If the stored selection lies past the rebuilt list, the lookup throws and the
                // index is reset to 0, leaving the formula text unchanged.
                try {
                    if (formulaView != null) {
                        formulaView.setText(CurrencyUtils.getCurrencyInfo(
                                SmartUnit.digitKind, tabItems[0][selectedItemIndex[0]]));
                    }
                } catch (ArrayIndexOutOfBoundsException arrayIndex) {
                    selectedItemIndex[0] = 0;
                    arrayIndex.printStackTrace();
                }
            }
        }
    }

	/**
	 * Rebuilds the currency codes for the given region and moves the spinner there. regionIndex is
	 * not assigned here; onItemSelected stores it. Nothing happens when slot 0 is not the currency
	 * tab.
	 */
	protected static void selectRegion(int selectedItem) {

        if (currencyTab != null && currencyTab.Key.equals("tab_currency")) {
            tabItems[0] = CurrencyUtils.buildCurrencyList(activity,
                    selectedItem);

            if (regionSpinner != null) {
                regionSpinner.setSelection(selectedItem);
            }
        }
	}

	/**
	 * Reapplies the slot configuration from preferences to an existing view: it rebuilds all four
	 * tabs and reloads selections, icons, titles and values, then redraws. Unlike onCreate, it
	 * passes regionIndex when slot 0 is the currency kind, and it clears the void descriptions of
	 * slots that are no longer void. A NullPointerException, for instance from views not yet
	 * bound, stops the remaining steps.
	 */
	protected static void loadPreferences() {

		try {

			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(activity);

			String prefCurrency = prefs.getString(prefKeys[0],
                    "tab_currency");
			String prefTemperature = prefs.getString(prefKeys[1],
                    "tab_temperature");
			String prefTime = prefs
					.getString(prefKeys[2], "tab_time");
			String prefSpeed = prefs.getString(prefKeys[3], "tab_speed");

			currencyTab = prefCurrency.equals("tab_currency") ? new ConversionTab(activity, prefCurrency,
                    regionIndex) : new ConversionTab(activity, prefCurrency);
			temperatureTab = new ConversionTab(activity, prefTemperature);
			timeTab = new ConversionTab(activity, prefTime);
			speedTab = new ConversionTab(activity, prefSpeed);

			// Each index is looked up under the new tab's Key, so changing a slot's kind brings
			// back that kind's own last selection instead of keeping the previous kind's index.
			selectedItemIndex[0] = prefs.getInt(currencyTab.Key,
					currencyTab.DefaultIndex);
			selectedItemIndex[1] = prefs.getInt(temperatureTab.Key,
					temperatureTab.DefaultIndex);
			selectedItemIndex[2] = prefs.getInt(timeTab.Key,
                    timeTab.DefaultIndex);
			selectedItemIndex[3] = prefs.getInt(speedTab.Key,
					speedTab.DefaultIndex);

			// When the current tab's kind, read above with its default, is "tab_void", the tab is
			// unstyled and selection falls back to tab 0.
			final String selectedKind = new String[]{prefCurrency, prefTemperature, prefTime,
					prefSpeed}[selectedTab];
			if (selectedKind.equals("tab_void")) {

                // The tab being abandoned is painted unselected here; tab 0 receives the selected
                // styling further down, once selectedTab has changed.
                livingTexts[selectedTab].setTextColor(SmartUnit.unselectedColor);
                tabLayouts[selectedTab].setBackgroundColor(SmartUnit.highlightColor);

				selectedTab = 0;
			}

            // A value above 0 makes updateList show the slot as a static unit table; 0 or less
            // gives the conversion list.
            unitTypes[0] = currencyTab.Default;
            unitTypes[1] = temperatureTab.Default;
            unitTypes[2] = timeTab.Default;
            unitTypes[3] = speedTab.Default;

			livingImageIds[0][0] = currencyTab.Icon;
            livingImageIds[0][1] = currencyTab.OGicon;
            livingImageIds[0][2] = currencyTab.Darkicon;
            livingImageIds[0][3] = currencyTab.Grayicon;
            livingImageIds[0][4] = currencyTab.Lighticon;

			livingImageIds[1][0] = temperatureTab.Icon;
            livingImageIds[1][1] = temperatureTab.OGicon;
            livingImageIds[1][2] = temperatureTab.Darkicon;
            livingImageIds[1][3] = temperatureTab.Grayicon;
            livingImageIds[1][4] = temperatureTab.Lighticon;

			livingImageIds[2][0] = timeTab.Icon;
            livingImageIds[2][1] = timeTab.OGicon;
            livingImageIds[2][2] = timeTab.Darkicon;
            livingImageIds[2][3] = timeTab.Grayicon;
            livingImageIds[2][4] = timeTab.Lighticon;

			livingImageIds[3][0] = speedTab.Icon;
            livingImageIds[3][1] = speedTab.OGicon;
            livingImageIds[3][2] = speedTab.Darkicon;
            livingImageIds[3][3] = speedTab.Grayicon;
            livingImageIds[3][4] = speedTab.Lighticon;

            // Every icon is first set to its unselected column; the selected tab's icon is
            // overwritten a few steps later.
            livingImages[0].setImageResource(livingImageIds[0][SmartUnit.layoutMode]);
            livingImages[1].setImageResource(livingImageIds[1][SmartUnit.layoutMode]);
            livingImages[2].setImageResource(livingImageIds[2][SmartUnit.layoutMode]);
            livingImages[3].setImageResource(livingImageIds[3][SmartUnit.layoutMode]);

            livingTexts[0].setText(currencyTab.Title);
            livingTexts[1].setText(temperatureTab.Title);
            livingTexts[2].setText(timeTab.Title);
            livingTexts[3].setText(speedTab.Title);

			// Slot 0 never gets a void description. Slots 1–3 get one when void and lose it
			// otherwise, because a slot may change kind between calls.
			if (temperatureTab.Key.equals("tab_void")) {
                tabLayouts[1].setContentDescription("void_2");
			} else {
                tabLayouts[1].setContentDescription(null);
			}
            if (timeTab.Key.equals("tab_void")) {
                tabLayouts[2].setContentDescription("void_3");
            } else {
                tabLayouts[2].setContentDescription(null);
            }
            if (speedTab.Key.equals("tab_void")) {
                tabLayouts[3].setContentDescription("void_4");
            } else {
                tabLayouts[3].setContentDescription(null);
            }

            shortenLabels();

			// The tabs' Scale objects become the live values; onStop assigns whatever objects
			// values then holds back to Scale.
			values[0] = currencyTab.Scale;
			values[1] = temperatureTab.Scale;
			values[2] = timeTab.Scale;
			values[3] = speedTab.Scale;

            tabLayouts[selectedTab].setBackgroundResource(SmartUnit.selectedDrawable);
            livingImages[selectedTab].setImageResource(livingImageIds[selectedTab][SmartUnit.styleIndex]);
            livingTexts[selectedTab].setTextColor(SmartUnit.tabTextColor);

			// Must come before updateDisplay, whose bounds check compares each selection against
			// these lists.
			tabItems[0] = currencyTab.Units;
			tabItems[1] = temperatureTab.Units;
			tabItems[2] = timeTab.Units;
			tabItems[3] = speedTab.Units;

            updateDisplay();

		} catch (NullPointerException nullPointer) {
            nullPointer.printStackTrace();
        }
	}

    /* Shortens long tab titles on small screens or large fonts */
    private static void shortenLabels() {

        // Takes the longer screen side in pixels, so the result does not depend on orientation.
        // Example: a 480×854 screen gives 854, which passes the small-screen test below.
        int maxContentWidth = activity.getResources().getDisplayMetrics().widthPixels;
        if (activity.getResources().getDisplayMetrics().heightPixels > maxContentWidth) {
            maxContentWidth = activity.getResources().getDisplayMetrics().heightPixels;
        }
        final float fontScale = activity.getResources().getConfiguration().fontScale;

        // These three titles are always shortened, whatever the screen size or font scale.
        for (int n = 0; n < 4; ++n) {
            String label = livingTexts[n].getText().toString();

            if (label.equals("Geschwindigkeit")) {
                livingTexts[n].setText("Geschw.");
            } else if (label.equals("Abbigliamento")) {
                livingTexts[n].setText("Abbigliam");
            } else if (label.equals("Температура")) {
                livingTexts[n].setText("Темп-ра");
            }
        }

        // Further shortening applies when the longer side is at most 854 px or the font scale is
        // at least 1.09.
        if (maxContentWidth <= 854 || fontScale >= 1.09f) {

            for (int n = 0; n < 4; ++n) {
                String label = livingTexts[n].getText().toString();

                if (label.equals("Temperature") || label.equals("Temperatura")
                        || label.equals("Température")
                        || label.equals("Temperatuur")
                        || label.equals("Temperatură")
                        || label.equals("Temperatur")) {
                    livingTexts[n].setText("Temp.");
                } else if (label.equals("Θερμοκρασία")) {
                    livingTexts[n].setText("Θερμοκ.");
                } else if (label.equals("Chaussures")) {
                    livingTexts[n].setText("Chaussure");
                } else if (label.equals("Hőmérséklet")) {
                    livingTexts[n].setText("Hőmérs.");
                }

                // label still holds the text read before this iteration's first replacement, so a
                // match here overrides it. Example: at font scale 1.3, "Chaussures" first becomes
                // "Chaussure" and then "Chaussur.".
                if (fontScale >= 1.3f) {
                    if (label.equals("Παπούτσια")) {
                        livingTexts[n].setText("Παπούτσι");
                    } else if (label.equals("Sombreros")) {
                        livingTexts[n].setText("Sombrero");
                    } else if (label.equals("Chaussures")) {
                        livingTexts[n].setText("Chaussur.");
                    } else if (label.equals("Vêtements")) {
                        livingTexts[n].setText("Vêtement");
                    } else if (label.equals("Velocidade")) {
                        livingTexts[n].setText("Velocidad");
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the current tab's list and scrolls to selectedItem without the bounds clamp that
     * updateDisplay applies first.
     */
    static void refreshSelected(final int selectedItem) {
        updateList(selectedItem, 0);
    }

	/**
	 * Clamps the current selection, then rebuilds the current list scrolled to it with no offset.
	 */
	private static void updateDisplay() {

		// Reset the selection when it lies past the end of the unit list.
		try {
			if (selectedItemIndex[selectedTab] >= tabItems[selectedTab].length) {
				selectedItemIndex[selectedTab] = 0;
			}
		} catch (ArrayIndexOutOfBoundsException arrayIndex) {
			// Reached when selectedTab itself is out of range, for instance a stored
			// "tab1_selected" of 4; both the tab and its index fall back to 0.
			selectedTab = 0;
            selectedItemIndex[0] = 0;
			arrayIndex.printStackTrace();
		}
		updateList(selectedItemIndex[selectedTab], 0);
	}

	/**
	 * Redraws the list for selectedTab. A slot whose unitTypes entry is above 0 shows a static
	 * unit table with column headers. Otherwise the input and selector appear and the list shows
	 * the value converted to every unit, or currency rates when slot 0 is the currency tab. A
	 * selectOffset above 0 scrolls with that pixel offset. Exceptions are caught, and the formula
	 * text is refreshed afterwards in every case.
	 */
	static void updateList(int selectedItem, int selectOffset) {

		// 0 : currency, 1 : temperature, 2 : time, 3 : speed

		try {
			if (unitTypes[selectedTab] > 0) {

                final String[] columnTitles;
                // Only the branch for the selected slot can match; if that slot's tab is null, the
                // type-5 adapter and DefaultUnits options are used instead.
                if (selectedTab == 0 && currencyTab != null) {
                    adapter = createAdapter(unitTypes[0]);
                    columnTitles = currencyTab.getOptions();
				} else if (selectedTab == 1 && temperatureTab != null) {
					adapter = createAdapter(unitTypes[1]);
                    columnTitles = temperatureTab.getOptions();
                } else if (selectedTab == 2 && timeTab != null) {
                    adapter = createAdapter(unitTypes[2]);
                    columnTitles = timeTab.getOptions();
                } else if (selectedTab == 3 && speedTab != null) {
					adapter = createAdapter(unitTypes[3]);
                    columnTitles = speedTab.getOptions();
				} else {
					adapter = createAdapter(5);
                    columnTitles = DefaultUnits.defaultOptions();
				}

                // The adapter is attached before buildUnitList, which notifies it once items is
                // filled.
                list.setAdapter(adapter);

                buildUnitList();

                if (inputView != null) {
                    inputView.setVisibility(View.GONE);
                }
                if (selectorView != null) {
                    selectorView.setVisibility(View.GONE);
                }

                // Type 5 shows the five-column header and type 6 the six-column one; other
                // positive types change neither header.
                if (unitTypes[selectedTab] == 5 && title15Layout != null) {
                    title15Layout.setVisibility(View.VISIBLE);
                    if (title16Layout != null) {
                        title16Layout.setVisibility(View.GONE);
                    }
                }
                if (unitTypes[selectedTab] == 6 && title16Layout != null) {
                    title16Layout.setVisibility(View.VISIBLE);
                    if (title15Layout != null) {
                        title15Layout.setVisibility(View.GONE);
                    }
                }

                // columnTitles needs at least five entries for type 5 and six for type 6; a
                // shorter array throws, the exception is caught below, and the later titles stay
                // unset.
                final int unitType = unitTypes[selectedTab];
                if (unitType == 5) {
                    ((TextView) rootView.findViewById(R.id.unit_value151)).setText(columnTitles[0]);
                    ((TextView) rootView.findViewById(R.id.unit_value152)).setText(columnTitles[1]);
                    ((TextView) rootView.findViewById(R.id.unit_value153)).setText(columnTitles[2]);
                    ((TextView) rootView.findViewById(R.id.unit_value154)).setText(columnTitles[3]);
                    ((TextView) rootView.findViewById(R.id.unit_value155)).setText(columnTitles[4]);
                } else if (unitType == 6) {
                    ((TextView) rootView.findViewById(R.id.unit_value161)).setText(columnTitles[0]);
                    ((TextView) rootView.findViewById(R.id.unit_value162)).setText(columnTitles[1]);
                    ((TextView) rootView.findViewById(R.id.unit_value163)).setText(columnTitles[2]);
                    ((TextView) rootView.findViewById(R.id.unit_value164)).setText(columnTitles[3]);
                    ((TextView) rootView.findViewById(R.id.unit_value165)).setText(columnTitles[4]);
                    ((TextView) rootView.findViewById(R.id.unit_value166)).setText(columnTitles[5]);
                }

			} else {

                // Conversion mode: the table headers are hidden and the input and selector are
                // shown.
                if (title15Layout != null) {
                    title15Layout.setVisibility(View.GONE);
                }
                if (title16Layout != null) {
                    title16Layout.setVisibility(View.GONE);
                }

                if (inputView != null) {
                    inputView.setVisibility(View.VISIBLE);
                }
                if (selectorView != null) {
                    selectorView.setVisibility(View.VISIBLE);
                }

				if (selectedTab == 0 && currencyTab != null && currencyTab.Key.equals("tab_currency")) {

					// Reuses the currency adapter when the last build was already a currency
					// build; the layout choice is the same as in saveCurrencyUpdate.
					if (!ratesLoaded) {

                        switch (SmartUnit.currencyLayout) {
                            case 0:
                            case 1:
                                adapter = new UnitAdapter(items, activity,
                                        CurrencyDb.themeLayout(R.layout.unit_listcurrency0_og), SmartUnit.dividerColor, 11);
                                break;
                            default:
                            case 2:
                                adapter = new UnitAdapter(items, activity,
                                        CurrencyDb.themeLayout(R.layout.unit_listcurrency2_og), SmartUnit.dividerColor, 12);
                                break;
                        }

                        list.setAdapter(adapter);
					}
					buildCurrencyList();
				} else { // other lists

					// The plain row adapter is replaced only when the previous build used another
					// layout: a unit table sets needsRefresh and a currency build sets
					// ratesLoaded. After a plain conversion build both flags are false, so the
					// adapter is kept.
					if ((needsRefresh || ratesLoaded)) {
                        adapter = new UnitAdapter(items, activity,
                                CurrencyDb.themeLayout(R.layout.unit_listrow_og), SmartUnit.dividerColor, 1);

                        list.setAdapter(adapter);
					}

					buildConversionList();
				}

                // Scroll unless the keypad is shown over the currency list in portrait.
                if (list != null && (selectedTab != 0 || regionIndex != 1 ||
                            !keypadShown || SmartUnit.landscape)) {
                    // The offset form needs a LinearLayoutManager, which onViewCreated installs.
                    if (selectOffset > 0) {
                        ((LinearLayoutManager) list.getLayoutManager())
                                .scrollToPositionWithOffset(selectedItem, selectOffset);
                    } else {
                        list.getLayoutManager().scrollToPosition(selectedItem);
                    }
                }

                // In the list whose first unit is "ms", only entries 3 and 4 take colon input.
                // When another entry is selected but the text still holds a colon, the text is
                // rebuilt from the numeric value as a plain decimal.
                if (tabItems[selectedTab][0].equals("ms") && selectedItemIndex[selectedTab] != 3 && selectedItemIndex[selectedTab] != 4) {
                    if (values[selectedTab].text.contains(":") && inputView != null) {
                        final int digits = SmartUnit.digitKind;
                        final Locale cachedLocale = Locale.getDefault();
                        // As in the builders, the default locale is US only while formatting when
                        // digitKind is above 0, and it is restored right after.
                        if (digits > 0) {
                            Locale.setDefault(Locale.US);
                        }

                        // Grouping spaces are dropped and the decimal separator becomes '.', so
                        // parseDouble accepts the result. Example with comma decimals: "1 234,5"
                        // becomes "1234.5", and the stored text then uses a comma again as
                        // "1234,5".
                        String plainNumber = CurrencyDb.formatNumber(values[selectedTab].value, SmartUnit.digitKind);
                        if (CurrencyDb.usesCommaDecimal()) {
                            plainNumber = plainNumber.replace(" ", "").replace(".", "").replace(",", ".");
                        } else {
                            plainNumber = plainNumber.replace(" ", "").replace(",", "");
                        }

                        inputView.setText(plainNumber);
                        if (CurrencyDb.usesCommaDecimal()) {
                            values[selectedTab].text = plainNumber.replace(".", ",");
                        } else {
                            values[selectedTab].text = plainNumber;
                        }
                        values[selectedTab].value = Double.parseDouble(plainNumber);

                        if (digits > 0) {
                            Locale.setDefault(cachedLocale);
                        }
                    }
                }

                // The text shown is always the value's own text, which in the colon case above is
                // the rebuilt number.
                if (inputView != null ) {
                    inputView.setText(values[selectedTab].text);
                }
                if (selectorView != null) {
                    selectorView.setText(tabItems[selectedTab][selectedItemIndex[selectedTab]]);
                }

                // Colon units get a colon key image, in a comma or plain variant; every other unit
                // gets a comma or dot key according to usesCommaDecimal.
                if (tabItems[selectedTab][0].equals("ms") && (selectedItemIndex[selectedTab] == 3 || selectedItemIndex[selectedTab] == 4)) {
                    if (pointView != null) {
                        if (CurrencyDb.usesCommaDecimal()) {
                            pointView.setBackgroundResource(CurrencyDb.themeNumberImage(R.drawable.num_commacolon));
                        } else {
                            pointView.setBackgroundResource(CurrencyDb.themeNumberImage(R.drawable.num_colon));
                        }
                    }
                } else {
                    if (pointView != null) {
                        if (CurrencyDb.usesCommaDecimal()) {
                            pointView.setBackgroundResource(CurrencyDb.themeNumberImage(R.drawable.num_comma));
                        } else {
                            pointView.setBackgroundResource(CurrencyDb.themeNumberImage(R.drawable.num_dot));
                        }
                    }
                }
			}

		} catch (ArrayIndexOutOfBoundsException arrayIndex) {
			// An index out of range anywhere above resets to the first tab and its first unit; the
			// list is not rebuilt until the next update.
			selectedTab = 0;
            selectedItemIndex[0] = 0;
			arrayIndex.printStackTrace();
		} catch (Exception exception) {
			exception.printStackTrace();
		}

        // Runs even after an exception above. An unknown selectedTab leaves the formula as it was;
        // otherwise the describeConversion text of the selected unit replaces it, even when the
        // slot shows a unit table.
        if (formulaView != null) {
            String desc = "";

            if (selectedTab == 0 && currencyTab != null) {
                desc = currencyTab.describeConversion(SmartUnit.digitKind, tabItems[0][selectedItemIndex[0]]);
            } else if (selectedTab == 1 && temperatureTab != null) {
                desc = temperatureTab.describeConversion(SmartUnit.digitKind, tabItems[1][selectedItemIndex[1]]);
            } else if (selectedTab == 2 && timeTab != null) {
                desc = timeTab.describeConversion(SmartUnit.digitKind, tabItems[2][selectedItemIndex[2]]);
            } else if (selectedTab == 3 && speedTab != null) {
                desc = speedTab.describeConversion(SmartUnit.digitKind, tabItems[3][selectedItemIndex[3]]);
            } else {
                return;
            }
            formulaView.setText(desc);
        }
	}
	
	/**
	 * Maps a unit type to a row layout and the adapter type passed along with it: 4, 5 and 6 get
	 * their own layouts, while 1 and any unknown type use the unit_listrow4 layout with type 1.
	 */
	private static UnitAdapter createAdapter(final int unitType) {

        switch (unitType) {
            case 4:
                return new UnitAdapter(items, activity,
                        CurrencyDb.themeLayout(R.layout.unit_listrow4_og), SmartUnit.dividerColor, 4);
            case 5:
                return new UnitAdapter(items, activity,
                        CurrencyDb.themeLayout(R.layout.unit_listrow5_og), SmartUnit.dividerColor, 5);
            case 6:
                return new UnitAdapter(items, activity,
                        CurrencyDb.themeLayout(R.layout.unit_listrow6_og), SmartUnit.dividerColor, 6);
            default:
            case 1:
                return new UnitAdapter(items, activity,
                        CurrencyDb.themeLayout(R.layout.unit_listrow4_og), SmartUnit.dividerColor, 1);
        }
    }

    /**
     * Fills items with the current amount converted into every currency in tabItems[0]. The input
     * is first converted to USD using the selected index, then converted from USD for each index.
     * The list ends with a footer row showing when rates were last saved, and the flags record
     * that a currency build is on screen.
     */
    private static void buildCurrencyList() {

        double amount;
        try {
            amount = CurrencyUtils.convertToUsd(values[0].value, selectedItemIndex[0]);
        } catch (ArrayIndexOutOfBoundsException arrayIndex) {
            // A selection beyond the rate table resets the tab to its first currency with an
            // amount of 0, so every row shows zero.
            selectedItemIndex[0] = 0;
            values[0].text = "0";
            amount = 0.0;
        }

        // When digitKind is above 0, the default locale is US for the whole build, so
        // DecimalFormat writes ',' grouping and '.' decimals, which is what the digitKind
        // replacements below expect. The locale is restored at the end. With 0 the device locale
        // is used unchanged.
        final int digits = SmartUnit.digitKind;
        final Locale cachedLocale = Locale.getDefault();
        if (digits > 0) {
            Locale.setDefault(Locale.US);
        }

        String unitName = null;

        items.clear();
        String convertedString;
        // Row n belongs to currency index n, and every index adds exactly one row, even on
        // failure, so list positions match selectedItemIndex.
        for (int n = 0; n < tabItems[0].length; ++n) {

            final double currencyResult = CurrencyUtils.convertFromUsd(amount, n);

            // BTC, XAU and VEF amounts above one million use the general formatter; every other
            // amount is shown with exactly two decimals.
            if (tabItems[0][n].equals("BTC") || tabItems[0][n].equals("XAU") ||
                    (tabItems[0][n].equals("VEF") && currencyResult > 1000000)) {
                convertedString = CurrencyDb.formatNumber(currencyResult,
                    SmartUnit.digitKind);
            } else {
                convertedString = new DecimalFormat("#,##0.00").format(currencyResult);

                // Example for 1234.5, formatted as "1,234.50": kind 0 keeps it, kind 1 gives "1
                // 234,50", kind 2 gives "1 234.50" and kind 3 gives "1.234,50" by swapping through
                // ':'.
                switch (SmartUnit.digitKind) {
                    case 0:
                        break;
                    case 1:
                        convertedString = convertedString.replace(",", " ").replace(".", ",");
                        break;
                    case 2:
                        convertedString = convertedString.replace(",", " ");
                        break;
                    case 3:
                        convertedString = convertedString.replace(".", ":").replace(",", ".").replace(":", ",");
                        break;
                }
            }

            try {
                // Layout 2 rows carry the code and full name, with two long names shortened;
                // layout 1 appends the symbol to the code; 0 and any other value show the code
                // only. The final argument marks the selected row.
                switch (SmartUnit.currencyLayout) {
                    case 2:
                        unitName = CurrencyUtils.getName(n);
                        if (unitName.equals("Bosnia and Herzegovina convertible mark")) {
                            unitName = "Bosnia-H mark";
                        } else if (unitName.equals("United Arab Emirates Dirham")) {
                            unitName = "UAE Dirham";
                        }
                        items.add(new UnitItem(convertedString,
                                CurrencyUtils.getFlagResId(n),
                                tabItems[0][n],
                                unitName,
                                "", selectedItemIndex[selectedTab] == n));
                        break;
                    case 1:
                        items.add(new UnitItem(convertedString,
                                CurrencyUtils.getFlagResId(n),
                                tabItems[0][n] + "  " + CurrencyUtils.getSymbol(n),
                                "",
                                selectedItemIndex[selectedTab] == n));
                        break;
                    default:
                    case 0:
                        items.add(new UnitItem(convertedString,
                                CurrencyUtils.getFlagResId(n),
                                tabItems[0][n],
                                "",
                                selectedItemIndex[selectedTab] == n));
                        break;
                }

            } catch (RuntimeException runtime) {
                runtime.printStackTrace();
                // A failing row is replaced by a fixed USD row, which keeps the row count aligned
                // with the currency indices.
                if (SmartUnit.currencyLayout == 2) {
                    items.add(new UnitItem("1.00", R.drawable.flag_usd,
                            "USD",
                            "United States Dollor",
                            "", false));
                } else {
                    items.add(new UnitItem("1.00",
                            R.drawable.flag_usd,
                            "USD", "", false));
                }
            }
        }

        // The footer reads the text stored by saveCurrencyUpdate, or "-" when nothing has been
        // saved.
        String updateDate = "※ " + activity.getString(R.string.msg_updated) + " : "
                + prefs.getString("currency_updated", "-");

        if (SmartUnit.currencyLayout == 2) {
            items.add(new UnitItem("", R.drawable.flag_void, "", "", updateDate, false));
        } else {
            items.add(new UnitItem("", R.drawable.flag_void, "", updateDate, false));
        }

        adapter.notifyDataSetChanged();

        // ratesLoaded true tells updateList and saveCurrencyUpdate that this currency adapter can
        // be reused.
        lastSelected = selectedItemIndex[selectedTab];
        needsRefresh = false;
        ratesLoaded = true;

        if (digits > 0) {
            Locale.setDefault(cachedLocale);
        }
    }

    /**
     * Converts the selected unit's value into the tab's base amount with toBase, then adds one row
     * per unit holding fromBase of that amount. Rows are formatted by formatNumber, except entry 4
     * of the "ms" list, which is shown as h:mm:ss. The list ends with a blank footer, and both
     * refresh flags are cleared to mark a plain conversion build.
     */
    private static void buildConversionList() {

        double amount;
        try {

            // Any selectedTab other than 0, 1 or 2 is treated as the speed slot, so callers keep
            // selectedTab within 0–3.
            switch (selectedTab) {
                case 0:
                    amount = currencyTab.toBase(tabItems[0][selectedItemIndex[0]],
                            values[0].value);
                    break;
                case 1:
                    amount = temperatureTab
                            .toBase(tabItems[1][selectedItemIndex[1]], values[1].value);
                    break;
                case 2:
                    amount = timeTab
                            .toBase(tabItems[2][selectedItemIndex[2]], values[2].value);
                    break;
                default:
                    amount = speedTab
                            .toBase(tabItems[3][selectedItemIndex[3]], values[3].value);
                    break;
            }
        } catch (ArrayIndexOutOfBoundsException arrayIndex) {
            // An out-of-range selection resets to the first unit and builds the list from an
            // amount of 0.
            selectedItemIndex[selectedTab] = 0;
            inputView.setText("0");
            selectorView.setText(tabItems[selectedTab][0]);
            amount = 0.0;
        }

        final int digits = SmartUnit.digitKind;
        final Locale cachedLocale = Locale.getDefault();
        if (digits > 0) {
            Locale.setDefault(Locale.US);
        }

        items.clear();

        for (int n = 0; n < tabItems[selectedTab].length; ++n) {

            final double convertedAmount;
            switch (selectedTab) {
                case 0:
                    convertedAmount = currencyTab.fromBase(tabItems[0][n], amount);
                    break;
                case 1:
                    convertedAmount = temperatureTab.fromBase(tabItems[1][n], amount);
                    break;
                case 2:
                    convertedAmount = timeTab.fromBase(tabItems[2][n], amount);
                    break;
                default:
                    convertedAmount = speedTab.fromBase(tabItems[3][n], amount);
                    break;
            }

            if (tabItems[selectedTab][0].equals("ms") && n == 4) { // hours as h:mm:ss
                String hours = "";
                if (Double.isInfinite(convertedAmount)) {
                    hours = "∞";
                } else {
                    // The value is pushed 1e-8 away from zero, so a result lying just below a
                    // whole hour through floating-point error truncates to that hour. Magnitudes
                    // under 1e-6 print as "0".
                    final double convertedResult = (convertedAmount >= 0) ? (convertedAmount + 0.00000001)
                            : (convertedAmount - 0.00000001);
                    if (Math.abs(convertedResult) < 0.000001) {
                        hours = "0";
                    } else {
                        // Example: 1.5 becomes 1.50000001, so hoursPart is 1 and fractionSeconds
                        // is about 1800, giving "1:" + "30:" + "00" = "1:30:00".
                        // DecimalFormat("00") rounds the seconds to whole digits.
                        long hoursPart = (long) convertedResult;
                        double fractionSeconds = (convertedResult - hoursPart) * 3600.0;
                        hours = hoursPart + ":";
                        String minutes = new DecimalFormat("00")
                                .format((long) (fractionSeconds / 60.0)) + ":";
                        String seconds = new DecimalFormat("00")
                                .format(fractionSeconds % 60.0);
                        if (CurrencyDb.usesCommaDecimal()) {
                            seconds = seconds.replace(".", ",");
                        }
                        // For negative values, minutes and seconds carry their own minus signs,
                        // which are removed. Casting a value between -1 and 0 gives hoursPart 0
                        // and loses the sign, so it is added back. Example: -0.5 yields
                        // "-0:30:00", while -1.5 already prints "-1:" and gets no extra sign.
                        if (convertedResult < 0) {
                            minutes = minutes.replace("-", "");
                            seconds = seconds.replace("-", "");
                            if (convertedResult > -1) {
                                hours = "-" + hours;
                            }
                        }
                        hours = hours + minutes + seconds;
                    }
                }

                items.add(new UnitItem(
                        hours,
                        tabItems[selectedTab][n],
                        selectedItemIndex[selectedTab] == n));
            } else {
                items.add(new UnitItem(
                        CurrencyDb.formatNumber(convertedAmount,
                                digits),
                        tabItems[selectedTab][n],
                        selectedItemIndex[selectedTab] == n));
            }
        }

        // Blank footer row in the same two-field form as the rows above.
        items.add(new UnitItem("", "", false));

        adapter.notifyDataSetChanged();

        lastSelected = selectedItemIndex[selectedTab];
        needsRefresh = false;
        ratesLoaded = false;

        if (digits > 0) {
            Locale.setDefault(cachedLocale);
        }
    }

    /**
     * Shows the tab's static option table, one row per entry, with the first row highlighted. Rows
     * of 4, 5 or 6 strings use the UnitItem constructor of that arity, and rows of other lengths
     * are skipped. The footer's arity follows the first row, so the table must be non-empty, and
     * selectedTab must be 0–3 or the table is null.
     */
    private static void buildUnitList() {

        items.clear();

        final String[][] optionTable;
        switch (selectedTab) {
            case 0: // CURRENCY
                optionTable = currencyTab.getOptionTable();
                break;
            case 1:
                optionTable = temperatureTab.getOptionTable();
                break;
            case 2:
                optionTable = timeTab.getOptionTable();
                break;
            case 3:
                optionTable = speedTab.getOptionTable();
                break;
            default:
                optionTable = null;
                break;
        }

        for (int n = 0; n < optionTable.length; ++n) {

            final String[] optionArray = optionTable[n];
            if (optionArray.length == 4) {
                items.add(new UnitItem(optionArray[0],
                        optionArray[1],
                        optionArray[2],
                        optionArray[3], n == 0));
            } else if (optionArray.length == 5) {
                items.add(new UnitItem(optionArray[0],
                        optionArray[1],
                        optionArray[2],
                        optionArray[3],
                        optionArray[4], n == 0));
            } else if (optionArray.length == 6) {
                items.add(new UnitItem(optionArray[0],
                        optionArray[1],
                        optionArray[2],
                        optionArray[3],
                        optionArray[4],
                        optionArray[5], n == 0));
            }
        }

        final String[] firstRow = optionTable[0];
        if (firstRow.length == 4) {
            items.add(new UnitItem("", "",
                    "", "", false));
        } else if (firstRow.length == 5) {

            items.add(new UnitItem("", "",
                    "", "", "", false));
        } else if (firstRow.length == 6) {

            items.add(new UnitItem("", "",
                    "", "", "", "", false));
        }

        adapter.notifyDataSetChanged();

        // needsRefresh true makes the next conversion build replace this table's adapter.
        lastSelected = 0;
        needsRefresh = true;
        ratesLoaded = false;
    }

    /* Mirrors the digit rows of the keypad */
    private static void swapKeypadDigits() {
        // Only key images and content descriptions change: keys 1–3 show 7–9 and keys 7–9 show
        // 1–3, while onClick swaps the entered digits to match. The two listed dark themes use the
        // _dark images.
        final int themeStyle = SmartUnit.themeStyle;
        if (themeStyle != R.style.MyTheme_UNIT_BLACK_d && themeStyle != R.style.MyTheme_UNIT_GREY_d) {
            rootView.findViewById(R.id.tab1_num1).setBackgroundResource(R.drawable.num_7);
            rootView.findViewById(R.id.tab1_num2).setBackgroundResource(R.drawable.num_8);
            rootView.findViewById(R.id.tab1_num3).setBackgroundResource(R.drawable.num_9);

            rootView.findViewById(R.id.tab1_num7).setBackgroundResource(R.drawable.num_1);
            rootView.findViewById(R.id.tab1_num8).setBackgroundResource(R.drawable.num_2);
            rootView.findViewById(R.id.tab1_num9).setBackgroundResource(R.drawable.num_3);
        } else {
            rootView.findViewById(R.id.tab1_num1).setBackgroundResource(R.drawable.num_7_dark);
            rootView.findViewById(R.id.tab1_num2).setBackgroundResource(R.drawable.num_8_dark);
            rootView.findViewById(R.id.tab1_num3).setBackgroundResource(R.drawable.num_9_dark);

            rootView.findViewById(R.id.tab1_num7).setBackgroundResource(R.drawable.num_1_dark);
            rootView.findViewById(R.id.tab1_num8).setBackgroundResource(R.drawable.num_2_dark);
            rootView.findViewById(R.id.tab1_num9).setBackgroundResource(R.drawable.num_3_dark);
        }

        rootView.findViewById(R.id.tab1_num1).setContentDescription("7");
        rootView.findViewById(R.id.tab1_num2).setContentDescription("8");
        rootView.findViewById(R.id.tab1_num3).setContentDescription("9");
        rootView.findViewById(R.id.tab1_num7).setContentDescription("1");
        rootView.findViewById(R.id.tab1_num8).setContentDescription("2");
        rootView.findViewById(R.id.tab1_num9).setContentDescription("3");
    }

	/* OnItemSelectedListener */
	@Override
	public final void onItemSelected(AdapterView parent, View view, int pos,
			long id) {

		// The guard skips a repeat of the current region, including the setSelection call in
		// onCreateView, which passes the stored regionIndex.
		if (regionIndex != pos) {

            // The floating button is visible only in region 2: leaving 2 hides it and entering 2
            // shows it.
            if (regionIndex == 2 && fab != null) {
                fab.hide();
            } else if(pos == 2) {
                if (fab != null) {
                    fab.show();
                }
            }

			regionIndex = pos;
			tabItems[0] = CurrencyUtils.buildCurrencyList(
					activity, pos);

			// Region 1 takes its selection from CurrencyUtils.getSelectedIndex and redraws through
			// updateList directly; other regions start at the first currency through
			// updateDisplay, which also clamps the index.
			if (regionIndex == 1) {
				selectedItemIndex[0] = CurrencyUtils
						.getSelectedIndex();

                updateList(selectedItemIndex[0], 0);
			} else {
				selectedItemIndex[0] = 0;
				updateDisplay();
			}

			// keypadShown is resynced from the keypad's actual visibility after the redraw.
			keypadShown = (keypadLayout.getVisibility() == View.VISIBLE);

			// Stored as a string because onCreateView reads it with getString and parseInt.
			if (prefsEditor != null) {
				prefsEditor.putString("regionlist",
						Integer.toString(regionIndex));
				prefsEditor.apply();
			}
		}
	}

	/* OnItemSelectedListener */
	@Override
	public final void onNothingSelected(AdapterView parent) {
	}

	@Override
	public final void onStart() {

		super.onStart();

        // Fills tabItems from the tabs built in onCreate or loadPreferences, with slot 0 receiving
        // the region-specific codes when it is the currency tab. This has to happen before
        // onResume calls updateDisplay.
        tabItems[0] = currencyTab.Key.equals("tab_currency") ? CurrencyUtils.buildCurrencyList(activity, regionIndex)
				: currencyTab.Units;
		tabItems[1] = temperatureTab.Units;
		tabItems[2] = timeTab.Units;
		tabItems[3] = speedTab.Units;
	}

    /* onContextItemSelected *** onCreateContextMenu */
    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {

		// The menu offers a paste entry with id 6 only when the clipboard holds a number, and its
		// label shows that number's text.
		final UnitValue pasteValue = CurrencyDb.readClipboardNumber(activity, false);
		if (pasteValue == null) {
            return;
        }

		menu.add(Menu.NONE, 6, Menu.NONE, getString(R.string.msg_paste)
                + " : " + pasteValue.text);
	}

	@Override
	public final boolean onContextItemSelected(MenuItem menuitem) {

		switch (menuitem.getItemId()) {
		case 6:
			// The clipboard is read again on selection instead of reusing the value shown in the
			// menu label.
			final UnitValue convertedValue = CurrencyDb.readClipboardNumber(activity, true);

            if (convertedValue == null) {
				break;
			} else {
                // The pasted value replaces the tab's value object. It reaches the ConversionTab only in
                // onStop. It counts as typed, so closing the keypad keeps it.
                values[selectedTab] = convertedValue;
                editedFlags[selectedTab] = true;
                updateDisplay();
			}

			break;
		default:

			return super.onContextItemSelected(menuitem);
		}
		
		return true;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

        // Sets the static context and preferences that onCreateView and the helpers read
        // afterwards.
        activity = getActivity();

        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        prefsEditor = prefs.edit();

        String prefCurrency = prefs.getString(prefKeys[0],
                "tab_currency");
        String prefTemperature = prefs.getString(prefKeys[1],
                "tab_temperature");
        String prefTime = prefs
                .getString(prefKeys[2], "tab_time");
        String prefSpeed = prefs.getString(prefKeys[3], "tab_speed");

        // Slot 0 is built without regionIndex here, while loadPreferences uses the region-aware
        // constructor for the currency kind.
        currencyTab = new ConversionTab(activity, prefCurrency);
        temperatureTab = new ConversionTab(activity, prefTemperature);
        timeTab = new ConversionTab(activity, prefTime);
        speedTab = new ConversionTab(activity, prefSpeed);

        // Saved by onStop; an out-of-range value is caught by updateDisplay and reset to 0.
        selectedTab = prefs.getInt("tab1_selected", 0);

        // A tab's saved index is stored under its Key. When none is saved, DefaultIndex is
        // used as the starting index.
        selectedItemIndex[0] = prefs.getInt(currencyTab.Key,
                currencyTab.DefaultIndex);
        selectedItemIndex[1] = prefs.getInt(temperatureTab.Key,
                temperatureTab.DefaultIndex);
        selectedItemIndex[2] = prefs.getInt(timeTab.Key,
                timeTab.DefaultIndex);
        selectedItemIndex[3] = prefs.getInt(speedTab.Key,
                speedTab.DefaultIndex);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // regionIndex is read before the spinner is given its selection, so the listener sees an
        // unchanged region.
        regionIndex = Integer.parseInt(prefs.getString("regionlist",
                Integer.toString(0)));

        // The spinner is part of the activity's toolbar, so it is looked up on the activity;
        // without it no region listener is installed.
        regionSpinner = activity.findViewById(R.id.toolbar_spinner);

        ArrayAdapter<CharSequence> regionAdapter = ArrayAdapter.createFromResource(
                activity,
                R.array.entries_region,
                R.layout.support_simple_spinner_dropdown_item
        );
        if (regionSpinner != null && regionAdapter != null) {
            regionSpinner.setAdapter(regionAdapter);

            regionSpinner.setOnItemSelectedListener(this);
            regionSpinner.setSelection(regionIndex);
        }

        try {
            // On an InflateException null is returned, and then onViewCreated is not called for
            // this fragment.
            rootView = inflater.inflate(SmartUnit.livingTabLayout, container, false);
            return rootView;
        } catch (InflateException inflate) {
            inflate.printStackTrace();
            return null;
        }
    }
	
	@Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // All lookups share one try block: a missing view raises a NullPointerException and leaves
        // the rest of the setup undone.
        try {
            tabLayouts = new LinearLayout[4];
            tabLayouts[0] = rootView.findViewById(R.id.tab1_layout0);
            tabLayouts[0].setOnClickListener(this);
            tabLayouts[1] = rootView.findViewById(R.id.tab1_layout1);
            tabLayouts[1].setOnClickListener(this);
            tabLayouts[2] = rootView.findViewById(R.id.tab1_layout2);
            tabLayouts[2].setOnClickListener(this);
            tabLayouts[3] = rootView.findViewById(R.id.tab1_layout3);
            tabLayouts[3].setOnClickListener(this);

            livingImages = new ImageView[4];
            livingImages[0] = rootView.findViewById(R.id.image_living0);
            livingImages[1] = rootView.findViewById(R.id.image_living1);
            livingImages[2] = rootView.findViewById(R.id.image_living2);
            livingImages[3] = rootView.findViewById(R.id.image_living3);

            livingTexts = new TextView[4];
            livingTexts[0] = rootView.findViewById(R.id.text_living0);
            livingTexts[1] = rootView.findViewById(R.id.text_living1);
            livingTexts[2] = rootView.findViewById(R.id.text_living2);
            livingTexts[3] = rootView.findViewById(R.id.text_living3);

            // Formula
            formulaView = rootView.findViewById(R.id.tab1_formula);
            // The formula line is forced visible only when rewardedFlag is set and the layout hid
            // it.
            if (SmartUnit.rewardedFlag && formulaView != null && formulaView.getVisibility() == View.GONE) {
                formulaView.setVisibility(View.VISIBLE);
            }

            // unitTypes is created only here, so loadPreferences and updateList depend on this
            // method having run.
            unitTypes = new int[]{ 0, 0, 0, 0 };
            unitTypes[0] = currencyTab.Default;
            unitTypes[1] = temperatureTab.Default;
            unitTypes[2] = timeTab.Default;
            unitTypes[3] = speedTab.Default;

            livingImageIds[0][0] = currencyTab.Icon;
            livingImageIds[0][1] = currencyTab.OGicon;
            livingImageIds[0][2] = currencyTab.Darkicon;
            livingImageIds[0][3] = currencyTab.Grayicon;
            livingImageIds[0][4] = currencyTab.Lighticon;

            livingImageIds[1][0] = temperatureTab.Icon;
            livingImageIds[1][1] = temperatureTab.OGicon;
            livingImageIds[1][2] = temperatureTab.Darkicon;
            livingImageIds[1][3] = temperatureTab.Grayicon;
            livingImageIds[1][4] = temperatureTab.Lighticon;

            livingImageIds[2][0] = timeTab.Icon;
            livingImageIds[2][1] = timeTab.OGicon;
            livingImageIds[2][2] = timeTab.Darkicon;
            livingImageIds[2][3] = timeTab.Grayicon;
            livingImageIds[2][4] = timeTab.Lighticon;

            livingImageIds[3][0] = speedTab.Icon;
            livingImageIds[3][1] = speedTab.OGicon;
            livingImageIds[3][2] = speedTab.Darkicon;
            livingImageIds[3][3] = speedTab.Grayicon;
            livingImageIds[3][4] = speedTab.Lighticon;

            livingImages[0].setImageResource(livingImageIds[0][SmartUnit.layoutMode]);
            livingImages[1].setImageResource(livingImageIds[1][SmartUnit.layoutMode]);
            livingImages[2].setImageResource(livingImageIds[2][SmartUnit.layoutMode]);
            livingImages[3].setImageResource(livingImageIds[3][SmartUnit.layoutMode]);

            livingTexts[0].setText(currencyTab.Title);
            livingTexts[1].setText(temperatureTab.Title);
            livingTexts[2].setText(timeTab.Title);
            livingTexts[3].setText(speedTab.Title);

            // Void slots get a content description; nothing needs clearing, because the view is
            // new.
            if (temperatureTab.Key.equals("tab_void")) {
                tabLayouts[1].setContentDescription("void_2");
            }
            if (timeTab.Key.equals("tab_void")) {
                tabLayouts[2].setContentDescription("void_3");
            }
            if (speedTab.Key.equals("tab_void")) {
                tabLayouts[3].setContentDescription("void_4");
            }

            shortenLabels();

            values[0] = currencyTab.Scale;
            values[1] = temperatureTab.Scale;
            values[2] = timeTab.Scale;
            values[3] = speedTab.Scale;

            tabLayouts[selectedTab].setBackgroundResource(SmartUnit.selectedDrawable);
            livingImages[selectedTab].setImageResource(livingImageIds[selectedTab][SmartUnit.styleIndex]);
            livingTexts[selectedTab].setTextColor(SmartUnit.tabTextColor);

            inputView = rootView.findViewById(R.id.tab1_input);
            selectorView = rootView.findViewById(R.id.tab1_selector);

            // In landscape the input gets no click listener, so the keypad cannot be toggled from
            // it.
            if (!SmartUnit.landscape) {
                inputView.setOnClickListener(this);
            }
            selectorView.setOnClickListener(this);

            // Long-pressing the input opens the paste menu built in onCreateContextMenu.
            registerForContextMenu(inputView);

            title15Layout = rootView.findViewById(R.id.unit_title15);
            title16Layout = rootView.findViewById(R.id.unit_title16);

            list = rootView.findViewById(R.id.tab1_list);
            list.setHasFixedSize(true);
            list.setItemAnimator(new DefaultItemAnimator());

            // Starts with the plain row adapter over the shared items; updateList swaps it as the
            // content requires.
            adapter = new UnitAdapter(items, activity,
                    CurrencyDb.themeLayout(R.layout.unit_listrow_og), SmartUnit.dividerColor, 1);

            list.setAdapter(adapter);
            list.setLayoutManager(new LinearLayoutManager(activity));

            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity,
                    new LinearLayoutManager(activity).getOrientation());
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(activity,
                    SmartUnit.dividerDrawable));
            list.addItemDecoration(dividerItemDecoration);

            // Taps on list rows reach RateItemClickListener through UnitTouchListener.
            list.addOnItemTouchListener(new UnitTouchListener(activity, list,
                    new RateItemClickListener()));

            /* KEYPAD */
            keypadLayout = rootView.findViewById(R.id.tab1_keypad);

            rootView.findViewById(R.id.tab1_num00).setOnClickListener(this);
            rootView.findViewById(R.id.tab1_num0).setOnClickListener(this);
            rootView.findViewById(R.id.tab1_num1).setOnClickListener(this);
            rootView.findViewById(R.id.tab1_num2).setOnClickListener(this);
            rootView.findViewById(R.id.tab1_num3).setOnClickListener(this);
            rootView.findViewById(R.id.tab1_num4).setOnClickListener(this);
            rootView.findViewById(R.id.tab1_num5).setOnClickListener(this);
            rootView.findViewById(R.id.tab1_num6).setOnClickListener(this);
            rootView.findViewById(R.id.tab1_num7).setOnClickListener(this);
            rootView.findViewById(R.id.tab1_num8).setOnClickListener(this);
            rootView.findViewById(R.id.tab1_num9).setOnClickListener(this);
            rootView.findViewById(R.id.tab1_numback).setOnClickListener(this);
            rootView.findViewById(R.id.tab1_numclear).setOnClickListener(this);
            rootView.findViewById(R.id.tab1_4plus).setOnClickListener(this);
            rootView.findViewById(R.id.tab1_4minus).setOnClickListener(this);
            rootView.findViewById(R.id.tab1_4multiply).setOnClickListener(this);
            rootView.findViewById(R.id.tab1_4divide).setOnClickListener(this);
            equalView = rootView.findViewById(R.id.tab1_4equal);
            equalView.setOnClickListener(this);

            pointView = rootView.findViewById(R.id.tab1_numpoint);
            pointView.setOnClickListener(this);
            // The point key starts as a comma when decimals use commas; updateList later picks the
            // image for the selected unit.
            if (CurrencyDb.usesCommaDecimal()) {
                rootView.findViewById(R.id.tab1_numpoint).setBackgroundResource(
                        CurrencyDb.themeNumberImage(R.drawable.num_comma));
            }

            // The OK key is wired only in portrait, matching hideKeypadIfShown, which acts only in
            // portrait.
            if (!SmartUnit.landscape) {
                rootView.findViewById(R.id.tab1_numok).setOnClickListener(this);
            }

            fab = rootView.findViewById(R.id.tab01_fab);
            fab.setOnClickListener(new FinishClickListener(this, 5));

            if (SmartUnit.keypadFlag) {
                swapKeypadDigits();
            }

        } catch (NullPointerException nullPointer) {
            nullPointer.printStackTrace();
        }
    }
	
    /* Tab1 onClick */
	@Override
	public final void onClick(View v) {

		try {

			// Each key passes one character to AngleKeyProcessor.pressKey, whose result replaces
			// values[selectedTab] before the display is redrawn. The outer try only prints any
			// exception.
			switch (v.getId()) {

            case R.id.tab1_num1:

                // When keypadFlag is set, swapKeypadDigits shows 7–9 on keys 1–3, so this
                // key enters '7' instead of '1'. Keys 2, 3 and 7–9 are mapped the same way.
                values[selectedTab] = AngleKeyProcessor.pressKey(values[selectedTab],
                        (!SmartUnit.keypadFlag ? '1' : '7'));

                if (SmartUnit.vibrate) {
                    AdRegionHelper.vibrate(activity);
                }
                updateDisplay();
                editedFlags[selectedTab] = true;
                break;
            case R.id.tab1_num2:

                values[selectedTab] = AngleKeyProcessor.pressKey(values[selectedTab],
                        (!SmartUnit.keypadFlag ? '2' : '8'));

                if (SmartUnit.vibrate) {
                    AdRegionHelper.vibrate(activity);
                }
                updateDisplay();
                editedFlags[selectedTab] = true;
                break;
            case R.id.tab1_num3:

                values[selectedTab] = AngleKeyProcessor.pressKey(values[selectedTab],
                        (SmartUnit.keypadFlag ? '9' : '3'));

                if (SmartUnit.vibrate) {
                    AdRegionHelper.vibrate(activity);
                }
                updateDisplay();
                editedFlags[selectedTab] = true;
                break;
            case R.id.tab1_num4:
                values[selectedTab] = AngleKeyProcessor.pressKey(values[selectedTab],
                        '4');

                if (SmartUnit.vibrate) {
                    AdRegionHelper.vibrate(activity);
                }

                updateDisplay();
                editedFlags[selectedTab] = true;
                break;
            case R.id.tab1_num5:
                values[selectedTab] = AngleKeyProcessor.pressKey(values[selectedTab],
                        '5');

                if (SmartUnit.vibrate) {
                    AdRegionHelper.vibrate(activity);
                }

                updateDisplay();
                editedFlags[selectedTab] = true;
                break;
            case R.id.tab1_num6:
                values[selectedTab] = AngleKeyProcessor.pressKey(values[selectedTab],
                        '6');

                if (SmartUnit.vibrate) {
                    AdRegionHelper.vibrate(activity);
                }

                updateDisplay();
                editedFlags[selectedTab] = true;
                break;
            case R.id.tab1_num7:
                values[selectedTab] = AngleKeyProcessor.pressKey(values[selectedTab],
                        (SmartUnit.keypadFlag ? '1' : '7'));

                if (SmartUnit.vibrate) {
                    AdRegionHelper.vibrate(activity);
                }

                updateDisplay();
                editedFlags[selectedTab] = true;
                break;
            case R.id.tab1_num8:
                values[selectedTab] = AngleKeyProcessor.pressKey(values[selectedTab],
                        (SmartUnit.keypadFlag ? '2' : '8'));

                if (SmartUnit.vibrate) {
                    AdRegionHelper.vibrate(activity);
                }

                updateDisplay();
                editedFlags[selectedTab] = true;
                break;
            case R.id.tab1_num9:

                values[selectedTab] = AngleKeyProcessor.pressKey(values[selectedTab],
                        (!SmartUnit.keypadFlag ? '9' : '3'));

                if (SmartUnit.vibrate) {
                    AdRegionHelper.vibrate(activity);
                }

                updateDisplay();
                editedFlags[selectedTab] = true;
                break;
            // Keys 0 and 00 send '0' and '*' and leave editedFlags unchanged, so typing only zeros
            // still lets closing the keypad restore the earlier value.
            case R.id.tab1_num0:
                values[selectedTab] = AngleKeyProcessor.pressKey(values[selectedTab], '0');

                if (SmartUnit.vibrate) {
                    AdRegionHelper.vibrate(activity);
                }
                updateDisplay();
                break;
            case R.id.tab1_num00:
                values[selectedTab] = AngleKeyProcessor.pressKey(values[selectedTab], '*');

                if (SmartUnit.vibrate) {
                    AdRegionHelper.vibrate(activity);
                }
                updateDisplay();
                break;
            case R.id.tab1_numpoint:

                // In the "ms" list, entries 3 and 4 receive ':' instead of the decimal point.
                char newPoint = '.';

                if (tabItems[selectedTab][0].equals("ms")) {
                    int selectedItem = selectedItemIndex[selectedTab];
                    if (selectedItem == 3 || selectedItem == 4) {
                        newPoint = ':';
                    }
                }

                values[selectedTab] = AngleKeyProcessor.pressKey(values[selectedTab], newPoint);

                if (SmartUnit.vibrate) {
                    AdRegionHelper.vibrate(activity);
                }
                updateDisplay();
                break;
            case R.id.tab1_numback: /* Erase ONE */
                values[selectedTab] = AngleKeyProcessor.pressKey(values[selectedTab], 'b');

                if (SmartUnit.vibrate) {
                    AdRegionHelper.vibrate(activity);
                }
                updateDisplay();
                break;
            case R.id.tab1_numclear: /* Erase ALL */
                values[selectedTab] = AngleKeyProcessor.pressKey(values[selectedTab], 'c');

                if (SmartUnit.vibrate) {
                    AdRegionHelper.vibrate(activity);
                }
                updateDisplay();
                // Clearing resets editedFlags, so closing the keypad afterwards restores the value
                // held before it opened.
                editedFlags[selectedTab] = false;
                break;

                case R.id.tab1_numok:
                    // OK completes the entry with 'k', hides the equals key and closes the keypad.
                    // editedFlags is set before hideKeypadIfShown, so the new value is kept.
                    values[selectedTab] = AngleKeyProcessor.pressKey(values[selectedTab], 'k');
                    if (equalView != null && equalView.getVisibility() == View.VISIBLE) {
                        equalView.setVisibility(View.GONE);
                    }
                    if (SmartUnit.vibrate) {
                        AdRegionHelper.vibrate(activity);
                    }
                    editedFlags[selectedTab] = true;
                    hideKeypadIfShown();
                    break;

                case R.id.tab1_4plus:
                    // Each operator shows the equals key so the pending operation can be finished.
                    values[selectedTab] = AngleKeyProcessor.pressKey(values[selectedTab], '+');
                    if (equalView != null && equalView.getVisibility() == View.GONE) {
                        equalView.setVisibility(View.VISIBLE);
                    }
                    if (SmartUnit.vibrate) {
                        AdRegionHelper.vibrate(activity);
                    }
                    updateDisplay();
                    break;
                case R.id.tab1_4minus:
                    values[selectedTab] = AngleKeyProcessor.pressKey(values[selectedTab], '-');
                    if (equalView != null && equalView.getVisibility() == View.GONE) {
                        equalView.setVisibility(View.VISIBLE);
                    }
                    if (SmartUnit.vibrate) {
                        AdRegionHelper.vibrate(activity);
                    }
                    updateDisplay();
                    break;
                case R.id.tab1_4multiply:
                    values[selectedTab] = AngleKeyProcessor.pressKey(values[selectedTab],
                            '×');
                    if (equalView != null && equalView.getVisibility() == View.GONE) {
                        equalView.setVisibility(View.VISIBLE);
                    }
                    if (SmartUnit.vibrate) {
                        AdRegionHelper.vibrate(activity);
                    }
                    updateDisplay();
                    break;
                case R.id.tab1_4divide:
                    values[selectedTab] = AngleKeyProcessor.pressKey(values[selectedTab],
                            '÷');
                    if (equalView != null && equalView.getVisibility() == View.GONE) {
                        equalView.setVisibility(View.VISIBLE);
                    }
                    if (SmartUnit.vibrate) {
                        AdRegionHelper.vibrate(activity);
                    }
                    updateDisplay();
                    break;
                case R.id.tab1_4equal:
                    values[selectedTab] = AngleKeyProcessor.pressKey(values[selectedTab], '=');
                    if (SmartUnit.vibrate) {
                        AdRegionHelper.vibrate(activity);
                    }
                    updateDisplay();
                    break;

                case R.id.tab1_input:

                    if (SmartUnit.vibrate) {
                        AdRegionHelper.vibrate(activity);
                    }

                    // Toggles the keypad from its current visibility. Opening saves the current
                    // value into savedValue and starts from "0" with editedFlags false; closing
                    // without an edit copies the saved value back.
                    keypadShown = (keypadLayout.getVisibility() == View.INVISIBLE);
                    keypadLayout.setVisibility(
                            (keypadShown ? View.VISIBLE : View.INVISIBLE));

                    if (keypadShown) {
                        savedValue.text = values[selectedTab].text;
                        savedValue.value = values[selectedTab].value;

                        /* Clear Input */
                        values[selectedTab].text = "0";
                        values[selectedTab].value = 0;
                        editedFlags[selectedTab] = false;
                        updateDisplay();
                    } else if (!editedFlags[selectedTab]) {
                        values[selectedTab].text = savedValue.text;
                        values[selectedTab].value = savedValue.value;
                        updateDisplay();
                    }
                    break;

                case R.id.tab1_selector:

                    if (SmartUnit.vibrate) {
                        AdRegionHelper.vibrate(activity);
                    }

                    // Under the brown theme the activity theme is set to the light one while the
                    // dialog is built, then set back; a savedTheme of 0 means no switch took
                    // place.
                    final int savedTheme;
                    if (SmartUnit.themeStyle == R.style.MyTheme_BROWN_d) {
                        savedTheme = SmartUnit.themeStyle;
                        activity.setTheme(R.style.MyTheme_LIGHT);
                    } else {
                        savedTheme = 0;
                    }

                    try {

                        String[] array;

                        // The currency tab lists CurrencyUtils labels when available and falls
                        // back to its codes; other tabs list their unit codes.
                        if (currencyTab.Key.equals("tab_currency")
                                && selectedTab == 0) {
                            array = CurrencyUtils.getLabels();

                            if (array == null) {
                                array = tabItems[0];
                            }
                        } else {
                            array = tabItems[selectedTab];
                        }

                        new AlertDialog.Builder(activity).setItems(
                                array,
                                new SelectionClickListener(this, 2)

                        ).show();

                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                    if (savedTheme > 0) {
                        activity.setTheme(savedTheme);
                    }
                    break;

                case R.id.tab1_layout0:

                    try {
                        // A tab click does nothing when that tab is already selected or its slot
                        // preference is "tab_void". Otherwise the old tab is repainted unselected,
                        // selectedTab changes, the new tab is painted selected and the list is
                        // redrawn. Slot 0 then shows the currency controls and the other slots
                        // hide them, but only when slot 0 is the currency tab.
                        if (selectedTab != 0 && !prefs.
                                getString(prefKeys[0], "tab_currency").equals("tab_void")) {

                            // An open keypad closes before selectedTab changes, so the tab being left
                            // gets its own value back.
                            hideKeypadIfShown();
                            tabLayouts[selectedTab].setBackgroundColor(SmartUnit.highlightColor);
                            livingImages[selectedTab].setImageResource(livingImageIds[selectedTab][SmartUnit.layoutMode]);
                            livingTexts[selectedTab].setTextColor(SmartUnit.unselectedColor);

                            selectedTab = 0;

                            tabLayouts[selectedTab].setBackgroundResource(SmartUnit.selectedDrawable);
                            livingImages[selectedTab].setImageResource(livingImageIds[selectedTab][SmartUnit.styleIndex]);
                            livingTexts[selectedTab].setTextColor(SmartUnit.tabTextColor);

                            updateDisplay();
                            if (currencyTab.Key.equals("tab_currency")) {
                                showCurrencyControls();
                            }
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    break;

                case R.id.tab1_layout1:

                    try {
                        // Same steps as slot 0, ending by hiding the currency controls instead of
                        // showing them.
                        if (selectedTab != 1 && !prefs.
                                getString(prefKeys[1], "tab_temperature").equals("tab_void")) {

                            hideKeypadIfShown();
                            tabLayouts[selectedTab].setBackgroundColor(SmartUnit.highlightColor);
                            livingImages[selectedTab].setImageResource(livingImageIds[selectedTab][SmartUnit.layoutMode]);
                            livingTexts[selectedTab].setTextColor(SmartUnit.unselectedColor);

                            selectedTab = 1;

                            tabLayouts[1].setBackgroundResource(SmartUnit.selectedDrawable);
                            livingImages[selectedTab].setImageResource(livingImageIds[selectedTab][SmartUnit.styleIndex]);
                            livingTexts[selectedTab].setTextColor(SmartUnit.tabTextColor);

                            updateDisplay();
                            if (currencyTab.Key.equals("tab_currency")) {
                                hideCurrencyControls();
                            }
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    break;

                case R.id.tab1_layout2:

                    try {
                        if (selectedTab != 2 && !prefs.
                                getString(prefKeys[2], "tab_time").equals("tab_void")) {

                            hideKeypadIfShown();
                            tabLayouts[selectedTab].setBackgroundColor(SmartUnit.highlightColor);
                            livingImages[selectedTab].setImageResource(livingImageIds[selectedTab][SmartUnit.layoutMode]);
                            livingTexts[selectedTab].setTextColor(SmartUnit.unselectedColor);

                            selectedTab = 2;

                            tabLayouts[2].setBackgroundResource(SmartUnit.selectedDrawable);
                            livingImages[selectedTab].setImageResource(livingImageIds[selectedTab][SmartUnit.styleIndex]);
                            livingTexts[selectedTab].setTextColor(SmartUnit.tabTextColor);

                            updateDisplay();
                            if (currencyTab.Key.equals("tab_currency")) {
                                hideCurrencyControls();
                            }
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    break;

                case R.id.tab1_layout3:

                    try {
                        if (selectedTab != 3 && !prefs.
                                getString(prefKeys[3], "tab_speed").equals("tab_void")) {

                            hideKeypadIfShown();
                            tabLayouts[selectedTab].setBackgroundColor(SmartUnit.highlightColor);
                            livingImages[selectedTab].setImageResource(livingImageIds[selectedTab][SmartUnit.layoutMode]);
                            livingTexts[selectedTab].setTextColor(SmartUnit.unselectedColor);

                            selectedTab = 3;

                            tabLayouts[3].setBackgroundResource(SmartUnit.selectedDrawable);
                            livingImages[selectedTab].setImageResource(livingImageIds[selectedTab][SmartUnit.styleIndex]);
                            livingTexts[selectedTab].setTextColor(SmartUnit.tabTextColor);

                            updateDisplay();
                            if (currencyTab.Key.equals("tab_currency")) {
                                hideCurrencyControls();
                            }
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    break;

            } /* End of onClick() */

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	} /* End of View.onClick() */

	@Override
	public final void onResume() {

		super.onResume();
		// Draws the current tab, then resyncs keypadShown with the keypad's visibility, because
		// the static flag outlives any one view.
		updateDisplay();

		if (keypadLayout != null) {
			keypadShown = (keypadLayout.getVisibility() == View.VISIBLE);
		}
	}

	@Override
	public final void onStop() {

		super.onStop();

		// Clearing ratesLoaded makes the next currency build recreate its adapter.
		ratesLoaded = false;

		prefsEditor.putInt("tab1_selected", selectedTab);
		// Selections are saved under each tab's Key, the same names onCreate and loadPreferences
		// read.
		prefsEditor.putInt(currencyTab.Key, selectedItemIndex[0]);
		prefsEditor.putInt(temperatureTab.Key, selectedItemIndex[1]);
		prefsEditor.putInt(timeTab.Key, selectedItemIndex[2]);
		prefsEditor.putInt(speedTab.Key, selectedItemIndex[3]);
		prefsEditor.apply();

		// The current value objects are handed back to the tabs' Scale, which onViewCreated and
		// loadPreferences copy into values.
		currencyTab.Scale = values[0];
		temperatureTab.Scale = values[1];
		timeTab.Scale = values[2];
		speedTab.Scale = values[3];
	}

	protected static boolean isCurrencyShown() {
        // Without a spinner only the activity's current page matters. With one, currency counts as
        // shown when page 1 is current, slot 0 is selected and it is the currency tab.
        if (regionSpinner == null) {
            return (SmartUnit.currentTabIndex() == 1);
        }

        return (SmartUnit.currentTabIndex() == 1
                && selectedTab == 0
                && currencyTab != null
                && currencyTab.Key.equals("tab_currency"));
    }
}

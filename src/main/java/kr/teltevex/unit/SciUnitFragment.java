/*
 * Runs one screen of a unit converter with four tab positions, each backed by a ConversionTab
 * whose key is read from preferences. It shows a list of every unit's converted value and an
 * on-screen keypad for typing the source number. Views, tabs, per-tab values, selected units and
 * edit flags are almost all static fields, so the static methods dismissInput, scrollAndShow and
 * loadSettings can be called from other classes, and every instance shares the same data. onCreate
 * builds the tabs and reads saved selections, onViewCreated binds views and the adapter, onStart
 * and onResume fill in unit names and draw, and onStop saves selections and hands values back to
 * the tabs. Key presses and tab changes go through onClick, change values or selectedIndex, and
 * redraw through showSelection, scrollAndShow and computeRows.
 */
package kr.teltevex.unit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calc.angle.AngleKeyProcessor;
import unitlist.UnitAdapter;
import unitlist.UnitItem;
import unitlist.UnitTouchListener;
import model.UnitValue;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Handles clicks on its own tabs, display, unit selector and keypad keys. A long press on the
 * display offers a paste from the clipboard through the context menu.
 */
public class SciUnitFragment extends Fragment implements View.OnClickListener {
    /**
     * Static view references are rebound in onViewCreated. scrollAndShow and dismissInput test the
     * views they touch for null, since they can run when no view is bound.
     */
    private static RecyclerView recyclerView;
    /**
     * Package-private, like activity, rows, unitNames, selectedIndex, selectedUnits and
     * currentUnit, and so reachable from other classes in kr.teltevex.unit.
     */
    static UnitAdapter adapter;
    private static TextView displayText;
    private static TextView unitSelector;
    private static LinearLayout[] tabLayouts;
    private static ImageView[] tabImages;
    private static TextView[] tabTexts;
    private static TextView formulaText;
    private static LinearLayout keypad;
    static FragmentActivity activity;
    /**
     * One ConversionTab per tab position. Each holds whatever key prefKeys[i] stores, so position
     * 0 may hold any tab, including tab_void, whatever the field name says.
     */
    private static ConversionTab pressureUnit;
    private static ConversionTab forceUnit;
    private static ConversionTab workUnit;
    private static ConversionTab powerUnit;
    /**
     * Backing list of the adapter. computeRows clears and refills it with one row per unit of the
     * selected tab plus a trailing empty row, then notifies the adapter.
     */
    static ArrayList<UnitItem> rows = new ArrayList<>();
    /**
     * True while the keypad is shown after a press on the display. onResume resynchronises it with
     * the keypad's real visibility.
     */
    private static boolean keypadVisible = false;
    /**
     * Preference keys holding the ConversionTab key for positions 0 to 3. onCreate, loadSettings
     * and onClick read them with the defaults tab_pressure, tab_force, tab_work and tab_power.
     */
    private static final String[] prefKeys = {"pref_sci0", "pref_sci1", "pref_sci2", "pref_sci3"};
    /**
     * Placeholder names, ten per tab, used only until onStart or loadSettings replaces each row
     * with that tab's Units array. The row length bounds selectedUnits in showSelection.
     */
    static String[][] unitNames = {{" ", " ", " ", " ", " ", " ", " ", " ", " ", " "},
            {" ", " ", " ", " ", " ", " ", " ", " ", " ", " "}, {" ", " ", " ", " ", " ", " ", " ", " ", " ", " "},
            {" ", " ", " ", " ", " ", " ", " ", " ", " ", " "}};
    /**
     * One row per tab and five icon variants per row. SmartUnit.layoutMode picks the normal icon
     * and SmartUnit.styleIndex the selected one, so both must stay within 0 to 4. The
     * placeholders are overwritten from the ConversionTab objects before use.
     */
    private static int[][] tabIcons = {{R.drawable.unit_void, R.drawable.unit_void, R.drawable.unit_void_dark,
            R.drawable.unit_void_dark, R.drawable.unit_void},
            {R.drawable.unit_void, R.drawable.unit_void, R.drawable.unit_void_dark, R.drawable.unit_void_dark,
            R.drawable.unit_void},
            {R.drawable.unit_void, R.drawable.unit_void, R.drawable.unit_void_dark, R.drawable.unit_void_dark,
            R.drawable.unit_void},
            {R.drawable.unit_void, R.drawable.unit_void, R.drawable.unit_void_dark, R.drawable.unit_void_dark,
            R.drawable.unit_void}};
    /**
     * Selected tab position, 0 to 3, used to index every per-tab array here. onStop saves it as
     * tab2_selected and onCreate reads it back.
     */
    static int selectedIndex = 0;
    /**
     * Selected unit per tab. It is stored in preferences under each tab's Key and read back with
     * the tab's DefaultIndex as fallback.
     */
    static int[] selectedUnits = {0, 0, 0, 0};
    /**
     * Copy of the selected tab's unit index, refreshed at the end of every computeRows.
     */
    static int currentUnit = 0;
    /**
     * Entered value per tab. onViewCreated and loadSettings point these at each ConversionTab's
     * Scale, key presses replace them with AngleKeyProcessor.pressKey results, and onStop writes
     * them back to Scale.
     */
    private static UnitValue[] values = {new UnitValue("0", 0.0d), new UnitValue("0", 0.0d), new UnitValue("0", 0.0d), new UnitValue("0", 0.0d)};
    // value of the current tab before keypad input started, restored if nothing was typed
    private static UnitValue savedValue = new UnitValue("0", 0.0d);
    /**
     * Whether each tab's value counts as typed. It starts true, so if the keypad is closed without
     * having been opened through the display, the current value is kept.
     */
    private static boolean[] valueEdited = {true, true, true, true};
    /**
     * Equals key bound in onViewCreated. onClick switches it between View.GONE and View.VISIBLE.
     */
    private TextView equalButton;
    private View rootView;
    /**
     * Default preferences and one editor made from them, both created in onCreate. onStop writes
     * through this same editor every time.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    /**
     * Redraws the selected tab's list and scrolls to row position. It passes offset 0, so
     * scrollAndShow takes its plain scrollToPosition branch.
     */
    static void showUnit(SciUnitFragment fragment, int position) {
        scrollAndShow(position, 0);
    }

    /**
     * Hides the keypad unless it is already hidden or SmartUnit.landscape keeps it on screen.
     * Returns true only when it actually hid it, so the caller can tell whether the call did
     * anything.
     */
    protected static boolean dismissInput() {
        // In landscape the keypad stays on screen, so nothing is hidden and false is returned. The
        // same happens when no keypad input is in progress.
        if (!keypadVisible || SmartUnit.landscape) {
            return false;
        }
        // keypad is null until onViewCreated binds it. The flag below is cleared either way.
        if (keypad != null) {
            keypad.setVisibility(View.INVISIBLE);
        }
        keypadVisible = false;
        // valueEdited is false only when the keypad was opened and no digit from 1 to 9 was
        // pressed and nothing pasted since. In that case the value that was shown before opening
        // is put back from savedValue. A redraw is only needed then, since otherwise the display
        // already shows the typed value.
        if (!valueEdited[selectedIndex]) {
            UnitValue value = values[selectedIndex];
            value.text = savedValue.text;
            value.value = savedValue.value;
            showSelection();
        }
        // A true result tells the caller the keypad was closed and any untyped value was put back.
        return true;
    }

    // Shortens long tab titles on small screens or with large font scales
    private static void abbreviateLabels() {
        // Labels are judged by the longer screen side, so portrait and landscape give the same
        // result. For example, 1280 by 720 gives 1280.
        int screenMax = Math.max(activity.getResources().getDisplayMetrics().widthPixels, activity.getResources().getDisplayMetrics().heightPixels);
        float fontScale = activity.getResources().getConfiguration().fontScale;
        // First pass runs on every device. These titles are replaced whatever the screen size or
        // font scale.
        for (int i = 0; i < 4; i++) {
            String text = tabTexts[i].getText().toString();
            if (text.equals("Concentration") || text.equals("Concentración") || text.equals("Concentratie") || text.equals("Concentração") || text.equals("Concentrație") || text.equals("Concentrazione")) {
                tabTexts[i].setText("Conc.");
            } else if (text.equals("Konsentraatio") || text.equals("Konsentrasi") || text.equals("Konsantrasyon")) {
                tabTexts[i].setText("Kons.");
            } else if (text.equals("Концентрация") || text.equals("Концентрація")) {
                tabTexts[i].setText("Конц-я");
            } else if (text.equals("Konzentration")) {
                tabTexts[i].setText("Konz.");
            } else if (text.equals("Συγκέντρωση")) {
                tabTexts[i].setText("Συκεντρ.");
            } else if (text.equals("Zgušnjavanje")) {
                tabTexts[i].setText("Zgusnoća");
            } else if (text.equals("Напряжение")) {
                tabTexts[i].setText("Напряж-е");
            }
        }
        // Large screens with normal font scale stop here. A longer side of 1280 at fontScale 1.0
        // returns, while 800 at 1.0, or 1280 at 1.15, goes on to the second pass.
        if (screenMax > 854 && fontScale < 1.09f) {
            return;
        }
        for (int i = 0; i < 4; i++) {
            // The text is read again, so a label already shortened by the first pass no longer
            // matches any name below.
            String text2 = tabTexts[i].getText().toString();
            if (text2.equals("Astronomie") || text2.equals("Astronomía") || text2.equals("Astronomia") || text2.equals("Astronomic") || text2.equals("Astronómia") || text2.equals("Astronomija")) {
                tabTexts[i].setText("Astronom");
            } else if (text2.equals("Астрономия") || text2.equals("Астрономія")) {
                tabTexts[i].setText("Астрон-я");
            } else if (text2.equals("Koncentrace") || text2.equals("Koncentráció") || text2.equals("Koncentrácia")) {
                tabTexts[i].setText("Konc.");
            } else if (text2.equals("التيار الكهربائي")) {
                tabTexts[i].setText("أمبير");
            } else if (text2.equals("Drehmoment")) {
                tabTexts[i].setText("Drehmom.");
            } else if (text2.equals("Viskositeetti")) {
                tabTexts[i].setText("Viskosität");
            } else if (text2.equals("Teljesítmény")) {
                tabTexts[i].setText("Teljesít.");
            } else if (text2.equals("Csillagászat")) {
                tabTexts[i].setText("Csillagász.");
            } else if (text2.equals("Massa jenis")) {
                tabTexts[i].setText("Densitas");
            } else if (text2.equals("Viscosidade")) {
                tabTexts[i].setText("Viscosida");
            } else if (text2.equals("Obrnuta sila")) {
                tabTexts[i].setText("Moment");
            } else if (text2.equals("ความหนาแน่น")) {
                tabTexts[i].setText("ความหนา");
            } else if (text2.equals("Magneettinen")) {
                tabTexts[i].setText("Magneetti");
            } else if (text2.equals("Magnetyczny")) {
                tabTexts[i].setText("Magnes");
            }
            // From fontScale 1.19 upward one more title is shortened, on top of the matches above.
            if (fontScale >= 1.19f && text2.equals("Αστρονομία")) {
                tabTexts[i].setText("Αστρονομ");
            }
            // From fontScale 1.3 a further set is shortened. These compare against text2, the
            // label read at the start of this iteration, so none of them depends on an earlier
            // replacement in the same pass.
            if (fontScale >= 1.3f) {
                if (text2.equals("Astronomy")) {
                    tabTexts[i].setText("Astro.");
                } else if (text2.equals("العزم الدوراني")) {
                    tabTexts[i].setText("عزم الدوران");
                } else if (text2.equals("Viscosidad")) {
                    tabTexts[i].setText("Viscosid.");
                } else if (text2.equals("Πυκνότητα")) {
                    tabTexts[i].setText("Πυκνότητ.");
                } else if (text2.equals("Puissance")) {
                    tabTexts[i].setText("Power");
                } else if (text2.equals("Viszkozitás")) {
                    tabTexts[i].setText("Viszkozit.");
                } else if (text2.equals("Densidade")) {
                    tabTexts[i].setText("Densidad.");
                } else if (text2.equals("Viscozitate")) {
                    tabTexts[i].setText("Viscozita.");
                } else if (text2.equals("Мощность")) {
                    tabTexts[i].setText("Мощн-ть");
                } else if (text2.equals("Плотность")) {
                    tabTexts[i].setText("Плот-ть");
                } else if (text2.equals("Потужність")) {
                    tabTexts[i].setText("Енергія");
                } else if (text2.equals("Magnetický") || text2.equals("Magnetisch") || text2.equals("Magnétique")) {
                    tabTexts[i].setText("Magnet");
                } else if (text2.equals("Μαγνητικός")) {
                    tabTexts[i].setText("Μαγνήτης");
                } else if (text2.equals("Магнитный")) {
                    tabTexts[i].setText("Магнит");
                }
            }
        }
    }

    private static void showSelection() {
        // An index at or past the end of the tab's unit list falls back to the first unit. For
        // example, 12 with ten names becomes 0.
        if (selectedUnits[selectedIndex] >= unitNames[selectedIndex].length) {
            selectedUnits[selectedIndex] = 0;
        }
        // Always uses offset 0, so the selected unit's row is brought into view without a pixel
        // offset.
        scrollAndShow(selectedUnits[selectedIndex], 0);
    }

    static void scrollAndShow(int position, int offset) {
        // computeRows runs first, so the list is refilled before it is scrolled and before the
        // display and selector texts are set.
        try {
            computeRows();
            if (recyclerView != null) {
                // A positive offset needs the LinearLayoutManager cast to place the row that many
                // pixels from the top. Zero or less uses the generic scrollToPosition.
                if (offset > 0) {
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, offset);
                } else {
                    recyclerView.getLayoutManager().scrollToPosition(position);
                }
            }
            if (displayText != null) {
                displayText.setText(values[selectedIndex].text);
            }
            if (unitSelector != null) {
                unitSelector.setText(unitNames[selectedIndex][selectedUnits[selectedIndex]]);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            selectedUnits[selectedIndex] = 0;
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String conversion;
        // The formula line is filled only when it is bound. The chain picks the ConversionTab of
        // the selected position. If that tab is null, or selectedIndex is outside 0 to 3, the
        // method returns without touching formulaText.
        if (formulaText != null) {
            if (selectedIndex == 0 && pressureUnit != null) {
                conversion = pressureUnit.describeConversion(SmartUnit.digitKind, unitNames[0][selectedUnits[0]]);
            } else if (selectedIndex == 1 && forceUnit != null) {
                conversion = forceUnit.describeConversion(SmartUnit.digitKind, unitNames[1][selectedUnits[1]]);
            } else if (selectedIndex == 2 && workUnit != null) {
                conversion = workUnit.describeConversion(SmartUnit.digitKind, unitNames[2][selectedUnits[2]]);
            } else if (selectedIndex != 3 || powerUnit == null) {
                return;
            } else {
                conversion = powerUnit.describeConversion(SmartUnit.digitKind, unitNames[3][selectedUnits[3]]);
            }
            formulaText.setText(conversion);
        }
    }

    /**
     * Builds one list row per unit of the selected tab. The entered number is first passed through
     * toBase for the currently selected unit. Each unit's row then gets fromBase of that result,
     * so the selected unit's own row is a round trip of the typed value.
     */
    private static void computeRows() {
        // Result of toBase for the selected tab's chosen unit and typed value. It is 0 when the
        // unit index is out of range.
        double conversionToBase;
        try {
            // Positions 0 to 2 pick their own tab, and any other selectedIndex falls through to
            // powerUnit.
            if (selectedIndex == 0) {
                conversionToBase = pressureUnit.toBase(unitNames[0][selectedUnits[0]], values[0].value);
            } else if (selectedIndex == 1) {
                conversionToBase = forceUnit.toBase(unitNames[1][selectedUnits[1]], values[1].value);
            } else if (selectedIndex == 2) {
                conversionToBase = workUnit.toBase(unitNames[2][selectedUnits[2]], values[2].value);
            } else {
                conversionToBase = powerUnit.toBase(unitNames[3][selectedUnits[3]], values[3].value);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            selectedUnits[selectedIndex] = 0;
            displayText.setText("0");
            unitSelector.setText(unitNames[selectedIndex][0]);
            conversionToBase = 0.0d;
        }
        // When SmartUnit.digitKind is above 0, the default locale is switched to US while the rows
        // are formatted, so CurrencyDb.formatNumber runs under US rules. It is restored at the
        // end. With 0 the device locale stays.
        int formatMode = SmartUnit.digitKind;
        Locale locale = Locale.getDefault();
        if (formatMode > 0) {
            Locale.setDefault(Locale.US);
        }
        // rows is shared with the adapter, so it is cleared and refilled in place rather than
        // replaced.
        rows.clear();
        for (int i = 0; i < unitNames[selectedIndex].length; i++) {
            // Each unit i converts the same base amount. The boolean passed to UnitItem marks only
            // the row of the selected unit.
            double conversionFromBase = selectedIndex == 0 ? pressureUnit.fromBase(unitNames[0][i], conversionToBase) : selectedIndex == 1 ? forceUnit.fromBase(unitNames[1][i], conversionToBase) : selectedIndex == 2 ? workUnit.fromBase(unitNames[2][i], conversionToBase) : powerUnit.fromBase(unitNames[3][i], conversionToBase);
            rows.add(new UnitItem(CurrencyDb.formatNumber(conversionFromBase, formatMode), unitNames[selectedIndex][i], selectedUnits[selectedIndex] == i));
        }
        // A blank row after the units, so the list holds unitNames[selectedIndex].length + 1
        // items, for example 11 for ten units.
        rows.add(new UnitItem("", "", false));
        adapter.notifyDataSetChanged();
        currentUnit = selectedUnits[selectedIndex];
        if (formatMode > 0) {
            Locale.setDefault(locale);
        }
    }

    /**
     * Used only with SmartUnit.keypadFlag. It gives the top and bottom digit rows each other's
     * images and spoken labels, so what is shown and announced matches the digit onClick sends.
     * The dark images are used only for the two dark themes checked here.
     */
    private void updateKeypadBackgrounds() {
        // Only MyTheme_UNIT_BLACK_d and MyTheme_UNIT_GREY_d get the dark images, and every other
        // theme gets the light set. The content descriptions below are set in both cases.
        if (SmartUnit.themeStyle == R.style.MyTheme_UNIT_BLACK_d || SmartUnit.themeStyle == R.style.MyTheme_UNIT_GREY_d) {
            ((TextView) this.rootView.findViewById(R.id.tab2_num1)).setBackgroundResource(R.drawable.num_7_dark);
            ((TextView) this.rootView.findViewById(R.id.tab2_num2)).setBackgroundResource(R.drawable.num_8_dark);
            ((TextView) this.rootView.findViewById(R.id.tab2_num3)).setBackgroundResource(R.drawable.num_9_dark);
            ((TextView) this.rootView.findViewById(R.id.tab2_num7)).setBackgroundResource(R.drawable.num_1_dark);
            ((TextView) this.rootView.findViewById(R.id.tab2_num8)).setBackgroundResource(R.drawable.num_2_dark);
            ((TextView) this.rootView.findViewById(R.id.tab2_num9)).setBackgroundResource(R.drawable.num_3_dark);
        } else {
            ((TextView) this.rootView.findViewById(R.id.tab2_num1)).setBackgroundResource(R.drawable.num_7);
            ((TextView) this.rootView.findViewById(R.id.tab2_num2)).setBackgroundResource(R.drawable.num_8);
            ((TextView) this.rootView.findViewById(R.id.tab2_num3)).setBackgroundResource(R.drawable.num_9);
            ((TextView) this.rootView.findViewById(R.id.tab2_num7)).setBackgroundResource(R.drawable.num_1);
            ((TextView) this.rootView.findViewById(R.id.tab2_num8)).setBackgroundResource(R.drawable.num_2);
            ((TextView) this.rootView.findViewById(R.id.tab2_num9)).setBackgroundResource(R.drawable.num_3);
        }
        ((TextView) this.rootView.findViewById(R.id.tab2_num1)).setContentDescription("7");
        ((TextView) this.rootView.findViewById(R.id.tab2_num2)).setContentDescription("8");
        ((TextView) this.rootView.findViewById(R.id.tab2_num3)).setContentDescription("9");
        ((TextView) this.rootView.findViewById(R.id.tab2_num7)).setContentDescription("1");
        ((TextView) this.rootView.findViewById(R.id.tab2_num8)).setContentDescription("2");
        ((TextView) this.rootView.findViewById(R.id.tab2_num9)).setContentDescription("3");
    }

    protected static void loadSettings(Context context) {
        try {
            // Builds fresh ConversionTab objects from the current preference values, replacing the
            // four static tabs. Unlike onCreate, it keeps selectedIndex as it is.
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            String prefPressure = defaultSharedPreferences.getString(prefKeys[0], "tab_pressure");
            String prefForce = defaultSharedPreferences.getString(prefKeys[1], "tab_force");
            String prefWork = defaultSharedPreferences.getString(prefKeys[2], "tab_work");
            String prefPower = defaultSharedPreferences.getString(prefKeys[3], "tab_power");
            pressureUnit = new ConversionTab(context, prefPressure);
            forceUnit = new ConversionTab(context, prefForce);
            workUnit = new ConversionTab(context, prefWork);
            powerUnit = new ConversionTab(context, prefPower);
            // Unit indexes are stored per ConversionTab Key rather than per position. The tab's
            // DefaultIndex is used when nothing is stored.
            selectedUnits[0] = defaultSharedPreferences.getInt(pressureUnit.Key, pressureUnit.DefaultIndex);
            selectedUnits[1] = defaultSharedPreferences.getInt(forceUnit.Key, forceUnit.DefaultIndex);
            selectedUnits[2] = defaultSharedPreferences.getInt(workUnit.Key, workUnit.DefaultIndex);
            selectedUnits[3] = defaultSharedPreferences.getInt(powerUnit.Key, powerUnit.DefaultIndex);
            // If the selected position now holds tab_void, its highlight is removed and position 0
            // becomes selected. The new selection is highlighted further down.
            if (new String[]{prefPressure, prefForce, prefWork, prefPower}[selectedIndex].equals("tab_void")) {
                tabTexts[selectedIndex].setTextColor(SmartUnit.unselectedColor);
                tabLayouts[selectedIndex].setBackgroundColor(SmartUnit.highlightColor);
                selectedIndex = 0;
            }
            // Icons are copied into tabIcons before any setImageResource, since the images below
            // are looked up there by SmartUnit.layoutMode.
            tabIcons[0][0] = pressureUnit.Icon;
            tabIcons[0][1] = pressureUnit.OGicon;
            tabIcons[0][2] = pressureUnit.Darkicon;
            tabIcons[0][3] = pressureUnit.Grayicon;
            tabIcons[0][4] = pressureUnit.Lighticon;
            tabIcons[1][0] = forceUnit.Icon;
            tabIcons[1][1] = forceUnit.OGicon;
            tabIcons[1][2] = forceUnit.Darkicon;
            tabIcons[1][3] = forceUnit.Grayicon;
            tabIcons[1][4] = forceUnit.Lighticon;
            tabIcons[2][0] = workUnit.Icon;
            tabIcons[2][1] = workUnit.OGicon;
            tabIcons[2][2] = workUnit.Darkicon;
            tabIcons[2][3] = workUnit.Grayicon;
            tabIcons[2][4] = workUnit.Lighticon;
            tabIcons[3][0] = powerUnit.Icon;
            tabIcons[3][1] = powerUnit.OGicon;
            tabIcons[3][2] = powerUnit.Darkicon;
            tabIcons[3][3] = powerUnit.Grayicon;
            tabIcons[3][4] = powerUnit.Lighticon;
            tabImages[0].setImageResource(tabIcons[0][SmartUnit.layoutMode]);
            tabImages[1].setImageResource(tabIcons[1][SmartUnit.layoutMode]);
            tabImages[2].setImageResource(tabIcons[2][SmartUnit.layoutMode]);
            tabImages[3].setImageResource(tabIcons[3][SmartUnit.layoutMode]);
            tabTexts[0].setText(pressureUnit.Title);
            tabTexts[1].setText(forceUnit.Title);
            tabTexts[2].setText(workUnit.Title);
            tabTexts[3].setText(powerUnit.Title);
            // tab_void positions get a fixed content description. Other positions have it cleared,
            // so a position that stopped being void loses the old one.
            if (pressureUnit.Key.equals("tab_void")) {
                tabLayouts[0].setContentDescription("void_1");
            } else {
                tabLayouts[0].setContentDescription(null);
            }
            if (forceUnit.Key.equals("tab_void")) {
                tabLayouts[1].setContentDescription("void_2");
            } else {
                tabLayouts[1].setContentDescription(null);
            }
            if (workUnit.Key.equals("tab_void")) {
                tabLayouts[2].setContentDescription("void_3");
            } else {
                tabLayouts[2].setContentDescription(null);
            }
            if (powerUnit.Key.equals("tab_void")) {
                tabLayouts[3].setContentDescription("void_4");
            } else {
                tabLayouts[3].setContentDescription(null);
            }
            // Shortening runs after the titles are set, since it matches against the text now
            // shown.
            abbreviateLabels();
            // values now refer to each tab's Scale objects, which are the ones onStop last stored.
            values[0] = pressureUnit.Scale;
            values[1] = forceUnit.Scale;
            values[2] = workUnit.Scale;
            values[3] = powerUnit.Scale;
            // The selected tab gets the selected drawable, the styleIndex icon and the tab text
            // colour, none of which the steps above set.
            tabLayouts[selectedIndex].setBackgroundResource(SmartUnit.selectedDrawable);
            tabImages[selectedIndex].setImageResource(tabIcons[selectedIndex][SmartUnit.styleIndex]);
            tabTexts[selectedIndex].setTextColor(SmartUnit.tabTextColor);
            // Unit names are swapped in last, just before showSelection checks the unit index
            // against them and redraws.
            unitNames[0] = pressureUnit.Units;
            unitNames[1] = forceUnit.Units;
            unitNames[2] = workUnit.Units;
            unitNames[3] = powerUnit.Units;
            showSelection();
        } catch (NullPointerException e) {
            // A NullPointerException, for example from a view array that stays null until
            // onViewCreated runs, skips every remaining step of the reload.
            e.printStackTrace();
        }
    }

    @Override
    public final void onClick(View view) {
        // Any exception thrown in a handler is printed and that click is dropped.
        try {
            int id = view.getId();
            if (id == R.id.tab2_layout0) {
                // A tab press does nothing when that tab is already selected or its stored key is
                // tab_void.
                if (selectedIndex != 0 && !prefs.getString(prefKeys[0], "tab_pressure").equals("tab_void")) {
                    // dismissInput runs while selectedIndex still names the old tab, so an untyped
                    // value is put back on the tab being left, not on the new one.
                    dismissInput();
                    // The old tab returns to the plain look with its layoutMode icon before
                    // selectedIndex changes.
                    tabLayouts[selectedIndex].setBackgroundColor(SmartUnit.highlightColor);
                    tabImages[selectedIndex].setImageResource(tabIcons[selectedIndex][SmartUnit.layoutMode]);
                    tabTexts[selectedIndex].setTextColor(SmartUnit.unselectedColor);
                    selectedIndex = 0;
                    // The new tab gets the selected drawable, the styleIndex icon and the tab text
                    // colour, then the list is redrawn for its units.
                    tabLayouts[0].setBackgroundResource(SmartUnit.selectedDrawable);
                    tabImages[selectedIndex].setImageResource(tabIcons[selectedIndex][SmartUnit.styleIndex]);
                    tabTexts[selectedIndex].setTextColor(SmartUnit.tabTextColor);
                    showSelection();
                }
            } else if (id == R.id.tab2_layout1) {
                // Same steps as for position 0, applied to position 1.
                if (selectedIndex != 1 && !prefs.getString(prefKeys[1], "tab_force").equals("tab_void")) {
                    dismissInput();
                    tabLayouts[selectedIndex].setBackgroundColor(SmartUnit.highlightColor);
                    tabImages[selectedIndex].setImageResource(tabIcons[selectedIndex][SmartUnit.layoutMode]);
                    tabTexts[selectedIndex].setTextColor(SmartUnit.unselectedColor);
                    selectedIndex = 1;
                    tabLayouts[1].setBackgroundResource(SmartUnit.selectedDrawable);
                    tabImages[selectedIndex].setImageResource(tabIcons[selectedIndex][SmartUnit.styleIndex]);
                    tabTexts[selectedIndex].setTextColor(SmartUnit.tabTextColor);
                    showSelection();
                }
            } else if (id == R.id.tab2_layout2) {
                // Same steps as for position 0, applied to position 2.
                if (selectedIndex != 2 && !prefs.getString(prefKeys[2], "tab_work").equals("tab_void")) {
                    dismissInput();
                    tabLayouts[selectedIndex].setBackgroundColor(SmartUnit.highlightColor);
                    tabImages[selectedIndex].setImageResource(tabIcons[selectedIndex][SmartUnit.layoutMode]);
                    tabTexts[selectedIndex].setTextColor(SmartUnit.unselectedColor);
                    selectedIndex = 2;
                    tabLayouts[2].setBackgroundResource(SmartUnit.selectedDrawable);
                    tabImages[selectedIndex].setImageResource(tabIcons[selectedIndex][SmartUnit.styleIndex]);
                    tabTexts[selectedIndex].setTextColor(SmartUnit.tabTextColor);
                    showSelection();
                }
            } else if (id == R.id.tab2_layout3) {
                // Same steps as for position 0, applied to position 3.
                if (selectedIndex != 3 && !prefs.getString(prefKeys[3], "tab_power").equals("tab_void")) {
                    dismissInput();
                    tabLayouts[selectedIndex].setBackgroundColor(SmartUnit.highlightColor);
                    tabImages[selectedIndex].setImageResource(tabIcons[selectedIndex][SmartUnit.layoutMode]);
                    tabTexts[selectedIndex].setTextColor(SmartUnit.unselectedColor);
                    selectedIndex = 3;
                    tabLayouts[3].setBackgroundResource(SmartUnit.selectedDrawable);
                    tabImages[selectedIndex].setImageResource(tabIcons[selectedIndex][SmartUnit.styleIndex]);
                    tabTexts[selectedIndex].setTextColor(SmartUnit.tabTextColor);
                    showSelection();
                }
            } else if (id == R.id.tab2_input) {
                // A press on the display toggles the keypad.
                if (SmartUnit.vibrate) {
                    AdRegionHelper.vibrate(activity);
                }
                // Toggles the keypad between View.INVISIBLE and View.VISIBLE, so
                // keypadVisible becomes true exactly when the keypad was hidden before this press.
                keypadVisible = keypad.getVisibility() == View.INVISIBLE;
                keypad.setVisibility(keypadVisible ? View.VISIBLE : View.INVISIBLE);
                // On opening, the current value goes into savedValue and the tab starts from 0.
                // valueEdited stays false until a digit 1 to 9, a paste or OK.
                if (keypadVisible) {
                    UnitValue value = values[selectedIndex];
                    savedValue.text = value.text;
                    savedValue.value = value.value;
                    value.text = "0";
                    value.value = 0.0d;
                    valueEdited[selectedIndex] = false;
                } else if (!valueEdited[selectedIndex]) {
                    UnitValue value = values[selectedIndex];
                    value.text = savedValue.text;
                    value.value = savedValue.value;
                } else {
                    // On closing with typed input, the value and display already match, so no
                    // redraw is done.
                    return;
                }
                showSelection();
            } else if (id == R.id.tab2_selector) {
                if (SmartUnit.vibrate) {
                    AdRegionHelper.vibrate(activity);
                }
                // With MyTheme_BROWN_d, the activity theme is switched to MyTheme_LIGHT only while
                // the dialog is built and shown, then set back.
                if (SmartUnit.themeStyle == R.style.MyTheme_BROWN_d) {
                    activity.setTheme(R.style.MyTheme_LIGHT);
                }
                try {
                    // The dialog lists the selected tab's unit names. The chosen item is handled
                    // by SelectionClickListener.
                    new AlertDialog.Builder(activity).setItems(unitNames[selectedIndex], new SelectionClickListener(this, 3)).show();
                } catch (WindowManager.BadTokenException e) {
                    // A BadTokenException from show() is printed and no dialog appears. The theme
                    // is still restored below.
                    e.printStackTrace();
                }
                if (SmartUnit.themeStyle == R.style.MyTheme_BROWN_d) {
                    activity.setTheme(SmartUnit.themeStyle);
                }
            } else if (id == R.id.tab2_num0) {
                // Keys 0, 00 (sent as '*'), point and back leave valueEdited unchanged. So they
                // alone do not keep a value when the keypad closes.
                values[selectedIndex] = AngleKeyProcessor.pressKey(values[selectedIndex], '0');
                if (SmartUnit.vibrate) {
                    AdRegionHelper.vibrate(activity);
                }
                showSelection();
            } else if (id == R.id.tab2_num00) {
                values[selectedIndex] = AngleKeyProcessor.pressKey(values[selectedIndex], '*');
                if (SmartUnit.vibrate) {
                    AdRegionHelper.vibrate(activity);
                }
                showSelection();
            } else if (id == R.id.tab2_num1) {
                // with the phone layout the top and bottom digit rows are swapped
                values[selectedIndex] = AngleKeyProcessor.pressKey(values[selectedIndex], SmartUnit.keypadFlag ? '7' : '1');
                if (SmartUnit.vibrate) {
                    AdRegionHelper.vibrate(activity);
                }
                showSelection();
                valueEdited[selectedIndex] = true;
            } else if (id == R.id.tab2_num7) {
                values[selectedIndex] = AngleKeyProcessor.pressKey(values[selectedIndex], SmartUnit.keypadFlag ? '1' : '7');
                if (SmartUnit.vibrate) {
                    AdRegionHelper.vibrate(activity);
                }
                showSelection();
                valueEdited[selectedIndex] = true;
            } else if (id == R.id.tab2_num2) {
                values[selectedIndex] = AngleKeyProcessor.pressKey(values[selectedIndex], SmartUnit.keypadFlag ? '8' : '2');
                if (SmartUnit.vibrate) {
                    AdRegionHelper.vibrate(activity);
                }
                showSelection();
                valueEdited[selectedIndex] = true;
            } else if (id == R.id.tab2_num8) {
                values[selectedIndex] = AngleKeyProcessor.pressKey(values[selectedIndex], SmartUnit.keypadFlag ? '2' : '8');
                if (SmartUnit.vibrate) {
                    AdRegionHelper.vibrate(activity);
                }
                showSelection();
                valueEdited[selectedIndex] = true;
            } else if (id == R.id.tab2_num3) {
                values[selectedIndex] = AngleKeyProcessor.pressKey(values[selectedIndex], SmartUnit.keypadFlag ? '9' : '3');
                if (SmartUnit.vibrate) {
                    AdRegionHelper.vibrate(activity);
                }
                showSelection();
                valueEdited[selectedIndex] = true;
            } else if (id == R.id.tab2_num9) {
                values[selectedIndex] = AngleKeyProcessor.pressKey(values[selectedIndex], SmartUnit.keypadFlag ? '3' : '9');
                if (SmartUnit.vibrate) {
                    AdRegionHelper.vibrate(activity);
                }
                showSelection();
                valueEdited[selectedIndex] = true;
            } else if (id == R.id.tab2_num4) {
                // The middle row, 4 to 6, is never swapped.
                values[selectedIndex] = AngleKeyProcessor.pressKey(values[selectedIndex], '4');
                if (SmartUnit.vibrate) {
                    AdRegionHelper.vibrate(activity);
                }
                showSelection();
                valueEdited[selectedIndex] = true;
            } else if (id == R.id.tab2_num5) {
                values[selectedIndex] = AngleKeyProcessor.pressKey(values[selectedIndex], '5');
                if (SmartUnit.vibrate) {
                    AdRegionHelper.vibrate(activity);
                }
                showSelection();
                valueEdited[selectedIndex] = true;
            } else if (id == R.id.tab2_num6) {
                values[selectedIndex] = AngleKeyProcessor.pressKey(values[selectedIndex], '6');
                if (SmartUnit.vibrate) {
                    AdRegionHelper.vibrate(activity);
                }
                showSelection();
                valueEdited[selectedIndex] = true;
            } else if (id == R.id.tab2_numpoint) {
                values[selectedIndex] = AngleKeyProcessor.pressKey(values[selectedIndex], '.');
                if (SmartUnit.vibrate) {
                    AdRegionHelper.vibrate(activity);
                }
                showSelection();
            } else if (id == R.id.tab2_numback) {
                values[selectedIndex] = AngleKeyProcessor.pressKey(values[selectedIndex], 'b');
                if (SmartUnit.vibrate) {
                    AdRegionHelper.vibrate(activity);
                }
                showSelection();
            } else if (id == R.id.tab2_numclear) {
                values[selectedIndex] = AngleKeyProcessor.pressKey(values[selectedIndex], 'c');
                if (SmartUnit.vibrate) {
                    AdRegionHelper.vibrate(activity);
                }
                showSelection();
                // Clear marks the tab unedited again, so closing the keypad afterwards brings back
                // the value saved on the last opening.
                valueEdited[selectedIndex] = false;
            } else if (id == R.id.tab2_4plus) {
                values[selectedIndex] = AngleKeyProcessor.pressKey(values[selectedIndex], '+');
                // An operator key reveals the equals key, from View.GONE to
                // View.VISIBLE. The equals key is hidden again when OK is pressed.
                if (this.equalButton != null && this.equalButton.getVisibility() == View.GONE) {
                    this.equalButton.setVisibility(View.VISIBLE);
                }
                if (SmartUnit.vibrate) {
                    AdRegionHelper.vibrate(activity);
                }
                showSelection();
            } else if (id == R.id.tab2_4minus) {
                // Same as plus: the operator is sent and a hidden equals key is revealed.
                values[selectedIndex] = AngleKeyProcessor.pressKey(values[selectedIndex], '-');
                if (this.equalButton != null && this.equalButton.getVisibility() == View.GONE) {
                    this.equalButton.setVisibility(View.VISIBLE);
                }
                if (SmartUnit.vibrate) {
                    AdRegionHelper.vibrate(activity);
                }
                showSelection();
            } else if (id == R.id.tab2_4multiply) {
                // Multiply is sent as the × sign, with the same equals-key handling as plus.
                values[selectedIndex] = AngleKeyProcessor.pressKey(values[selectedIndex], '\u00d7');
                if (this.equalButton != null && this.equalButton.getVisibility() == View.GONE) {
                    this.equalButton.setVisibility(View.VISIBLE);
                }
                if (SmartUnit.vibrate) {
                    AdRegionHelper.vibrate(activity);
                }
                showSelection();
            } else if (id == R.id.tab2_4divide) {
                // Divide is sent as the ÷ sign, with the same equals-key handling as plus.
                values[selectedIndex] = AngleKeyProcessor.pressKey(values[selectedIndex], '\u00f7');
                if (this.equalButton != null && this.equalButton.getVisibility() == View.GONE) {
                    this.equalButton.setVisibility(View.VISIBLE);
                }
                if (SmartUnit.vibrate) {
                    AdRegionHelper.vibrate(activity);
                }
                showSelection();
            } else if (id == R.id.tab2_4equal) {
                // Equals sends '=' and leaves the equals key visible until OK.
                values[selectedIndex] = AngleKeyProcessor.pressKey(values[selectedIndex], '=');
                if (SmartUnit.vibrate) {
                    AdRegionHelper.vibrate(activity);
                }
                showSelection();
            } else if (id == R.id.tab2_numok) {
                values[selectedIndex] = AngleKeyProcessor.pressKey(values[selectedIndex], 'k');
                if (this.equalButton != null && this.equalButton.getVisibility() == View.VISIBLE) {
                    this.equalButton.setVisibility(View.GONE);
                }
                if (SmartUnit.vibrate) {
                    AdRegionHelper.vibrate(activity);
                }
                // OK marks the value as typed before dismissInput, so the result of the key press
                // is kept instead of the saved value. In landscape OK has no listener.
                valueEdited[selectedIndex] = true;
                dismissInput();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onContextItemSelected(MenuItem menuItem) {
        // Item id 7 is the paste entry added in onCreateContextMenu.
        if (menuItem.getItemId() == 7) {
            // A null result leaves the value unchanged, but the item is still reported as handled.
            UnitValue clip = CurrencyDb.readClipboardNumber(activity, true);
            if (clip != null) {
                values[selectedIndex] = clip;
                // a paste counts as typed, so closing the keypad keeps it
                valueEdited[selectedIndex] = true;
                showSelection();
            }
            return true;
        }
        return super.onContextItemSelected(menuItem);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // activity is static, so each new instance replaces the reference all static methods use.
        activity = getActivity();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        this.prefsEditor = prefs.edit();
        String prefPressure = prefs.getString(prefKeys[0], "tab_pressure");
        String prefForce = prefs.getString(prefKeys[1], "tab_force");
        String prefWork = prefs.getString(prefKeys[2], "tab_work");
        String prefPower = prefs.getString(prefKeys[3], "tab_power");
        pressureUnit = new ConversionTab(activity, prefPressure);
        forceUnit = new ConversionTab(activity, prefForce);
        workUnit = new ConversionTab(activity, prefWork);
        powerUnit = new ConversionTab(activity, prefPower);
        // Selected tab position as saved by onStop, or 0 when none is stored.
        selectedIndex = prefs.getInt("tab2_selected", 0);
        // Unit indexes are read under each tab's Key, the same keys onStop writes.
        selectedUnits[0] = prefs.getInt(pressureUnit.Key, pressureUnit.DefaultIndex);
        selectedUnits[1] = prefs.getInt(forceUnit.Key, forceUnit.DefaultIndex);
        selectedUnits[2] = prefs.getInt(workUnit.Key, workUnit.DefaultIndex);
        selectedUnits[3] = prefs.getInt(powerUnit.Key, powerUnit.DefaultIndex);
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        // No paste entry is offered when CurrencyDb.readClipboardNumber returns null. The entry's
        // label shows the clipboard text.
        UnitValue clip = CurrencyDb.readClipboardNumber(activity, false);
        if (clip == null) {
            return;
        }
        contextMenu.add(Menu.NONE, 7, Menu.NONE, getString(R.string.msg_paste) + " : " + clip.text);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        try {
            // The layout comes from SmartUnit.scienceTabLayout. rootView is kept for every
            // findViewById in onViewCreated and updateKeypadBackgrounds.
            this.rootView = layoutInflater.inflate(SmartUnit.scienceTabLayout, viewGroup, false);
            return this.rootView;
        } catch (InflateException e) {
            // On InflateException null is returned and rootView is left unset.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        UnitFragment2.updateCurrencyControls();
        // Redraws from the current static state each time the fragment resumes.
        showSelection();
        if (keypad != null) {
            // keypadVisible is synced to the keypad's actual visibility, since dismissInput and
            // onClick rely on it.
            keypadVisible = keypad.getVisibility() == View.VISIBLE;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Unit names come from the tabs built in onCreate or a later loadSettings, before onResume
        // redraws with them.
        unitNames[0] = pressureUnit.Units;
        unitNames[1] = forceUnit.Units;
        unitNames[2] = workUnit.Units;
        unitNames[3] = powerUnit.Units;
    }

    @Override
    public final void onStop() {
        super.onStop();
        UnitFragment2.updateCurrencyControls();
        // Selection state goes to preferences through the shared editor.
        // SharedPreferences.Editor.apply() writes asynchronously.
        this.prefsEditor.putInt("tab2_selected", selectedIndex);
        this.prefsEditor.putInt(pressureUnit.Key, selectedUnits[0]);
        this.prefsEditor.putInt(forceUnit.Key, selectedUnits[1]);
        this.prefsEditor.putInt(workUnit.Key, selectedUnits[2]);
        this.prefsEditor.putInt(powerUnit.Key, selectedUnits[3]);
        this.prefsEditor.apply();
        // Current values are handed back to the tabs' Scale fields, where onViewCreated and
        // loadSettings read them.
        pressureUnit.Scale = values[0];
        forceUnit.Scale = values[1];
        workUnit.Scale = values[2];
        powerUnit.Scale = values[3];
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        try {
            // The static view arrays are rebuilt for this view, so views of an earlier instance
            // are no longer referenced from here.
            tabLayouts = new LinearLayout[4];
            tabLayouts[0] = this.rootView.findViewById(R.id.tab2_layout0);
            tabLayouts[0].setOnClickListener(this);
            tabLayouts[1] = this.rootView.findViewById(R.id.tab2_layout1);
            tabLayouts[1].setOnClickListener(this);
            tabLayouts[2] = this.rootView.findViewById(R.id.tab2_layout2);
            tabLayouts[2].setOnClickListener(this);
            tabLayouts[3] = this.rootView.findViewById(R.id.tab2_layout3);
            tabLayouts[3].setOnClickListener(this);
            tabImages = new ImageView[4];
            tabImages[0] = this.rootView.findViewById(R.id.image_sci0);
            tabImages[1] = this.rootView.findViewById(R.id.image_sci1);
            tabImages[2] = this.rootView.findViewById(R.id.image_sci2);
            tabImages[3] = this.rootView.findViewById(R.id.image_sci3);
            tabTexts = new TextView[4];
            tabTexts[0] = this.rootView.findViewById(R.id.text_sci0);
            tabTexts[1] = this.rootView.findViewById(R.id.text_sci1);
            tabTexts[2] = this.rootView.findViewById(R.id.text_sci2);
            tabTexts[3] = this.rootView.findViewById(R.id.text_sci3);
            formulaText = this.rootView.findViewById(R.id.tab2_formula);
            // The formula line is only ever shown here, never hidden, when SmartUnit.rewardedFlag
            // is set.
            if (SmartUnit.rewardedFlag && formulaText != null && formulaText.getVisibility() == View.GONE) {
                formulaText.setVisibility(View.VISIBLE);
            }
            // Icons are copied into tabIcons before any setImageResource, since the images below
            // are looked up there by SmartUnit.layoutMode.
            tabIcons[0][0] = pressureUnit.Icon;
            tabIcons[0][1] = pressureUnit.OGicon;
            tabIcons[0][2] = pressureUnit.Darkicon;
            tabIcons[0][3] = pressureUnit.Grayicon;
            tabIcons[0][4] = pressureUnit.Lighticon;
            tabIcons[1][0] = forceUnit.Icon;
            tabIcons[1][1] = forceUnit.OGicon;
            tabIcons[1][2] = forceUnit.Darkicon;
            tabIcons[1][3] = forceUnit.Grayicon;
            tabIcons[1][4] = forceUnit.Lighticon;
            tabIcons[2][0] = workUnit.Icon;
            tabIcons[2][1] = workUnit.OGicon;
            tabIcons[2][2] = workUnit.Darkicon;
            tabIcons[2][3] = workUnit.Grayicon;
            tabIcons[2][4] = workUnit.Lighticon;
            tabIcons[3][0] = powerUnit.Icon;
            tabIcons[3][1] = powerUnit.OGicon;
            tabIcons[3][2] = powerUnit.Darkicon;
            tabIcons[3][3] = powerUnit.Grayicon;
            tabIcons[3][4] = powerUnit.Lighticon;
            tabImages[0].setImageResource(tabIcons[0][SmartUnit.layoutMode]);
            tabImages[1].setImageResource(tabIcons[1][SmartUnit.layoutMode]);
            tabImages[2].setImageResource(tabIcons[2][SmartUnit.layoutMode]);
            tabImages[3].setImageResource(tabIcons[3][SmartUnit.layoutMode]);
            tabTexts[0].setText(pressureUnit.Title);
            tabTexts[1].setText(forceUnit.Title);
            tabTexts[2].setText(workUnit.Title);
            tabTexts[3].setText(powerUnit.Title);
            // Only tab_void positions get a content description here.
            if (pressureUnit.Key.equals("tab_void")) {
                tabLayouts[0].setContentDescription("void_1");
            }
            if (forceUnit.Key.equals("tab_void")) {
                tabLayouts[1].setContentDescription("void_2");
            }
            if (workUnit.Key.equals("tab_void")) {
                tabLayouts[2].setContentDescription("void_3");
            }
            if (powerUnit.Key.equals("tab_void")) {
                tabLayouts[3].setContentDescription("void_4");
            }
            abbreviateLabels();
            // From here on, values share the tabs' Scale objects.
            values[0] = pressureUnit.Scale;
            values[1] = forceUnit.Scale;
            values[2] = workUnit.Scale;
            values[3] = powerUnit.Scale;
            tabLayouts[selectedIndex].setBackgroundResource(SmartUnit.selectedDrawable);
            tabImages[selectedIndex].setImageResource(tabIcons[selectedIndex][SmartUnit.styleIndex]);
            tabTexts[selectedIndex].setTextColor(SmartUnit.tabTextColor);
            // Display and selector are bound after the tab setup. The display is clickable only in
            // portrait, where it toggles the keypad.
            displayText = this.rootView.findViewById(R.id.tab2_input);
            unitSelector = this.rootView.findViewById(R.id.tab2_selector);
            if (!SmartUnit.landscape) {
                displayText.setOnClickListener(this);
            }
            unitSelector.setOnClickListener(this);
            // A long press on the display opens the paste menu built in onCreateContextMenu.
            registerForContextMenu(displayText);
            recyclerView = this.rootView.findViewById(R.id.tab2_list);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // The adapter shares the static rows list, so computeRows updates it in place.
            adapter = new UnitAdapter(rows, activity, CurrencyDb.themeLayout(R.layout.unit_listrow_og), SmartUnit.dividerColor, 1);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, new LinearLayoutManager(activity).getOrientation());
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(activity, SmartUnit.dividerDrawable));
            recyclerView.addItemDecoration(dividerItemDecoration);
            // Row touches reach TopItemClickListener through UnitTouchListener.
            recyclerView.addOnItemTouchListener(new UnitTouchListener(activity, recyclerView, new TopItemClickListener()));
            keypad = this.rootView.findViewById(R.id.tab2_keypad);
            ((TextView) this.rootView.findViewById(R.id.tab2_num00)).setOnClickListener(this);
            ((TextView) this.rootView.findViewById(R.id.tab2_num0)).setOnClickListener(this);
            ((TextView) this.rootView.findViewById(R.id.tab2_num1)).setOnClickListener(this);
            ((TextView) this.rootView.findViewById(R.id.tab2_num2)).setOnClickListener(this);
            ((TextView) this.rootView.findViewById(R.id.tab2_num3)).setOnClickListener(this);
            ((TextView) this.rootView.findViewById(R.id.tab2_num4)).setOnClickListener(this);
            ((TextView) this.rootView.findViewById(R.id.tab2_num5)).setOnClickListener(this);
            ((TextView) this.rootView.findViewById(R.id.tab2_num6)).setOnClickListener(this);
            ((TextView) this.rootView.findViewById(R.id.tab2_num7)).setOnClickListener(this);
            ((TextView) this.rootView.findViewById(R.id.tab2_num8)).setOnClickListener(this);
            ((TextView) this.rootView.findViewById(R.id.tab2_num9)).setOnClickListener(this);
            ((TextView) this.rootView.findViewById(R.id.tab2_numback)).setOnClickListener(this);
            ((TextView) this.rootView.findViewById(R.id.tab2_numclear)).setOnClickListener(this);
            ((TextView) this.rootView.findViewById(R.id.tab2_4plus)).setOnClickListener(this);
            ((TextView) this.rootView.findViewById(R.id.tab2_4minus)).setOnClickListener(this);
            ((TextView) this.rootView.findViewById(R.id.tab2_4multiply)).setOnClickListener(this);
            ((TextView) this.rootView.findViewById(R.id.tab2_4divide)).setOnClickListener(this);
            // equalButton is kept as a field because the operator and OK branches of onClick
            // switch its visibility.
            this.equalButton = this.rootView.findViewById(R.id.tab2_4equal);
            this.equalButton.setOnClickListener(this);
            ((TextView) this.rootView.findViewById(R.id.tab2_numpoint)).setOnClickListener(this);
            // With a comma decimal separator, the point key shows a comma image but still sends
            // '.'.
            if (CurrencyDb.usesCommaDecimal()) {
                ((TextView) this.rootView.findViewById(R.id.tab2_numpoint)).setBackgroundResource(CurrencyDb.themeNumberImage(R.drawable.num_comma));
            }
            // In landscape OK gets no listener, which matches dismissInput never hiding the keypad
            // there.
            if (!SmartUnit.landscape) {
                ((TextView) this.rootView.findViewById(R.id.tab2_numok)).setOnClickListener(this);
            }
            // keypadFlag swaps the top and bottom digit rows in images and descriptions, matching
            // the digits onClick sends.
            if (SmartUnit.keypadFlag) {
                updateKeypadBackgrounds();
            }
        } catch (NullPointerException e) {
            // A missing view stops binding at that point. Views bound before it stay bound.
            e.printStackTrace();
        }
    }
}

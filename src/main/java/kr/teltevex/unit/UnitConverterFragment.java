/*
 * Runs a four-tab unit converter screen in which each tab slot is a ConversionTab built from a
 * kind string stored in preferences. A tab either lists every unit's converted value for one typed
 * input, or, when its Default column count is above zero, shows a fixed multi-column table from
 * the tab's option table. Almost all state lives in static fields shared across instances: the
 * selected tab, the selected unit and input of each tab, the keypad snapshot and the views bound
 * in onViewCreated. Keypad taps go through onClick to AngleKeyProcessor.pressKey, whose result
 * replaces the tab's input. refreshDisplay then calls refreshList and populateList, which convert
 * that input through toBase and fromBase and redraw. onCreate builds the tabs and restores
 * selections, onViewCreated binds views, onStart copies unit names, onResume draws, onStop saves,
 * and loadPreferences repeats the build and redraw from preferences on demand.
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

import unitlist.UnitAdapter;
import unitlist.UnitItem;
import unitlist.UnitTouchListener;
import app.currency.DefaultUnits;
import app.calc.angle.AngleKeyProcessor;
import model.UnitValue;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * One listener serves every tab container, keypad key, the input and the selector; onClick tells
 * them apart by view id.
 */
public class UnitConverterFragment
extends Fragment
implements View.OnClickListener {
    /**
     * Root of the inflated layout. Every findViewById in this class goes through it, including the
     * header lookups in refreshList, so those steps need onCreateView to have succeeded.
     */
    private static View rootView;
    /**
     * Shows either one row per unit or the table rows; refreshList swaps its adapter between the
     * single-column and multi-column forms.
     */
    private static RecyclerView unitList;
    /**
     * Shows the selected tab's typed input in list mode and is hidden in table mode. Tapping it
     * toggles the keypad, but the listener is only set in portrait.
     */
    private static TextView inputView;
    /**
     * Shows the selected unit's name; tapping it opens a dialog listing the current tab's
     * unitNames.
     */
    private static TextView selectorView;
    /**
     * Column-header rows above four- and five-column tables. refreshList shows at most one of them
     * in table mode and hides both in list mode.
     */
    private static LinearLayout rowFour;
    private static LinearLayout rowFive;
    /**
     * Optional line describing the conversion for the selected unit. refreshList fills it last,
     * and onViewCreated unhides it only when SmartUnit.rewardedFlag is set.
     */
    private static TextView formulaView;
    /**
     * The point key. Its background switches between a degree-style image and a plain one
     * depending on the selected unit, and between comma and dot by CurrencyDb.usesCommaDecimal.
     */
    private static TextView decimalButton;
    /**
     * Portrait keypad container. Its INVISIBLE or VISIBLE state is what tab3_input and onResume
     * read back into keypadOpen.
     */
    private static LinearLayout keypadLayout;
    /**
     * Indexed by tab slot 0 to 3 and filled in onViewCreated: the clickable container of each tab;
     * tabIcons and tabLabels below follow the same indexing.
     */
    private static LinearLayout[] tabLayouts;
    /**
     * Per tab, the ConversionTab Default value. Zero or less selects list mode with an input,
     * while a value above zero selects table mode with that many columns.
     */
    private static int[] tabColumnCounts;
    private static ImageView[] tabIcons;
    private static TextView[] tabLabels;
    /**
     * Per-instance preferences, read in onClick to check a slot's kind at tap time and written in
     * onStop. The editor is created once in onCreate and reused.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * The four tab slots, indexes 0 to 3 in this order, each built from the kind string under the
     * matching prefKeys entry, whatever kind that is. Per-tab code picks among them with an
     * if-chain on selectedTab.
     */
    private static ConversionTab angleUnits;
    private static ConversionTab dataUnits;
    private static ConversionTab fuelUnits;
    private static ConversionTab cookingUnits;
    /**
     * tabDrawables[tab][k] holds, for k = 0..4: Icon, OGicon, Darkicon,
     * Grayicon and Lighticon. Unselected tabs use column SmartUnit.layoutMode and the
     * selected tab uses SmartUnit.styleIndex, so both must stay within 0..4.
     */
    private static int[][] tabDrawables;
    /**
     * Preference keys holding each slot's kind string; the kind "tab_void" marks a slot that
     * onClick will not select.
     */
    private static final String[] prefKeys;
    /**
     * Index 0 to 3 of the visible tab, used to index values, selectedIndex, unitNames, editing and
     * the tab view arrays; saved under "tab3_selected" in onStop.
     */
    static int selectedTab;
    /**
     * Per tab, the position of the chosen unit within unitNames, saved under that tab's Key.
     * Out-of-range values are reset to 0 by refreshDisplay or by the
     * ArrayIndexOutOfBoundsException handlers.
     */
    static int[] selectedIndex;
    /**
     * The selection seen at the end of the last rebuild: the current tab's selectedIndex after
     * populateList, or 0 after populateUnitRows.
     */
    static int lastSelected;
    /**
     * Per tab, the current input as text plus parsed number. A keypad tap replaces the entry with
     * whatever AngleKeyProcessor.pressKey returns, and populateList converts its value.
     */
    private static UnitValue[] values;
    /**
     * Copy of the selected tab's input, taken when the keypad opens so it can be put back if the
     * keypad closes with nothing kept. It is one shared object, not one per tab.
     */
    private static UnitValue savedValue;
    /**
     * Per tab, whether the input entered since the keypad opened is kept. When it is false,
     * hideKeypad and the tab3_input toggle copy savedValue back into the tab's input.
     */
    private static boolean[] editing;
    /**
     * Mirrors keypadLayout being visible; hideKeypad acts only while it is true.
     */
    private static boolean keypadOpen;
    /**
     * Adapter currently attached to unitList. refreshList replaces it, and populateList and
     * populateUnitRows notify it after rewriting listItems.
     */
    static UnitAdapter listAdapter;
    /**
     * Backing rows shared by every adapter made here. populateList and populateUnitRows clear and
     * refill this same list rather than building a new one.
     */
    static ArrayList<UnitItem> listItems;
    /**
     * Per tab, the unit names shown in list mode. A first name of "rad" switches on the special
     * unit handling in refreshList, populateList and the point key.
     */
    static String[][] unitNames;
    /**
     * Set by populateUnitRows once table rows have replaced the adapter, so the next list-mode
     * refresh builds a fresh single-column adapter; populateList clears it.
     */
    static boolean needsRebuild;
    /**
     * Activity from the last onCreate, used by the static code as the Context for adapters,
     * dialogs, resources and vibration.
     */
    static FragmentActivity hostActivity;
    /**
     * Equals key: operator keys make it visible and the OK key hides it again.
     */
    private TextView equalsButton;

    static {
        // Ten single-space placeholders per tab keep unitNames non-null and sized until onStart or
        // loadPreferences swaps in each tab's Units.
        unitNames = new String[][]{{" ", " ", " ", " ", " ", " ", " ", " ", " ", " "}, {" ", " ", " ", " ", " ", " ", " ", " ", " ", " "}, {" ", " ", " ", " ", " ", " ", " ", " ", " ", " "}, {" ", " ", " ", " ", " ", " ", " ", " ", " ", " "}};
        selectedTab = 0;
        selectedIndex = new int[]{0, 0, 0, 0};
        lastSelected = 0;
        // One zero input per tab; onViewCreated and loadPreferences replace these with each tab's
        // Scale.
        values = new UnitValue[]{new UnitValue("0", 0.0), new UnitValue("0", 0.0), new UnitValue("0", 0.0), new UnitValue("0", 0.0)};
        savedValue = new UnitValue("0", 0.0);
        // Starting true means hideKeypad restores nothing before tab3_input has taken a snapshot
        // into savedValue.
        editing = new boolean[]{true, true, true, true};
        keypadOpen = false;
        listItems = new ArrayList();
        needsRebuild = false;
        prefKeys = new String[]{"pref_misc0", "pref_misc1", "pref_misc2", "pref_misc3"};
        // Placeholder icons fill all five columns for every tab until onViewCreated or
        // loadPreferences copies in each tab's own icons.
        tabDrawables = new int[][]{{R.drawable.unit_void, R.drawable.unit_void, R.drawable.unit_void_dark, R.drawable.unit_void_dark, R.drawable.unit_void}, {R.drawable.unit_void, R.drawable.unit_void, R.drawable.unit_void_dark, R.drawable.unit_void_dark, R.drawable.unit_void}, {R.drawable.unit_void, R.drawable.unit_void, R.drawable.unit_void_dark, R.drawable.unit_void_dark, R.drawable.unit_void}, {R.drawable.unit_void, R.drawable.unit_void, R.drawable.unit_void_dark, R.drawable.unit_void_dark, R.drawable.unit_void}};
    }

    /**
     * Redraws the current tab and, in list mode, scrolls so list position index is brought into
     * view; selectedIndex itself is left as it is.
     */
    static void selectUnit(UnitConverterFragment fragment, int index) {
        refreshList(index, 0);
    }

    /**
     * Closes the portrait keypad and returns true, or does nothing and returns false when the
     * keypad is closed or the screen is landscape. With editing false for the current tab, it
     * copies savedValue's text and value into the existing UnitValue and redraws. With editing
     * true, the typed value stays and no redraw happens here. It works on selectedTab, so a tab
     * switch must call it before changing selectedTab.
     */
    protected static boolean hideKeypad() {
        if (keypadOpen && !SmartUnit.landscape) {
            if (keypadLayout != null) {
                keypadLayout.setVisibility(View.INVISIBLE);
            }
            keypadOpen = false;
            if (!editing[selectedTab]) {
                // restore the value that was shown before the keypad opened
                UnitValue current = values[selectedTab];
                current.text = savedValue.text;
                current.value = savedValue.value;
                refreshDisplay();
            }
            return true;
        }
        return false;
    }

    // Shortens tab labels that do not fit on small screens or with large fonts.
    private static void shortenLabels() {
        // Takes the larger screen dimension in pixels, so the size test below gives the same
        // answer in portrait and landscape.
        int maxSize = Math.max(hostActivity.getResources().getDisplayMetrics().widthPixels,
                hostActivity.getResources().getDisplayMetrics().heightPixels);
        // User font scale, where 1.0 is the default text size and larger values mean larger text.
        float fontScale = hostActivity.getResources().getConfiguration().fontScale;
        // First pass, on every screen: a label whose whole text matches one of the listed titles
        // gets a shorter form.
        for (int n = 0; n < 4; ++n) {
            String label = tabLabels[n].getText().toString();
            TextView textView = tabLabels[n];
            if (label.equals("\u03a6\u03c9\u03c4\u03b5\u03b9\u03bd\u03cc\u03c4\u03b7\u03c4\u03b1")) {
                textView.setText("\u03a6\u03c9\u03c4\u03b5\u03b9\u03bd\u03cc\u03c4.");
            } else if (label.equals("Rayonnement")) {
                textView.setText("Rayons");
            } else if (label.equals("Fuseau horaire")) {
                textView.setText("Fuseau hor");
            } else if (label.equals("Illuminamento")) {
                textView.setText("Illuminam");
            } else if (label.equals("\u041e\u0441\u0432\u0435\u0449\u0435\u043d\u043d\u043e\u0441\u0442\u044c")) {
                textView.setText("\u041e\u0441\u0432\u0435\u0449\u0435\u043d\u0438\u0435");
            } else if (label.equals("\u0427\u0430\u0441\u043e\u0432\u043e\u0439 \u043f\u043e\u044f\u0441")
                    || label.equals("\u0427\u0430\u0441\u043e\u0432\u0438\u0439 \u043f\u043e\u044f\u0441")) {
                textView.setText("\u0427\u0430\u0441\u043e\u0432. \u043f\u043e\u044f\u0441");
            }
        }
        // The second pass is skipped only when the larger side exceeds 854 pixels and the font
        // scale is below 1.09. For example, 1920 pixels at scale 1.0 stops here, while 800 pixels,
        // or scale 1.1 on any screen, goes on.
        if (maxSize > 854 && fontScale < 1.09f) {
            return;
        }
        // Each label is read again, so text already changed by the first pass can shrink further.
        // For example, "Fuseau horaire" became "Fuseau hor" above and becomes "Zone hor" below at
        // font scale 1.3 or more.
        for (int n = 0; n < 4; ++n) {
            // label keeps the text from the start of this iteration, so several blocks below can
            // match the same label and the last setText wins. At scale 1.3, "Blood sugar" is set
            // to "Bloodsugar" and then to "Glucose".
            String label = tabLabels[n].getText().toString();
            TextView textView = tabLabels[n];
            if (label.equals("Blood sugar")) {
                textView.setText("Bloodsugar");
            } else if (label.equals("Beleuchtung")) {
                textView.setText("Beleuch.");
            } else if (label.equals("\u010casov\u00e9 p\u00e1smo")) {
                textView.setText("\u010cas. z\u00f3na");
            } else if (label.equals("Combustible")) {
                textView.setText("Carburante");
            } else if (label.equals("Zona horaria")) {
                textView.setText("Zona local");
            } else if (label.equals("Iluminancia")) {
                textView.setText("Iluminan.");
            } else if (label.equals("\u0391\u03ba\u03c4\u03b9\u03bd\u03bf\u03b2\u03bf\u03bb\u03af\u03b1")) {
                textView.setText("\u0391\u03ba\u03c4\u03b9\u03bd\u03bf\u03b2.");
            } else if (label.equals("\u0396\u03ce\u03bd\u03b7 \u03ce\u03c1\u03b1\u03c2")) {
                textView.setText("\u0396\u03ce\u03bd\u03b7 \u03ce\u03c1\u03b1");
            } else if (label.equals("Aikavy\u00f6hyke")) {
                textView.setText("Aikavy\u00f6h.");
            } else if (label.equals("Verensokeri")) {
                textView.setText("Glukoosi");
            } else if (label.equals("Megvil\u00e1g\u00edt\u00e1s")) {
                textView.setText("Megvil\u00e1g\u00edt.");
            } else if (label.equals("\u00dczemanyag")) {
                textView.setText("\u00dczemanya");
            } else if (label.equals("Zona waktu")) {
                textView.setText("Zon.waktu");
            } else if (label.equals("Voorvoegsel")) {
                textView.setText("SI-prefix");
            } else if (label.equals("Bloedsuiker")) {
                textView.setText("Bloedsuik.");
            } else if (label.equals("Przedrostek")) {
                textView.setText("Przedrost.");
            } else if (label.equals("O\u015bwietlenie")) {
                textView.setText("O\u015bwietlen.");
            } else if (label.equals("Combust\u00edvel")) {
                textView.setText("Combust\u00ed");
            } else if (label.equals("Fuso hor\u00e1rio")) {
                textView.setText("Fuso hor.");
            } else if (label.equals("Combustibil")) {
                textView.setText("Combustib");
            } else if (label.equals("\u041e\u0441\u0432\u0435\u0449\u0435\u043d\u0438\u0435")) {
                textView.setText("\u041e\u0441\u0432\u0435\u0449-\u0442\u044c");
            } else if (label.equals("\u0427\u0430\u0441\u043e\u0432. \u043f\u043e\u044f\u0441")) {
                textView.setText("\u0427\u0430\u0441.\u043f\u043e\u044f\u0441");
            } else if (label.equals("\u010casov\u00e9 p\u00e1smo")) {
                textView.setText("\u010cas. z\u00f3na");
            } else if (label.equals("Zaman dilimi")) {
                textView.setText("Zam dilimi");
            }
            // Extra shortening that applies only from font scale 1.19 upward.
            if (fontScale >= 1.19f && label.equals("Vreme-zona")) {
                textView.setText("Vrem.zona");
            }
            // Strongest shortening, only at font scale 1.3 and above; each branch compares the
            // label as it was when this iteration began.
            if (fontScale >= 1.3f) {
                if (label.equals("Illuminance")) {
                    textView.setText("Lux");
                } else if (label.equals("Blood sugar")) {
                    textView.setText("Glucose");
                } else if (label.equals("Time zone")) {
                    textView.setText("TZ area");
                } else if (label.equals("Blutzucker")) {
                    textView.setText("Blutzuck.");
                } else if (label.equals("Combustible")) {
                    textView.setText("Combust.");
                } else if (label.equals("Zona horaria")) {
                    textView.setText("Zona hor.");
                } else if (label.equals("Ruoanlaitto")) {
                    textView.setText("Ruoanlait.");
                } else if (label.equals("Ruoanlaitto")) {
                    textView.setText("Ruoanlait.");
                } else if (label.equals("Fuseau hor")) {
                    textView.setText("Zone hor");
                } else if (label.equals("Megvil\u00e1g\u00edt\u00e1s")) {
                    textView.setText("Lux");
                } else if (label.equals("Adatt\u00e1rol\u00e1s")) {
                    textView.setText("Adatt\u00e1rol\u00e1s");
                } else if (label.equals("Carburante")) {
                    textView.setText("Carburant");
                } else if (label.equals("Fuso orario")) {
                    textView.setText("Fuso orari");
                } else if (label.equals("Strefa czas")) {
                    textView.setText("Stref. czas");
                } else if (label.equals("Ilumina\u00e7\u00e3o")) {
                    textView.setText("Ilumina\u00e7.");
                } else if (label.equals("\u041a\u0443\u043b\u0438\u043d\u0430\u0440\u0438\u044f")) {
                    textView.setText("\u041a\u0443\u043b\u0438\u043d-\u044f");
                } else if (label.equals("\u0413\u043b\u0438\u043a\u0435\u043c\u0438\u044f")) {
                    textView.setText("\u0413\u043b\u044e\u043a\u043e\u0437\u0430");
                } else if (label.equals("\u0414\u0432\u043e\u0438\u0447\u043d\u044b\u0439")) {
                    textView.setText("\u0414\u0432\u043e\u0438\u0447-\u0439");
                } else if (label.equals("\u041e\u0441\u0432\u0456\u0442\u043b\u0435\u043d\u0456\u0441\u0442\u044c")) {
                    textView.setText("\u0421\u0432\u0456\u0442\u043b\u043e");
                } else if (label.equals("Osvetljenje")) {
                    textView.setText("Lux");
                } else if (label.equals("\u0160e\u0107er u krvi")) {
                    textView.setText("Glukoza");
                } else if (label.equals("Ayd\u0131nlatma")) {
                    textView.setText("Lux");
                }
            }
            // A separate chain for another group of titles. It runs at any scale once the second
            // pass is reached, and several spellings can map to one short form.
            if (label.equals("Astronomie") || label.equals("Astronom\u00eda") || label.equals("Astronomia")
                    || label.equals("Astronomic") || label.equals("Astron\u00f3mia") || label.equals("Astronomija")) {
                textView.setText("Astronom");
            } else if (label.equals("\u0410\u0441\u0442\u0440\u043e\u043d\u043e\u043c\u0438\u044f")
                    || label.equals("\u0410\u0441\u0442\u0440\u043e\u043d\u043e\u043c\u0456\u044f")) {
                textView.setText("\u0410\u0441\u0442\u0440\u043e\u043d-\u044f");
            } else if (label.equals("Drehmoment")) {
                textView.setText("Drehmom.");
            } else if (label.equals("Viskositeetti")) {
                textView.setText("Viskosit\u00e4t");
            } else if (label.equals("Csillag\u00e1szat")) {
                textView.setText("Csillag\u00e1sz.");
            } else if (label.equals("Massa jenis")) {
                textView.setText("Densitas");
            } else if (label.equals("Viscosidade")) {
                textView.setText("Viscosida");
            } else if (label.equals("Obrnuta sila")) {
                textView.setText("Moment");
            } else if (label.equals("\u0e04\u0e27\u0e32\u0e21\u0e2b\u0e19\u0e32\u0e41\u0e19\u0e48\u0e19")) {
                textView.setText("\u0e04\u0e27\u0e32\u0e21\u0e2b\u0e19\u0e32");
            }
            if (fontScale >= 1.19f && label.equals("\u0391\u03c3\u03c4\u03c1\u03bf\u03bd\u03bf\u03bc\u03af\u03b1")) {
                textView.setText("\u0391\u03c3\u03c4\u03c1\u03bf\u03bd\u03bf\u03bc");
            }
            // Further cuts for this group that apply only at font scale 1.3 and above.
            if (fontScale >= 1.3f) {
                if (label.equals("Astronomy")) {
                    textView.setText("Astro.");
                } else if (label.equals("\u0627\u0644\u0639\u0632\u0645 \u0627\u0644\u062f\u0648\u0631\u0627\u0646\u064a")) {
                    textView.setText("\u0639\u0632\u0645 \u0627\u0644\u062f\u0648\u0631\u0627\u0646");
                } else if (label.equals("Viscosidad")) {
                    textView.setText("Viscosid.");
                } else if (label.equals("\u03a0\u03c5\u03ba\u03bd\u03cc\u03c4\u03b7\u03c4\u03b1")) {
                    textView.setText("\u03a0\u03c5\u03ba\u03bd\u03cc\u03c4\u03b7\u03c4.");
                } else if (label.equals("Viszkozit\u00e1s")) {
                    textView.setText("Viszkozit.");
                } else if (label.equals("Densidade")) {
                    textView.setText("Densidad.");
                } else if (label.equals("Viscozitate")) {
                    textView.setText("Viscozita.");
                } else if (label.equals("\u041f\u043b\u043e\u0442\u043d\u043e\u0441\u0442\u044c")) {
                    textView.setText("\u041f\u043b\u043e\u0442-\u0442\u044c");
                }
            }
        }
    }

    /**
     * Redraws the current tab scrolled to its selected unit. An index past the tab's names, such
     * as 12 when the tab has 10, is reset to 0 first, so the scroll and the selector lookup stay
     * in range.
     */
    private static void refreshDisplay() {
        if (selectedIndex[selectedTab] >= unitNames[selectedTab].length) {
            selectedIndex[selectedTab] = 0;
        }
        refreshList(selectedIndex[selectedTab], 0);
    }

    /**
     * Rebuilds the list for selectedTab in one of two modes, then updates the point key image and
     * the formula line. position and offset only affect scrolling in list mode: a positive offset
     * places position that many pixels from the top, otherwise position is just brought into view.
     */
    static void refreshList(int position, int offset) {
        try {
            int tab = selectedTab;
            // Table mode: a column count above zero shows the tab's option table instead of a
            // typed input.
            if (tabColumnCounts[tab] > 0) {
                // table tabs show fixed rows with column headers
                String[] headers;
                if (tab == 0 && angleUnits != null) {
                    listAdapter = createAdapter(tabColumnCounts[0]);
                    headers = angleUnits.getOptions();
                } else if (tab == 1 && dataUnits != null) {
                    listAdapter = createAdapter(tabColumnCounts[1]);
                    headers = dataUnits.getOptions();
                } else if (tab == 2 && fuelUnits != null) {
                    listAdapter = createAdapter(tabColumnCounts[2]);
                    headers = fuelUnits.getOptions();
                } else if (tab != 3 || cookingUnits == null) {
                    listAdapter = createAdapter(4);
                    headers = DefaultUnits.defaultHeaders();
                } else {
                    listAdapter = createAdapter(tabColumnCounts[3]);
                    headers = cookingUnits.getOptions();
                }
                // A new adapter is attached on every table refresh, before populateUnitRows fills
                // listItems and notifies it.
                unitList.setAdapter(listAdapter);
                populateUnitRows();
                // The typed input and the unit selector do not apply to tables, so both are
                // removed from the layout.
                if (inputView != null) {
                    inputView.setVisibility(View.GONE);
                }
                if (selectorView != null) {
                    selectorView.setVisibility(View.GONE);
                }
                // Only column counts 4 and 5 have header rows, and for each of them exactly one
                // row is shown.
                int columns = tabColumnCounts[selectedTab];
                if (columns == 4 && rowFour != null) {
                    rowFour.setVisibility(View.VISIBLE);
                    if (rowFive != null) {
                        rowFive.setVisibility(View.GONE);
                    }
                } else if (columns == 5) {
                    if (rowFive != null) {
                        rowFive.setVisibility(View.VISIBLE);
                        if (rowFour != null) {
                            rowFour.setVisibility(View.GONE);
                        }
                    }
                }
                // headers must hold at least as many entries as there are columns. Otherwise the
                // ArrayIndexOutOfBoundsException handler below resets the selection and the rest
                // of the redraw is skipped.
                if (columns == 4) {
                    ((TextView) rootView.findViewById(R.id.unit_value341)).setText(headers[0]);
                    ((TextView) rootView.findViewById(R.id.unit_value342)).setText(headers[1]);
                    ((TextView) rootView.findViewById(R.id.unit_value343)).setText(headers[2]);
                    ((TextView) rootView.findViewById(R.id.unit_value344)).setText(headers[3]);
                } else if (columns == 5) {
                    ((TextView) rootView.findViewById(R.id.unit_value351)).setText(headers[0]);
                    ((TextView) rootView.findViewById(R.id.unit_value352)).setText(headers[1]);
                    ((TextView) rootView.findViewById(R.id.unit_value353)).setText(headers[2]);
                    ((TextView) rootView.findViewById(R.id.unit_value354)).setText(headers[3]);
                    ((TextView) rootView.findViewById(R.id.unit_value355)).setText(headers[4]);
                }
            } else {
                // List mode: header rows hidden, typed input and unit selector shown.
                if (rowFour != null) {
                    rowFour.setVisibility(View.GONE);
                }
                if (rowFive != null) {
                    rowFive.setVisibility(View.GONE);
                }
                if (inputView != null) {
                    inputView.setVisibility(View.VISIBLE);
                }
                if (selectorView != null) {
                    selectorView.setVisibility(View.VISIBLE);
                }
                // Table mode leaves a multi-column adapter attached, so needsRebuild makes this
                // branch put back a single-column one before the rows are refilled.
                if (needsRebuild) {
                    listAdapter = new UnitAdapter(listItems, hostActivity, CurrencyDb.themeLayout(R.layout.unit_listrow_og), SmartUnit.dividerColor, 1);
                    unitList.setAdapter(listAdapter);
                }
                populateList();
                if (unitList != null) {
                    if (offset > 0) {
                        ((LinearLayoutManager) unitList.getLayoutManager()).scrollToPositionWithOffset(position, offset);
                    } else {
                        unitList.getLayoutManager().scrollToPosition(position);
                    }
                }
                // Angle-style tabs are recognised by their first unit name being "rad". Indexes 3
                // and 4 are the units for which the point key sends '"' and the decimal button
                // shows a degree image.
                if (unitNames[selectedTab][0].equals("rad")) {
                    int index = selectedIndex[selectedTab];
                    // a degree/minute/second input shown in a decimal unit is converted back to a plain number
                    if (index != 3 && index != 4 && values[selectedTab].text.contains("\u02da") && inputView != null) {
                        // With a positive digitKind, the default locale is switched to US for
                        // formatting and put back afterwards, because Locale.setDefault changes it
                        // for the whole process.
                        int digits = SmartUnit.digitKind;
                        Locale locale = Locale.getDefault();
                        if (digits > 0) {
                            Locale.setDefault(Locale.US);
                        }
                        String formatted = CurrencyDb.formatNumber(values[selectedTab].value, SmartUnit.digitKind);
                        String plain;
                        // formatNumber may add grouping, so spaces and group separators are
                        // stripped to leave a dot decimal for Double.parseDouble. In a comma
                        // locale "1.234,5" becomes "1234.5"; in a dot locale "1,234.5" becomes
                        // "1234.5".
                        if (CurrencyDb.usesCommaDecimal()) {
                            plain = formatted.replace(" ", "").replace(".", "").replace(",", ".");
                        } else {
                            plain = formatted.replace(" ", "").replace(",", "");
                        }
                        inputView.setText(plain);
                        // The stored text uses the locale's decimal mark again, such as "1234,5",
                        // while value holds the parsed 1234.5.
                        if (CurrencyDb.usesCommaDecimal()) {
                            values[selectedTab].text = plain.replace(".", ",");
                        } else {
                            values[selectedTab].text = plain;
                        }
                        values[selectedTab].value = Double.parseDouble(plain);
                        if (digits > 0) {
                            Locale.setDefault(locale);
                        }
                    }
                }
                // Runs after any rewrite above, so the input shows the final text of the tab's
                // value.
                if (inputView != null) {
                    inputView.setText(values[selectedTab].text);
                }
                if (selectorView != null) {
                    selectorView.setText(unitNames[selectedTab][selectedIndex[selectedTab]]);
                }
            }
            // In both modes, the point key shows the degree-style image only for units 3 and 4 of
            // a "rad" tab; every other case gets the plain comma or dot image.
            if (unitNames[selectedTab][0].equals("rad")
                    && (selectedIndex[selectedTab] == 3 || selectedIndex[selectedTab] == 4)) {
                if (decimalButton != null) {
                    if (CurrencyDb.usesCommaDecimal()) {
                        decimalButton.setBackgroundResource(CurrencyDb.themeNumberImage(R.drawable.num_commadeg));
                    } else {
                        decimalButton.setBackgroundResource(CurrencyDb.themeNumberImage(R.drawable.num_deg));
                    }
                }
            } else if (decimalButton != null) {
                if (CurrencyDb.usesCommaDecimal()) {
                    decimalButton.setBackgroundResource(CurrencyDb.themeNumberImage(R.drawable.num_comma));
                } else {
                    decimalButton.setBackgroundResource(CurrencyDb.themeNumberImage(R.drawable.num_dot));
                }
            }
        }
        catch (ArrayIndexOutOfBoundsException e) {
            // An index past the tab's units resets the selection so the next redraw is in range;
            // the remaining steps of this redraw are skipped.
            selectedIndex[selectedTab] = 0;
            e.printStackTrace();
        }
        catch (Exception e) {
            // Other failures, such as a null ConversionTab reaching populateList, are printed, and
            // the formula step below still runs.
            e.printStackTrace();
        }
        // The formula line is optional in the layout, and nothing more is drawn without it.
        if (formulaView == null) return;
        String formula;
        if (selectedTab == 0 && angleUnits != null) {
            formula = angleUnits.describeConversion(SmartUnit.digitKind, unitNames[0][selectedIndex[0]]);
        } else if (selectedTab == 1 && dataUnits != null) {
            formula = dataUnits.describeConversion(SmartUnit.digitKind, unitNames[1][selectedIndex[1]]);
        } else if (selectedTab == 2 && fuelUnits != null) {
            formula = fuelUnits.describeConversion(SmartUnit.digitKind, unitNames[2][selectedIndex[2]]);
        } else {
            // For tab 3 without cookingUnits, or any tab index outside 0 to 3, the formula line
            // keeps its previous text.
            if (selectedTab != 3 || cookingUnits == null) return;
            formula = cookingUnits.describeConversion(SmartUnit.digitKind, unitNames[3][selectedIndex[3]]);
        }
        formulaView.setText(formula);
    }

    /**
     * Maps a column count to a row layout and the adapter's column argument. Counts 4, 5 and 6 get
     * their own layouts; 1 and any other count get the four-column layout with column argument 1,
     * so 3 gives the same adapter as 1.
     */
    private static UnitAdapter createAdapter(int columns) {
        switch (columns) {
            default: {
                return new UnitAdapter(listItems, UnitConverterFragment.hostActivity, CurrencyDb.themeLayout(R.layout.unit_listrow4_og), SmartUnit.dividerColor, 1);
            }
            case 6: {
                return new UnitAdapter(listItems, UnitConverterFragment.hostActivity, CurrencyDb.themeLayout(R.layout.unit_listrow6_og), SmartUnit.dividerColor, 6);
            }
            case 5: {
                return new UnitAdapter(listItems, UnitConverterFragment.hostActivity, CurrencyDb.themeLayout(R.layout.unit_listrow5_og), SmartUnit.dividerColor, 5);
            }
            case 4: {
                return new UnitAdapter(listItems, UnitConverterFragment.hostActivity, CurrencyDb.themeLayout(R.layout.unit_listrow4_og), SmartUnit.dividerColor, 4);
            }
            case 1: {
                return new UnitAdapter(listItems, UnitConverterFragment.hostActivity, CurrencyDb.themeLayout(R.layout.unit_listrow4_og), SmartUnit.dividerColor, 1);
            }
        }
    }

    /**
     * Passes the input through toBase for the selected unit, then each row through fromBase for
     * its own unit. Afterwards listItems holds one row per unit plus a trailing blank row,
     * lastSelected matches the selection, and needsRebuild is cleared.
     */
    private static void populateList() {
        // index walks every unit of the current tab in the loop below, from 0 to the length of its
        // unitNames entry.
        int index = 0;
        double baseValue;
        try {
            ConversionTab tab;
            String unit;
            UnitValue input;
            if (selectedTab == 0) {
                tab = angleUnits;
                unit = unitNames[0][selectedIndex[0]];
                input = values[0];
            } else if (selectedTab == 1) {
                tab = dataUnits;
                unit = unitNames[1][selectedIndex[1]];
                input = values[1];
            } else if (selectedTab == 2) {
                tab = fuelUnits;
                unit = unitNames[2][selectedIndex[2]];
                input = values[2];
            } else {
                tab = cookingUnits;
                unit = unitNames[3][selectedIndex[3]];
                input = values[3];
            }
            // The input is converted into the tab's base quantity once, and every row below
            // derives from this one baseValue. A null ConversionTab throws NullPointerException,
            // which is not caught here and reaches refreshList's handler.
            baseValue = tab.toBase(unit, input.value);
        }
        catch (ArrayIndexOutOfBoundsException e) {
            // If selectedIndex is past the end of unitNames, the first unit is selected, "0" is
            // shown, and conversion starts from a base of 0.
            selectedIndex[selectedTab] = 0;
            inputView.setText("0");
            selectorView.setText(unitNames[selectedTab][0]);
            baseValue = 0.0;
        }
        // Same temporary US default as in refreshList; it is restored at the very end of this
        // method.
        int digits = SmartUnit.digitKind;
        Locale locale = Locale.getDefault();
        if (digits > 0) {
            Locale.setDefault(Locale.US);
        }
        // Cleared in place, so listAdapter, which holds this same list, sees the new rows when
        // notified.
        listItems.clear();
        while (index < unitNames[selectedTab].length) {
            String sign = "";
            ConversionTab tab;
            String unit;
            if (selectedTab == 0) {
                tab = angleUnits;
                unit = unitNames[0][index];
            } else if (selectedTab == 1) {
                tab = dataUnits;
                unit = unitNames[1][index];
            } else if (selectedTab == 2) {
                tab = fuelUnits;
                unit = unitNames[2][index];
            } else {
                tab = cookingUnits;
                unit = unitNames[3][index];
            }
            // Each row converts the shared base value into its own unit.
            double converted = tab.fromBase(unit, baseValue);
            if (unitNames[selectedTab][0].equals("rad") && index == 4) {
                // degrees shown as degrees, minutes and seconds
                double degrees;
                if (converted >= 0.0) {
                    degrees = converted + 1e-08;
                } else {
                    degrees = converted - 1e-08;
                }
                String text;
                // Anything within a millionth of a degree of zero is shown as plain "0".
                if (Math.abs(degrees) < 1e-06) {
                    text = "0";
                } else {
                    long whole = (long) degrees;
                    double seconds = (degrees - whole) * 3600.0;
                    String degreePart = whole % 360L + "\u02da ";
                    String minutePart = new DecimalFormat("00").format((long) (seconds / 60.0)) + "' ";
                    String secondPart = new DecimalFormat("00.##").format(seconds % 60.0) + "\"";
                    if (CurrencyDb.usesCommaDecimal()) {
                        secondPart = secondPart.replace(".", ",");
                    }
                    // The casts leave a minus sign in the minute and second parts of a negative
                    // angle, so both are stripped and only the degree part carries the sign.
                    if (degrees < 0.0) {
                        minutePart = minutePart.replace("-", "");
                    }
                    if (degrees < 0.0) {
                        secondPart = secondPart.replace("-", "");
                    }
                    text = (degrees < 0.0 && degrees > -1.0 ? new StringBuilder("-") : new StringBuilder())
                            .append(degreePart).append(minutePart).append(secondPart).toString();
                }
                Boolean selected = selectedIndex[selectedTab] == index;
                listItems.add(new UnitItem(text, unitNames[selectedTab][index], selected));
            } else if (unitNames[selectedTab][index].contains("GMT")) {
                // time zone offsets shown as hours : minutes, rounded to the minute (10.2 h is 10 : 12)
                converted = Math.round(converted * 60.0) / 60.0;
                // Rounded hours are brought into one day. Negatives get 24 added and a "-" sign,
                // and 24 or more wrap with a "+" sign: -5.5 becomes "-18 : 30" and 25.25 becomes
                // "+01 : 15".
                if (converted < 0.0) {
                    converted += 24.0;
                    sign = "-";
                } else if (converted >= 24.0) {
                    converted %= 24.0;
                    sign = "+";
                }
                StringBuilder builder = new StringBuilder(sign);
                NumberFormat format = new DecimalFormat("00");
                // hours truncates, and the minute field is the rounded remainder, which stays
                // within 0 to 59 after the earlier rounding to whole minutes.
                int hours = (int) converted;
                String text = builder.append(format.format(hours)).append(" : ")
                        .append(new DecimalFormat("00").format(Math.round((converted - hours) * 60.0))).toString();
                Boolean selected = selectedIndex[selectedTab] == index;
                listItems.add(new UnitItem(text, unitNames[selectedTab][index], selected));
            } else {
                // Every other unit goes through the shared number formatter with the digit setting
                // read once above.
                String text = CurrencyDb.formatNumber(converted, digits);
                Boolean selected = selectedIndex[selectedTab] == index;
                listItems.add(new UnitItem(text, unitNames[selectedTab][index], selected));
            }
            ++index;
        }
        listItems.add(new UnitItem("", "", Boolean.FALSE));
        listAdapter.notifyDataSetChanged();
        UnitConverterFragment.lastSelected = UnitConverterFragment.selectedIndex[UnitConverterFragment.selectedTab];
        UnitConverterFragment.needsRebuild = false;
        // Puts back the default locale saved before the loop.
        if (digits > 0) {
            Locale.setDefault(locale);
        }
    }

    /**
     * Fills listItems from the current tab's option table. Rows of 4, 5 or 6 cells become items of
     * that width, rows of any other length are skipped, and true is passed only for the first row.
     * A blank row sized like the first table row is appended, so the table must have at least one
     * row. lastSelected becomes 0 and needsRebuild is set so list mode restores a single-column
     * adapter.
     */
    private static void populateUnitRows() {
        UnitConverterFragment.listItems.clear();
        String[][] table = null;
        if (UnitConverterFragment.selectedTab == 0) {
            table = angleUnits.getOptionTable();
        } else if (UnitConverterFragment.selectedTab == 1) {
            table = dataUnits.getOptionTable();
        } else if (UnitConverterFragment.selectedTab == 2) {
            table = fuelUnits.getOptionTable();
        } else if (UnitConverterFragment.selectedTab == 3) {
            table = cookingUnits.getOptionTable();
        }
        for (int i = 0; i < table.length; ++i) {
            if (table[i].length == 4) {
                UnitConverterFragment.listItems.add(new UnitItem(table[i][0], table[i][1], table[i][2], table[i][3], Boolean.valueOf(i == 0)));
                continue;
            }
            if (table[i].length == 5) {
                UnitConverterFragment.listItems.add(new UnitItem(table[i][0], table[i][1], table[i][2], table[i][3], table[i][4], Boolean.valueOf(i == 0)));
                continue;
            }
            if (table[i].length != 6) continue;
            UnitConverterFragment.listItems.add(new UnitItem(table[i][0], table[i][1], table[i][2], table[i][3], table[i][4], table[i][5], Boolean.valueOf(i == 0)));
        }
        if (table[0].length == 4) {
            UnitConverterFragment.listItems.add(new UnitItem("", "", "", "", Boolean.FALSE));
        } else if (table[0].length == 5) {
            UnitConverterFragment.listItems.add(new UnitItem("", "", "", "", "", Boolean.FALSE));
        } else if (table[0].length == 6) {
            UnitConverterFragment.listItems.add(new UnitItem("", "", "", "", "", "", Boolean.FALSE));
        }
        listAdapter.notifyDataSetChanged();
        UnitConverterFragment.lastSelected = 0;
        UnitConverterFragment.needsRebuild = true;
    }

    // Swaps the top and bottom digit rows of the keypad.
    private static void applyKeypadStyle() {
        // The two dark theme styles get dark digit images and every other theme the plain ones.
        // Button num1 shows 7 and num7 shows 1, and likewise 2 with 8 and 3 with 9, matching the
        // digits onClick sends when keypadFlag is set. The content descriptions are set to the
        // shown digit so spoken labels match.
        if (SmartUnit.themeStyle != R.style.MyTheme_UNIT_BLACK_d && SmartUnit.themeStyle != R.style.MyTheme_UNIT_GREY_d) {
            ((TextView)UnitConverterFragment.rootView.findViewById(R.id.tab3_num1)).setBackgroundResource(R.drawable.num_7);
            ((TextView)UnitConverterFragment.rootView.findViewById(R.id.tab3_num2)).setBackgroundResource(R.drawable.num_8);
            ((TextView)UnitConverterFragment.rootView.findViewById(R.id.tab3_num3)).setBackgroundResource(R.drawable.num_9);
            ((TextView)UnitConverterFragment.rootView.findViewById(R.id.tab3_num7)).setBackgroundResource(R.drawable.num_1);
            ((TextView)UnitConverterFragment.rootView.findViewById(R.id.tab3_num8)).setBackgroundResource(R.drawable.num_2);
            ((TextView)UnitConverterFragment.rootView.findViewById(R.id.tab3_num9)).setBackgroundResource(R.drawable.num_3);
        } else {
            ((TextView)UnitConverterFragment.rootView.findViewById(R.id.tab3_num1)).setBackgroundResource(R.drawable.num_7_dark);
            ((TextView)UnitConverterFragment.rootView.findViewById(R.id.tab3_num2)).setBackgroundResource(R.drawable.num_8_dark);
            ((TextView)UnitConverterFragment.rootView.findViewById(R.id.tab3_num3)).setBackgroundResource(R.drawable.num_9_dark);
            ((TextView)UnitConverterFragment.rootView.findViewById(R.id.tab3_num7)).setBackgroundResource(R.drawable.num_1_dark);
            ((TextView)UnitConverterFragment.rootView.findViewById(R.id.tab3_num8)).setBackgroundResource(R.drawable.num_2_dark);
            ((TextView)UnitConverterFragment.rootView.findViewById(R.id.tab3_num9)).setBackgroundResource(R.drawable.num_3_dark);
        }
        ((TextView)UnitConverterFragment.rootView.findViewById(R.id.tab3_num1)).setContentDescription("7");
        ((TextView)UnitConverterFragment.rootView.findViewById(R.id.tab3_num2)).setContentDescription("8");
        ((TextView)UnitConverterFragment.rootView.findViewById(R.id.tab3_num3)).setContentDescription("9");
        ((TextView)UnitConverterFragment.rootView.findViewById(R.id.tab3_num7)).setContentDescription("1");
        ((TextView)UnitConverterFragment.rootView.findViewById(R.id.tab3_num8)).setContentDescription("2");
        ((TextView)UnitConverterFragment.rootView.findViewById(R.id.tab3_num9)).setContentDescription("3");
    }

    /**
     * Rebuilds all four tabs from the stored tab names and restores each selected unit. A current
     * tab whose kind is "tab_void" makes the selection fall back to 0. Requires the views from
     * onViewCreated. A NullPointerException abandons the reload partway through.
     */
    protected static void loadPreferences(Context context) {
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // Same defaults as onCreate, so an unset slot gets the same kind in both places.
            String prefAngle = sharedPreferences.getString(prefKeys[0], "tab_angle");
            String prefData = sharedPreferences.getString(prefKeys[1], "tab_data");
            String prefFuel = sharedPreferences.getString(prefKeys[2], "tab_fuel");
            String prefCooking = sharedPreferences.getString(prefKeys[3], "tab_cooking");
            // Fresh ConversionTab objects replace the old ones, and each cached per-tab field
            // below is refreshed from them.
            UnitConverterFragment.angleUnits = new ConversionTab(context, prefAngle);
            UnitConverterFragment.dataUnits = new ConversionTab(context, prefData);
            UnitConverterFragment.fuelUnits = new ConversionTab(context, prefFuel);
            UnitConverterFragment.cookingUnits = new ConversionTab(context, prefCooking);
            // Each tab's saved unit is stored under that tab's Key and falls back to its
            // DefaultIndex.
            UnitConverterFragment.selectedIndex[0] = sharedPreferences.getInt(UnitConverterFragment.angleUnits.Key, UnitConverterFragment.angleUnits.DefaultIndex);
            UnitConverterFragment.selectedIndex[1] = sharedPreferences.getInt(UnitConverterFragment.dataUnits.Key, UnitConverterFragment.dataUnits.DefaultIndex);
            UnitConverterFragment.selectedIndex[2] = sharedPreferences.getInt(UnitConverterFragment.fuelUnits.Key, UnitConverterFragment.fuelUnits.DefaultIndex);
            UnitConverterFragment.selectedIndex[3] = sharedPreferences.getInt(UnitConverterFragment.cookingUnits.Key, UnitConverterFragment.cookingUnits.DefaultIndex);
            // The visible slot's kind is picked by selectedTab from the four strings; if it is
            // void, that tab is restyled as unselected before the selection moves to slot 0.
            if (new String[]{prefAngle, prefData, prefFuel, prefCooking}[UnitConverterFragment.selectedTab].equals("tab_void")) {
                tabLabels[UnitConverterFragment.selectedTab].setTextColor(SmartUnit.unselectedColor);
                tabLayouts[UnitConverterFragment.selectedTab].setBackgroundColor(SmartUnit.highlightColor);
                UnitConverterFragment.selectedTab = 0;
            }
            // Column counts and icons are recomputed from the new tabs, because their kinds can
            // differ from the ones onViewCreated used.
            UnitConverterFragment.tabColumnCounts = new int[4];
            UnitConverterFragment.tabColumnCounts[0] = UnitConverterFragment.angleUnits.Default;
            UnitConverterFragment.tabColumnCounts[1] = UnitConverterFragment.dataUnits.Default;
            UnitConverterFragment.tabColumnCounts[2] = UnitConverterFragment.fuelUnits.Default;
            UnitConverterFragment.tabColumnCounts[3] = UnitConverterFragment.cookingUnits.Default;
            UnitConverterFragment.tabDrawables[0][0] = UnitConverterFragment.angleUnits.Icon;
            UnitConverterFragment.tabDrawables[0][1] = UnitConverterFragment.angleUnits.OGicon;
            UnitConverterFragment.tabDrawables[0][2] = UnitConverterFragment.angleUnits.Darkicon;
            UnitConverterFragment.tabDrawables[0][3] = UnitConverterFragment.angleUnits.Grayicon;
            UnitConverterFragment.tabDrawables[0][4] = UnitConverterFragment.angleUnits.Lighticon;
            UnitConverterFragment.tabDrawables[1][0] = UnitConverterFragment.dataUnits.Icon;
            UnitConverterFragment.tabDrawables[1][1] = UnitConverterFragment.dataUnits.OGicon;
            UnitConverterFragment.tabDrawables[1][2] = UnitConverterFragment.dataUnits.Darkicon;
            UnitConverterFragment.tabDrawables[1][3] = UnitConverterFragment.dataUnits.Grayicon;
            UnitConverterFragment.tabDrawables[1][4] = UnitConverterFragment.dataUnits.Lighticon;
            UnitConverterFragment.tabDrawables[2][0] = UnitConverterFragment.fuelUnits.Icon;
            UnitConverterFragment.tabDrawables[2][1] = UnitConverterFragment.fuelUnits.OGicon;
            UnitConverterFragment.tabDrawables[2][2] = UnitConverterFragment.fuelUnits.Darkicon;
            UnitConverterFragment.tabDrawables[2][3] = UnitConverterFragment.fuelUnits.Grayicon;
            UnitConverterFragment.tabDrawables[2][4] = UnitConverterFragment.fuelUnits.Lighticon;
            UnitConverterFragment.tabDrawables[3][0] = UnitConverterFragment.cookingUnits.Icon;
            UnitConverterFragment.tabDrawables[3][1] = UnitConverterFragment.cookingUnits.OGicon;
            UnitConverterFragment.tabDrawables[3][2] = UnitConverterFragment.cookingUnits.Darkicon;
            UnitConverterFragment.tabDrawables[3][3] = UnitConverterFragment.cookingUnits.Grayicon;
            UnitConverterFragment.tabDrawables[3][4] = UnitConverterFragment.cookingUnits.Lighticon;
            // Each icon is first set from the unselected layoutMode column; the selected tab gets
            // its styleIndex image further down.
            UnitConverterFragment.tabIcons[0].setImageResource(UnitConverterFragment.tabDrawables[0][SmartUnit.layoutMode]);
            UnitConverterFragment.tabIcons[1].setImageResource(UnitConverterFragment.tabDrawables[1][SmartUnit.layoutMode]);
            UnitConverterFragment.tabIcons[2].setImageResource(UnitConverterFragment.tabDrawables[2][SmartUnit.layoutMode]);
            UnitConverterFragment.tabIcons[3].setImageResource(UnitConverterFragment.tabDrawables[3][SmartUnit.layoutMode]);
            UnitConverterFragment.tabLabels[0].setText(UnitConverterFragment.angleUnits.Title);
            UnitConverterFragment.tabLabels[1].setText(UnitConverterFragment.dataUnits.Title);
            UnitConverterFragment.tabLabels[2].setText(UnitConverterFragment.fuelUnits.Title);
            UnitConverterFragment.tabLabels[3].setText(UnitConverterFragment.cookingUnits.Title);
            // Unlike onViewCreated, a slot that is not void has its content description cleared,
            // so a slot that was void before loses the "void_" marker.
            if (UnitConverterFragment.angleUnits.Key.equals("tab_void")) {
                UnitConverterFragment.tabLayouts[0].setContentDescription("void_1");
            } else {
                UnitConverterFragment.tabLayouts[0].setContentDescription(null);
            }
            if (UnitConverterFragment.dataUnits.Key.equals("tab_void")) {
                UnitConverterFragment.tabLayouts[1].setContentDescription("void_2");
            } else {
                UnitConverterFragment.tabLayouts[1].setContentDescription(null);
            }
            if (UnitConverterFragment.fuelUnits.Key.equals("tab_void")) {
                UnitConverterFragment.tabLayouts[2].setContentDescription("void_3");
            } else {
                UnitConverterFragment.tabLayouts[2].setContentDescription(null);
            }
            if (UnitConverterFragment.cookingUnits.Key.equals("tab_void")) {
                UnitConverterFragment.tabLayouts[3].setContentDescription("void_4");
            } else {
                UnitConverterFragment.tabLayouts[3].setContentDescription(null);
            }
            // Must follow the title updates, since it shortens the text now in each label.
            UnitConverterFragment.shortenLabels();
            // Each tab's Scale becomes its current input; onStop later stores the inputs back into
            // Scale.
            UnitConverterFragment.values[0] = UnitConverterFragment.angleUnits.Scale;
            UnitConverterFragment.values[1] = UnitConverterFragment.dataUnits.Scale;
            UnitConverterFragment.values[2] = UnitConverterFragment.fuelUnits.Scale;
            UnitConverterFragment.values[3] = UnitConverterFragment.cookingUnits.Scale;
            UnitConverterFragment.tabLayouts[UnitConverterFragment.selectedTab].setBackgroundResource(SmartUnit.selectedDrawable);
            UnitConverterFragment.tabIcons[UnitConverterFragment.selectedTab].setImageResource(UnitConverterFragment.tabDrawables[UnitConverterFragment.selectedTab][SmartUnit.styleIndex]);
            UnitConverterFragment.tabLabels[UnitConverterFragment.selectedTab].setTextColor(SmartUnit.tabTextColor);
            // unitNames is updated just before refreshDisplay, which indexes it with the restored
            // selections.
            UnitConverterFragment.unitNames[0] = UnitConverterFragment.angleUnits.Units;
            UnitConverterFragment.unitNames[1] = UnitConverterFragment.dataUnits.Units;
            UnitConverterFragment.unitNames[2] = UnitConverterFragment.fuelUnits.Units;
            UnitConverterFragment.unitNames[3] = UnitConverterFragment.cookingUnits.Units;
            UnitConverterFragment.refreshDisplay();
        }
        catch (NullPointerException nullPointerException) {
            // Any missing view or tab field stops the reload at that step, and the steps already
            // done stay in effect.
            nullPointerException.printStackTrace();
        }
    }

    /**
     * Handles every registered view by id. Cases ending in break fall through to the shared
     * refreshDisplay after the switch, while cases that return either redraw themselves or skip
     * the redraw. Any exception is printed and the tap is otherwise ignored.
     */
    @Override
    public final void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.tab3_selector: {
                    if (SmartUnit.vibrate) {
                        AdRegionHelper.vibrate(hostActivity);
                    }
                    // For the brown theme, the host switches to the light theme while the dialog
                    // is built and back once it is shown.
                    if (SmartUnit.themeStyle == R.style.MyTheme_BROWN_d) {
                        hostActivity.setTheme(R.style.MyTheme_LIGHT);
                    }
                    try {
                        // The dialog lists the current tab's unit names, and the chosen item is
                        // handled by SelectionClickListener.
                        new AlertDialog.Builder(hostActivity).setItems(unitNames[selectedTab], new SelectionClickListener(this, 4)).show();
                    }
                    catch (WindowManager.BadTokenException badTokenException) {
                        badTokenException.printStackTrace();
                    }
                    int themeStyle = SmartUnit.themeStyle;
                    if (themeStyle != R.style.MyTheme_BROWN_d) return;
                    hostActivity.setTheme(themeStyle);
                    return;
                }
                case R.id.tab3_numpoint: {
                    UnitValue[] tabValues = values;
                    int tab = selectedTab;
                    UnitValue unitValue = tabValues[tab];
                    // the point key enters seconds in the degree/minute/second units
                    char c = unitNames[tab][0].equals("rad") && (selectedIndex[selectedTab] == 3 || selectedIndex[selectedTab] == 4) ? '\"' : '.';
                    // pressKey returns the updated input, which replaces the tab's entry before
                    // the shared redraw.
                    tabValues[tab] = AngleKeyProcessor.pressKey(unitValue, c);
                    if (SmartUnit.vibrate == false) break;
                    AdRegionHelper.vibrate(hostActivity);
                    break;
                }
                case R.id.tab3_numok: {
                    UnitValue[] tabValues = values;
                    int tab = selectedTab;
                    tabValues[tab] = AngleKeyProcessor.pressKey(tabValues[tab], 'k');
                    // OK hides the equals key that an operator key made visible.
                    if (equalsButton != null && equalsButton.getVisibility() == View.VISIBLE) {
                        equalsButton.setVisibility(View.GONE);
                    }
                    if (SmartUnit.vibrate) {
                        AdRegionHelper.vibrate(hostActivity);
                    }
                    // Marking the input as kept before hideKeypad stops it from copying savedValue
                    // back over what was typed. hideKeypad then does no redraw.
                    editing[selectedTab] = true;
                    UnitConverterFragment.hideKeypad();
                    return;
                }
                case R.id.tab3_numclear: {
                    UnitValue[] tabValues = values;
                    int tab = selectedTab;
                    tabValues[tab] = AngleKeyProcessor.pressKey(tabValues[tab], 'c');
                    if (SmartUnit.vibrate) {
                        AdRegionHelper.vibrate(hostActivity);
                    }
                    UnitConverterFragment.refreshDisplay();
                    // Set after the redraw, so closing the keypad now puts back the value from
                    // before the keypad opened.
                    editing[selectedTab] = false;
                    return;
                }
                case R.id.tab3_numback: {
                    UnitValue[] tabValues = values;
                    int tab = selectedTab;
                    tabValues[tab] = AngleKeyProcessor.pressKey(tabValues[tab], 'b');
                    if (SmartUnit.vibrate == false) break;
                    AdRegionHelper.vibrate(hostActivity);
                    break;
                }
                // with keypadFlag the top and bottom digit rows are swapped
                case R.id.tab3_num9: {
                    UnitValue[] tabValues = values;
                    int tab = selectedTab;
                    // With keypadFlag, button tab3_num9 sends '3', and applyKeypadStyle gives it
                    // the 3 image, so the picture and the digit agree.
                    tabValues[tab] = AngleKeyProcessor.pressKey(tabValues[tab], SmartUnit.keypadFlag ? '3' : '9');
                    if (SmartUnit.vibrate) {
                        AdRegionHelper.vibrate(hostActivity);
                    }
                    UnitConverterFragment.refreshDisplay();
                    // A digit from 1 to 9 marks the input as kept for when the keypad closes.
                    editing[selectedTab] = true;
                    return;
                }
                case R.id.tab3_num8: {
                    UnitValue[] tabValues = values;
                    int tab = selectedTab;
                    tabValues[tab] = AngleKeyProcessor.pressKey(tabValues[tab], SmartUnit.keypadFlag ? '2' : '8');
                    if (SmartUnit.vibrate) {
                        AdRegionHelper.vibrate(hostActivity);
                    }
                    UnitConverterFragment.refreshDisplay();
                    editing[selectedTab] = true;
                    return;
                }
                case R.id.tab3_num7: {
                    UnitValue[] tabValues = values;
                    int tab = selectedTab;
                    tabValues[tab] = AngleKeyProcessor.pressKey(tabValues[tab], SmartUnit.keypadFlag ? '1' : '7');
                    if (SmartUnit.vibrate) {
                        AdRegionHelper.vibrate(hostActivity);
                    }
                    UnitConverterFragment.refreshDisplay();
                    editing[selectedTab] = true;
                    return;
                }
                case R.id.tab3_num6: {
                    UnitValue[] tabValues = values;
                    int tab = selectedTab;
                    tabValues[tab] = AngleKeyProcessor.pressKey(tabValues[tab], '6');
                    if (SmartUnit.vibrate) {
                        AdRegionHelper.vibrate(hostActivity);
                    }
                    UnitConverterFragment.refreshDisplay();
                    editing[selectedTab] = true;
                    return;
                }
                case R.id.tab3_num5: {
                    UnitValue[] tabValues = values;
                    int tab = selectedTab;
                    tabValues[tab] = AngleKeyProcessor.pressKey(tabValues[tab], '5');
                    if (SmartUnit.vibrate) {
                        AdRegionHelper.vibrate(hostActivity);
                    }
                    UnitConverterFragment.refreshDisplay();
                    editing[selectedTab] = true;
                    return;
                }
                case R.id.tab3_num4: {
                    UnitValue[] tabValues = values;
                    int tab = selectedTab;
                    tabValues[tab] = AngleKeyProcessor.pressKey(tabValues[tab], '4');
                    if (SmartUnit.vibrate) {
                        AdRegionHelper.vibrate(hostActivity);
                    }
                    UnitConverterFragment.refreshDisplay();
                    editing[selectedTab] = true;
                    return;
                }
                case R.id.tab3_num3: {
                    UnitValue[] tabValues = values;
                    int tab = selectedTab;
                    tabValues[tab] = AngleKeyProcessor.pressKey(tabValues[tab], SmartUnit.keypadFlag ? '9' : '3');
                    if (SmartUnit.vibrate) {
                        AdRegionHelper.vibrate(hostActivity);
                    }
                    UnitConverterFragment.refreshDisplay();
                    editing[selectedTab] = true;
                    return;
                }
                case R.id.tab3_num2: {
                    UnitValue[] tabValues = values;
                    int tab = selectedTab;
                    tabValues[tab] = AngleKeyProcessor.pressKey(tabValues[tab], SmartUnit.keypadFlag ? '8' : '2');
                    if (SmartUnit.vibrate) {
                        AdRegionHelper.vibrate(hostActivity);
                    }
                    UnitConverterFragment.refreshDisplay();
                    editing[selectedTab] = true;
                    return;
                }
                case R.id.tab3_num1: {
                    UnitValue[] tabValues = values;
                    int tab = selectedTab;
                    tabValues[tab] = AngleKeyProcessor.pressKey(tabValues[tab], SmartUnit.keypadFlag ? '7' : '1');
                    if (SmartUnit.vibrate) {
                        AdRegionHelper.vibrate(hostActivity);
                    }
                    UnitConverterFragment.refreshDisplay();
                    editing[selectedTab] = true;
                    return;
                }
                case R.id.tab3_num0: {
                    UnitValue[] tabValues = values;
                    int tab = selectedTab;
                    // The zero key redraws but leaves editing as it is, unlike the keys 1 to 9.
                    tabValues[tab] = AngleKeyProcessor.pressKey(tabValues[tab], '0');
                    if (SmartUnit.vibrate) {
                        AdRegionHelper.vibrate(hostActivity);
                    }
                    UnitConverterFragment.refreshDisplay();
                    return;
                }
                // Double-zero key: it sends '*' to pressKey and, like the 0 key, leaves editing
                // unchanged.
                case R.id.tab3_num00: {
                    UnitValue[] tabValues = values;
                    int tab = selectedTab;
                    tabValues[tab] = AngleKeyProcessor.pressKey(tabValues[tab], '*');
                    if (SmartUnit.vibrate) {
                        AdRegionHelper.vibrate(hostActivity);
                    }
                    UnitConverterFragment.refreshDisplay();
                    return;
                }
                case R.id.tab3_input: {
                    if (SmartUnit.vibrate) {
                        AdRegionHelper.vibrate(hostActivity);
                    }
                    // The keypad's own visibility decides the direction: INVISIBLE means this tap
                    // opens it.
                    UnitConverterFragment.keypadOpen = UnitConverterFragment.keypadLayout.getVisibility() == View.INVISIBLE;
                    UnitConverterFragment.keypadLayout.setVisibility(keypadOpen ? View.VISIBLE : View.INVISIBLE);
                    if (UnitConverterFragment.keypadOpen) {
                        // Opening copies the tab's input into savedValue and starts again from
                        // "0", with editing false until a digit from 1 to 9 is typed.
                        UnitConverterFragment.savedValue.text = UnitConverterFragment.values[UnitConverterFragment.selectedTab].text;
                        UnitConverterFragment.savedValue.value = UnitConverterFragment.values[UnitConverterFragment.selectedTab].value;
                        UnitConverterFragment.values[UnitConverterFragment.selectedTab].text = "0";
                        UnitConverterFragment.values[UnitConverterFragment.selectedTab].value = 0.0;
                        editing[selectedTab] = false;
                    } else if (!editing[selectedTab]) {
                        UnitConverterFragment.values[UnitConverterFragment.selectedTab].text = UnitConverterFragment.savedValue.text;
                        UnitConverterFragment.values[UnitConverterFragment.selectedTab].value = UnitConverterFragment.savedValue.value;
                    } else {
                        return;
                    }
                    UnitConverterFragment.refreshDisplay();
                    return;
                }
                case R.id.tab3_4multiply: {
                    UnitValue[] tabValues = values;
                    int tab = selectedTab;
                    tabValues[tab] = AngleKeyProcessor.pressKey(tabValues[tab], '×');
                    // Operator keys show the equals key if it was gone, then redraw through the
                    // shared call after the switch.
                    if (equalsButton != null && equalsButton.getVisibility() == View.GONE) {
                        equalsButton.setVisibility(View.VISIBLE);
                    }
                    if (SmartUnit.vibrate == false) break;
                    AdRegionHelper.vibrate(hostActivity);
                    break;
                }
                case R.id.tab3_4minus: {
                    UnitValue[] tabValues = values;
                    int tab = selectedTab;
                    tabValues[tab] = AngleKeyProcessor.pressKey(tabValues[tab], '-');
                    if (equalsButton != null && equalsButton.getVisibility() == View.GONE) {
                        equalsButton.setVisibility(View.VISIBLE);
                    }
                    if (SmartUnit.vibrate == false) break;
                    AdRegionHelper.vibrate(hostActivity);
                    break;
                }
                case R.id.tab3_4plus: {
                    UnitValue[] tabValues = values;
                    int tab = selectedTab;
                    tabValues[tab] = AngleKeyProcessor.pressKey(tabValues[tab], '+');
                    if (equalsButton != null && equalsButton.getVisibility() == View.GONE) {
                        equalsButton.setVisibility(View.VISIBLE);
                    }
                    if (SmartUnit.vibrate == false) break;
                    AdRegionHelper.vibrate(hostActivity);
                    break;
                }
                // Equals leaves the equals key visible, since only OK hides it.
                case R.id.tab3_4equal: {
                    UnitValue[] tabValues = values;
                    int tab = selectedTab;
                    tabValues[tab] = AngleKeyProcessor.pressKey(tabValues[tab], '=');
                    if (SmartUnit.vibrate == false) break;
                    AdRegionHelper.vibrate(hostActivity);
                    break;
                }
                case R.id.tab3_4divide: {
                    UnitValue[] tabValues = values;
                    int tab = selectedTab;
                    tabValues[tab] = AngleKeyProcessor.pressKey(tabValues[tab], '÷');
                    if (equalsButton != null && equalsButton.getVisibility() == View.GONE) {
                        equalsButton.setVisibility(View.VISIBLE);
                    }
                    if (SmartUnit.vibrate == false) break;
                    AdRegionHelper.vibrate(hostActivity);
                    break;
                }
                case R.id.tab3_layout3: {
                    // Ignored when the tab is already selected or its stored kind is "tab_void";
                    // the kind is read from preferences at tap time.
                    if (selectedTab == 3 || prefs.getString(prefKeys[3], "tab_cooking").equals("tab_void")) return;
                    // Must run while selectedTab is still the old tab, because hideKeypad restores
                    // savedValue into values[selectedTab]. After the switch, it would write the
                    // old tab's snapshot into the new tab.
                    UnitConverterFragment.hideKeypad();
                    // The old tab is drawn unselected: highlightColor background, icon from the
                    // layoutMode column and unselectedColor text.
                    tabLayouts[selectedTab].setBackgroundColor(SmartUnit.highlightColor);
                    tabIcons[selectedTab].setImageResource(tabDrawables[selectedTab][SmartUnit.layoutMode]);
                    tabLabels[selectedTab].setTextColor(SmartUnit.unselectedColor);
                    selectedTab = 3;
                    // The new tab is drawn selected with the styleIndex icon and tabTextColor,
                    // then redrawn at its own saved unit.
                    tabLayouts[selectedTab].setBackgroundResource(SmartUnit.selectedDrawable);
                    tabIcons[selectedTab].setImageResource(tabDrawables[selectedTab][SmartUnit.styleIndex]);
                    tabLabels[selectedTab].setTextColor(SmartUnit.tabTextColor);
                    UnitConverterFragment.refreshDisplay();
                    return;
                }
                case R.id.tab3_layout2: {
                    // Same steps as for tab3_layout3, here for slot 2.
                    if (selectedTab == 2 || prefs.getString(prefKeys[2], "tab_fuel").equals("tab_void")) return;
                    UnitConverterFragment.hideKeypad();
                    tabLayouts[selectedTab].setBackgroundColor(SmartUnit.highlightColor);
                    tabIcons[selectedTab].setImageResource(tabDrawables[selectedTab][SmartUnit.layoutMode]);
                    tabLabels[selectedTab].setTextColor(SmartUnit.unselectedColor);
                    selectedTab = 2;
                    tabLayouts[selectedTab].setBackgroundResource(SmartUnit.selectedDrawable);
                    tabIcons[selectedTab].setImageResource(tabDrawables[selectedTab][SmartUnit.styleIndex]);
                    tabLabels[selectedTab].setTextColor(SmartUnit.tabTextColor);
                    UnitConverterFragment.refreshDisplay();
                    return;
                }
                case R.id.tab3_layout1: {
                    // Same steps as for tab3_layout3, here for slot 1.
                    if (selectedTab == 1 || prefs.getString(prefKeys[1], "tab_data").equals("tab_void")) return;
                    UnitConverterFragment.hideKeypad();
                    tabLayouts[selectedTab].setBackgroundColor(SmartUnit.highlightColor);
                    tabIcons[selectedTab].setImageResource(tabDrawables[selectedTab][SmartUnit.layoutMode]);
                    tabLabels[selectedTab].setTextColor(SmartUnit.unselectedColor);
                    selectedTab = 1;
                    tabLayouts[selectedTab].setBackgroundResource(SmartUnit.selectedDrawable);
                    tabIcons[selectedTab].setImageResource(tabDrawables[selectedTab][SmartUnit.styleIndex]);
                    tabLabels[selectedTab].setTextColor(SmartUnit.tabTextColor);
                    UnitConverterFragment.refreshDisplay();
                    return;
                }
                case R.id.tab3_layout0: {
                    // Same steps as for tab3_layout3, here for slot 0.
                    if (selectedTab != 0 && !prefs.getString(prefKeys[0], "tab_angle").equals("tab_void")) {
                        UnitConverterFragment.hideKeypad();
                        tabLayouts[selectedTab].setBackgroundColor(SmartUnit.highlightColor);
                        tabIcons[selectedTab].setImageResource(tabDrawables[selectedTab][SmartUnit.layoutMode]);
                        tabLabels[selectedTab].setTextColor(SmartUnit.unselectedColor);
                        selectedTab = 0;
                        tabLayouts[selectedTab].setBackgroundResource(SmartUnit.selectedDrawable);
                        tabIcons[selectedTab].setImageResource(tabDrawables[selectedTab][SmartUnit.styleIndex]);
                        tabLabels[selectedTab].setTextColor(SmartUnit.tabTextColor);
                        UnitConverterFragment.refreshDisplay();
                        return;
                    }
                    return;
                }
                default: {
                    return;
                }
            }
            // Shared redraw for the cases that break out of the switch.
            UnitConverterFragment.refreshDisplay();
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Item 8 is the paste entry added by onCreateContextMenu, and other items go to the
     * superclass. When the clipboard yields a number, it replaces the tab's input object outright.
     * It returns true for item 8 even when no number is read.
     */
    @Override
    public final boolean onContextItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != 8) {
            return super.onContextItemSelected(menuItem);
        }
        UnitValue unitValue = CurrencyDb.readClipboardNumber(hostActivity, true);
        if (unitValue != null) {
            UnitConverterFragment.values[UnitConverterFragment.selectedTab] = unitValue;
            // a paste counts as typed, so closing the keypad keeps it
            editing[selectedTab] = true;
            UnitConverterFragment.refreshDisplay();
        }
        return true;
    }

    /**
     * Builds the four tab slots from their stored kinds, then restores the selected tab and each
     * tab's selected unit before any view exists. hostActivity is set first because the static
     * code uses it as its Context.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        hostActivity = this.getActivity();
        this.prefs = PreferenceManager.getDefaultSharedPreferences(hostActivity);
        // One editor is kept for the fragment's life and reused by each onStop.
        this.prefsEditor = this.prefs.edit();
        String prefAngle = this.prefs.getString(prefKeys[0], "tab_angle");
        String prefData = this.prefs.getString(prefKeys[1], "tab_data");
        String prefFuel = this.prefs.getString(prefKeys[2], "tab_fuel");
        String prefCooking = this.prefs.getString(prefKeys[3], "tab_cooking");
        angleUnits = new ConversionTab(hostActivity, prefAngle);
        dataUnits = new ConversionTab(hostActivity, prefData);
        fuelUnits = new ConversionTab(hostActivity, prefFuel);
        cookingUnits = new ConversionTab(hostActivity, prefCooking);
        // Written by onStop under this key; defaults to slot 0.
        selectedTab = this.prefs.getInt("tab3_selected", 0);
        selectedIndex[0] = this.prefs.getInt(angleUnits.Key, angleUnits.DefaultIndex);
        selectedIndex[1] = this.prefs.getInt(dataUnits.Key, dataUnits.DefaultIndex);
        selectedIndex[2] = this.prefs.getInt(fuelUnits.Key, fuelUnits.DefaultIndex);
        selectedIndex[3] = this.prefs.getInt(cookingUnits.Key, cookingUnits.DefaultIndex);
    }

    /**
     * Adds the paste entry with id 8, showing the clipboard text in its title, only when the
     * clipboard holds a number that CurrencyDb.readClipboardNumber can read.
     */
    @Override
    public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        UnitValue unitValue = CurrencyDb.readClipboardNumber(hostActivity, false);
        if (unitValue == null) {
            return;
        }
        contextMenu.add(Menu.NONE, 8, Menu.NONE, this.getString(R.string.msg_paste) + " : " + unitValue.text);
    }

    /**
     * Inflates the layout chosen by SmartUnit.miscTabLayout into the static rootView. On
     * InflateException it returns null, so the fragment has no view and onViewCreated is not
     * called.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        try {
            rootView = layoutInflater.inflate(SmartUnit.miscTabLayout, viewGroup, false);
            return rootView;
        }
        catch (InflateException inflateException) {
            inflateException.printStackTrace();
            return null;
        }
    }

    /**
     * Draws the current tab, then resyncs keypadOpen with the keypad's actual visibility, which
     * hideKeypad relies on.
     */
    @Override
    public final void onResume() {
        super.onResume();
        UnitConverterFragment.refreshDisplay();
        if (keypadLayout != null) {
            UnitConverterFragment.keypadOpen = keypadLayout.getVisibility() == View.VISIBLE;
        }
    }

    /**
     * Copies each tab's Units into unitNames. Android calls onStart before onResume, so the
     * refreshDisplay in onResume sees these names.
     */
    @Override
    public final void onStart() {
        super.onStart();
        UnitConverterFragment.unitNames[0] = UnitConverterFragment.angleUnits.Units;
        UnitConverterFragment.unitNames[1] = dataUnits.Units;
        UnitConverterFragment.unitNames[2] = fuelUnits.Units;
        UnitConverterFragment.unitNames[3] = cookingUnits.Units;
    }

    /**
     * Saves the visible tab and each tab's selected unit with apply(), which writes
     * asynchronously. Then each tab's current input goes back into its Scale, where onViewCreated
     * reads it again.
     */
    @Override
    public final void onStop() {
        super.onStop();
        this.prefsEditor.putInt("tab3_selected", UnitConverterFragment.selectedTab);
        this.prefsEditor.putInt(angleUnits.Key, UnitConverterFragment.selectedIndex[0]);
        this.prefsEditor.putInt(dataUnits.Key, UnitConverterFragment.selectedIndex[1]);
        this.prefsEditor.putInt(fuelUnits.Key, UnitConverterFragment.selectedIndex[2]);
        this.prefsEditor.putInt(cookingUnits.Key, UnitConverterFragment.selectedIndex[3]);
        this.prefsEditor.apply();
        UnitConverterFragment.angleUnits.Scale = UnitConverterFragment.values[0];
        UnitConverterFragment.dataUnits.Scale = UnitConverterFragment.values[1];
        UnitConverterFragment.fuelUnits.Scale = UnitConverterFragment.values[2];
        UnitConverterFragment.cookingUnits.Scale = UnitConverterFragment.values[3];
    }

    /**
     * Binds every view into the static fields and registers this fragment as their click listener.
     * Then it copies each tab's column count, icons and title, restores inputs from Scale and
     * styles the selected tab. It relies on onCreate having built the tab slots, and a
     * NullPointerException, such as from a view id missing in the layout, stops binding at that
     * point.
     */
    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        try {
            UnitConverterFragment.tabLayouts = new LinearLayout[4];
            UnitConverterFragment.tabLayouts[0] = (LinearLayout)rootView.findViewById(R.id.tab3_layout0);
            UnitConverterFragment.tabLayouts[0].setOnClickListener(this);
            UnitConverterFragment.tabLayouts[1] = (LinearLayout)rootView.findViewById(R.id.tab3_layout1);
            UnitConverterFragment.tabLayouts[1].setOnClickListener(this);
            UnitConverterFragment.tabLayouts[2] = (LinearLayout)rootView.findViewById(R.id.tab3_layout2);
            UnitConverterFragment.tabLayouts[2].setOnClickListener(this);
            UnitConverterFragment.tabLayouts[3] = (LinearLayout)rootView.findViewById(R.id.tab3_layout3);
            UnitConverterFragment.tabLayouts[3].setOnClickListener(this);
            UnitConverterFragment.tabIcons = new ImageView[4];
            UnitConverterFragment.tabIcons[0] = (ImageView)rootView.findViewById(R.id.image_misc0);
            UnitConverterFragment.tabIcons[1] = (ImageView)rootView.findViewById(R.id.image_misc1);
            UnitConverterFragment.tabIcons[2] = (ImageView)rootView.findViewById(R.id.image_misc2);
            UnitConverterFragment.tabIcons[3] = (ImageView)rootView.findViewById(R.id.image_misc3);
            UnitConverterFragment.tabLabels = new TextView[4];
            UnitConverterFragment.tabLabels[0] = (TextView)rootView.findViewById(R.id.text_misc0);
            UnitConverterFragment.tabLabels[1] = (TextView)rootView.findViewById(R.id.text_misc1);
            UnitConverterFragment.tabLabels[2] = (TextView)rootView.findViewById(R.id.text_misc2);
            UnitConverterFragment.tabLabels[3] = (TextView)rootView.findViewById(R.id.text_misc3);
            UnitConverterFragment.formulaView = (TextView)rootView.findViewById(R.id.tab3_formula);
            // 8 and 0 are View.GONE and View.VISIBLE: the formula line is shown only when
            // SmartUnit.rewardedFlag is set and the line starts out gone.
            if (SmartUnit.rewardedFlag && formulaView != null && UnitConverterFragment.formulaView.getVisibility() == 8) {
                UnitConverterFragment.formulaView.setVisibility(0);
            }
            UnitConverterFragment.tabColumnCounts = new int[4];
            UnitConverterFragment.tabColumnCounts[0] = UnitConverterFragment.angleUnits.Default;
            UnitConverterFragment.tabColumnCounts[1] = UnitConverterFragment.dataUnits.Default;
            UnitConverterFragment.tabColumnCounts[2] = UnitConverterFragment.fuelUnits.Default;
            UnitConverterFragment.tabColumnCounts[3] = UnitConverterFragment.cookingUnits.Default;
            UnitConverterFragment.tabDrawables[0][0] = UnitConverterFragment.angleUnits.Icon;
            UnitConverterFragment.tabDrawables[0][1] = UnitConverterFragment.angleUnits.OGicon;
            UnitConverterFragment.tabDrawables[0][2] = UnitConverterFragment.angleUnits.Darkicon;
            UnitConverterFragment.tabDrawables[0][3] = UnitConverterFragment.angleUnits.Grayicon;
            UnitConverterFragment.tabDrawables[0][4] = UnitConverterFragment.angleUnits.Lighticon;
            UnitConverterFragment.tabDrawables[1][0] = dataUnits.Icon;
            UnitConverterFragment.tabDrawables[1][1] = UnitConverterFragment.dataUnits.OGicon;
            UnitConverterFragment.tabDrawables[1][2] = UnitConverterFragment.dataUnits.Darkicon;
            UnitConverterFragment.tabDrawables[1][3] = UnitConverterFragment.dataUnits.Grayicon;
            UnitConverterFragment.tabDrawables[1][4] = UnitConverterFragment.dataUnits.Lighticon;
            UnitConverterFragment.tabDrawables[2][0] = UnitConverterFragment.fuelUnits.Icon;
            UnitConverterFragment.tabDrawables[2][1] = UnitConverterFragment.fuelUnits.OGicon;
            UnitConverterFragment.tabDrawables[2][2] = UnitConverterFragment.fuelUnits.Darkicon;
            UnitConverterFragment.tabDrawables[2][3] = UnitConverterFragment.fuelUnits.Grayicon;
            UnitConverterFragment.tabDrawables[2][4] = UnitConverterFragment.fuelUnits.Lighticon;
            UnitConverterFragment.tabDrawables[3][0] = UnitConverterFragment.cookingUnits.Icon;
            UnitConverterFragment.tabDrawables[3][1] = UnitConverterFragment.cookingUnits.OGicon;
            UnitConverterFragment.tabDrawables[3][2] = UnitConverterFragment.cookingUnits.Darkicon;
            UnitConverterFragment.tabDrawables[3][3] = UnitConverterFragment.cookingUnits.Grayicon;
            UnitConverterFragment.tabDrawables[3][4] = UnitConverterFragment.cookingUnits.Lighticon;
            UnitConverterFragment.tabIcons[0].setImageResource(UnitConverterFragment.tabDrawables[0][SmartUnit.layoutMode]);
            UnitConverterFragment.tabIcons[1].setImageResource(UnitConverterFragment.tabDrawables[1][SmartUnit.layoutMode]);
            UnitConverterFragment.tabIcons[2].setImageResource(UnitConverterFragment.tabDrawables[2][SmartUnit.layoutMode]);
            UnitConverterFragment.tabIcons[3].setImageResource(UnitConverterFragment.tabDrawables[3][SmartUnit.layoutMode]);
            UnitConverterFragment.tabLabels[0].setText(UnitConverterFragment.angleUnits.Title);
            UnitConverterFragment.tabLabels[1].setText(UnitConverterFragment.dataUnits.Title);
            UnitConverterFragment.tabLabels[2].setText(UnitConverterFragment.fuelUnits.Title);
            UnitConverterFragment.tabLabels[3].setText(UnitConverterFragment.cookingUnits.Title);
            // Void slots get a "void_" marker in their content description; other slots keep
            // whatever the layout gave them.
            if (UnitConverterFragment.angleUnits.Key.equals("tab_void")) {
                UnitConverterFragment.tabLayouts[0].setContentDescription("void_1");
            }
            if (UnitConverterFragment.dataUnits.Key.equals("tab_void")) {
                UnitConverterFragment.tabLayouts[1].setContentDescription("void_2");
            }
            if (UnitConverterFragment.fuelUnits.Key.equals("tab_void")) {
                UnitConverterFragment.tabLayouts[2].setContentDescription("void_3");
            }
            if (UnitConverterFragment.cookingUnits.Key.equals("tab_void")) {
                UnitConverterFragment.tabLayouts[3].setContentDescription("void_4");
            }
            // Runs after the titles are set, since it reads each label's text.
            UnitConverterFragment.shortenLabels();
            UnitConverterFragment.values[0] = UnitConverterFragment.angleUnits.Scale;
            UnitConverterFragment.values[1] = UnitConverterFragment.dataUnits.Scale;
            UnitConverterFragment.values[2] = UnitConverterFragment.fuelUnits.Scale;
            UnitConverterFragment.values[3] = UnitConverterFragment.cookingUnits.Scale;
            // selectedTab comes from onCreate; its tab gets the selected background, the
            // styleIndex icon and tabTextColor.
            UnitConverterFragment.tabLayouts[UnitConverterFragment.selectedTab].setBackgroundResource(SmartUnit.selectedDrawable);
            UnitConverterFragment.tabIcons[UnitConverterFragment.selectedTab].setImageResource(UnitConverterFragment.tabDrawables[UnitConverterFragment.selectedTab][SmartUnit.styleIndex]);
            UnitConverterFragment.tabLabels[UnitConverterFragment.selectedTab].setTextColor(SmartUnit.tabTextColor);
            UnitConverterFragment.inputView = (TextView)rootView.findViewById(R.id.tab3_input);
            UnitConverterFragment.selectorView = (TextView)rootView.findViewById(R.id.tab3_selector);
            // In landscape the input gets no click listener and never toggles the keypad;
            // hideKeypad also does nothing there.
            if (!SmartUnit.landscape) {
                UnitConverterFragment.inputView.setOnClickListener(this);
            }
            UnitConverterFragment.selectorView.setOnClickListener(this);
            // A long press on the input opens the paste menu built by onCreateContextMenu.
            this.registerForContextMenu(UnitConverterFragment.inputView);
            UnitConverterFragment.rowFour = (LinearLayout)rootView.findViewById(R.id.unit_title34);
            UnitConverterFragment.rowFive = (LinearLayout)rootView.findViewById(R.id.unit_title35);
            UnitConverterFragment.unitList = (RecyclerView)rootView.findViewById(R.id.tab3_list);
            UnitConverterFragment.unitList.setHasFixedSize(true);
            UnitConverterFragment.unitList.setItemAnimator(new DefaultItemAnimator());
            // Starts with a single-column adapter for list mode, which refreshList replaces in
            // table mode.
            UnitConverterFragment.listAdapter = new UnitAdapter(listItems, hostActivity, CurrencyDb.themeLayout(R.layout.unit_listrow_og), SmartUnit.dividerColor, 1);
            UnitConverterFragment.unitList.setAdapter(UnitConverterFragment.listAdapter);
            UnitConverterFragment.unitList.setLayoutManager(new LinearLayoutManager(hostActivity));
            // A new LinearLayoutManager is vertical by default, so the dividers are drawn between
            // rows.
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(hostActivity, new LinearLayoutManager(hostActivity).getOrientation());
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(hostActivity, SmartUnit.dividerDrawable));
            UnitConverterFragment.unitList.addItemDecoration(dividerItemDecoration);
            // Taps on list rows are routed through UnitTouchListener to ListSelectionHandler.
            UnitConverterFragment.unitList.addOnItemTouchListener(new UnitTouchListener(hostActivity, UnitConverterFragment.unitList, new ListSelectionHandler()));
            keypadLayout = (LinearLayout)UnitConverterFragment.rootView.findViewById(R.id.tab3_keypad);
            ((TextView)UnitConverterFragment.rootView.findViewById(R.id.tab3_num00)).setOnClickListener(this);
            ((TextView)UnitConverterFragment.rootView.findViewById(R.id.tab3_num0)).setOnClickListener(this);
            ((TextView)UnitConverterFragment.rootView.findViewById(R.id.tab3_num1)).setOnClickListener(this);
            ((TextView)UnitConverterFragment.rootView.findViewById(R.id.tab3_num2)).setOnClickListener(this);
            ((TextView)UnitConverterFragment.rootView.findViewById(R.id.tab3_num3)).setOnClickListener(this);
            ((TextView)UnitConverterFragment.rootView.findViewById(R.id.tab3_num4)).setOnClickListener(this);
            ((TextView)UnitConverterFragment.rootView.findViewById(R.id.tab3_num5)).setOnClickListener(this);
            ((TextView)UnitConverterFragment.rootView.findViewById(R.id.tab3_num6)).setOnClickListener(this);
            ((TextView)UnitConverterFragment.rootView.findViewById(R.id.tab3_num7)).setOnClickListener(this);
            ((TextView)UnitConverterFragment.rootView.findViewById(R.id.tab3_num8)).setOnClickListener(this);
            ((TextView)UnitConverterFragment.rootView.findViewById(R.id.tab3_num9)).setOnClickListener(this);
            ((TextView)UnitConverterFragment.rootView.findViewById(R.id.tab3_numback)).setOnClickListener(this);
            ((TextView)UnitConverterFragment.rootView.findViewById(R.id.tab3_numclear)).setOnClickListener(this);
            ((TextView)UnitConverterFragment.rootView.findViewById(R.id.tab3_4plus)).setOnClickListener(this);
            ((TextView)UnitConverterFragment.rootView.findViewById(R.id.tab3_4minus)).setOnClickListener(this);
            ((TextView)UnitConverterFragment.rootView.findViewById(R.id.tab3_4multiply)).setOnClickListener(this);
            ((TextView)UnitConverterFragment.rootView.findViewById(R.id.tab3_4divide)).setOnClickListener(this);
            // The equals key is also kept in a field so the OK and operator cases can show and
            // hide it.
            this.equalsButton = (TextView)UnitConverterFragment.rootView.findViewById(R.id.tab3_4equal);
            this.equalsButton.setOnClickListener(this);
            UnitConverterFragment.decimalButton = (TextView)UnitConverterFragment.rootView.findViewById(R.id.tab3_numpoint);
            UnitConverterFragment.decimalButton.setOnClickListener(this);
            // The OK key is wired only in portrait, matching the input's keypad toggle.
            if (!SmartUnit.landscape) {
                ((TextView)UnitConverterFragment.rootView.findViewById(R.id.tab3_numok)).setOnClickListener(this);
            }
            // With keypadFlag, the digit images are swapped to match the remapped digits in
            // onClick.
            if (SmartUnit.keypadFlag) {
                UnitConverterFragment.applyKeypadStyle();
            }
        }
        catch (NullPointerException nullPointerException) {
            // A missing view leaves the fields after it unset, and later code that checks those
            // fields for null skips them.
            nullPointerException.printStackTrace();
        }
    }
}

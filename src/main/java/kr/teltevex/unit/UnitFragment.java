/*
 * Shows a four-tab unit converter for length, area, weight and volume: the user picks a source
 * unit, types a number on an in-view keypad or pastes one, and every unit of the tab is listed
 * with its converted value. Each key press goes through AngleKeyProcessor.pressKey, which returns
 * the tab's new UnitValue. scrollToSelected then calls updateDisplay, which has computeResults
 * convert the value to a base unit, rebuild the shared results list and notify the adapter, and
 * then refreshes the input, selector, decimal-key image and formula line. State sits in static
 * fields so the static refresh methods, including the package-visible restoreInput and
 * scrollToIndex, act on the views of the latest bound instance. Lifecycle order matters: onCreate
 * reads saved tab and unit indices, onViewCreated binds views, onStart fills the per-country unit
 * names, onResume draws the first real list, and onStop writes the indices back to preferences.
 */
package kr.teltevex.unit;

import android.app.AlertDialog;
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

import java.util.ArrayList;
import java.util.Locale;

import unitlist.UnitAdapter;
import unitlist.UnitItem;
import unitlist.UnitTouchListener;
import app.units.UnitConverter;
import app.calc.angle.AngleKeyProcessor;
import model.UnitValue;
import app.currency.DefaultUnits;

/**
 * Handles clicks for the category bars, every keypad key, the input field and the unit selector
 * itself; onClick tells them apart by view id.
 */
public class UnitFragment extends Fragment implements View.OnClickListener {
	/**
	 * One row per unit name of the current tab plus one empty trailing row; computeResults clears
	 * and refills this list and then calls notifyDataSetChanged on the adapter that was created
	 * with it.
	 */
	static  ArrayList<UnitItem> results = new ArrayList<>();
	/**
	 * Static so the static computeResults can notify it; a new adapter is created in each
	 * onViewCreated.
	 */
	static UnitAdapter adapter;

	/**
	 * Set from getActivity in onCreate and used for preferences, resources, vibration, dialogs and
	 * the list setup.
	 */
	FragmentActivity activity;
	private View view;

	/**
	 * Static because the static restoreInput hides it; onClick toggles it between VISIBLE and
	 * INVISIBLE.
	 */
	private static LinearLayout keypadLayout;

	/**
	 * Static so updateDisplay and computeResults can write to them without an instance;
	 * updateDisplay null-checks inputView, selectorView and formulaView before writing.
	 */
	private static TextView selectorView;
	private static TextView inputView;
	private static TextView formulaView;
	private static TextView decimalButton;
	/**
	 * Shown when an arithmetic operator is pressed and hidden again by the OK key.
	 */
	private TextView equalButton;

	/**
	 * Indexed by tab, 0 length, 1 area, 2 weight and 3 volume, matching selectedTab and the rows
	 * of tabImageId and unitNames.
	 */
	private LinearLayout[] tabLayout;
	private ImageView[] tabImage;
	private TextView[] tabText;

	/**
	 * The editor is taken once in onCreate and reused by every onStop, which ends with apply.
	 */
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	/**
	 * Mirrors whether the keypad layout is showing; onResume resynchronizes it from the layout,
	 * and restoreInput only acts while it is true.
	 */
	private static boolean keypadVisible = false;

	/**
	 * One row per tab and five drawables per row; the selected tab uses column
	 * SmartUnit.styleIndex and an unselected tab uses column SmartUnit.layoutMode, so both values
	 * must stay within 0 to 4.
	 */
	private int[][] tabImageId = {
			{R.drawable.unit_length, R.drawable.unit_length_og, R.drawable.unit_length_dark,
					R.drawable.unit_length_gray, R.drawable.unit_length_light },
			{R.drawable.unit_area, R.drawable.unit_area_og, R.drawable.unit_area_dark,
					R.drawable.unit_area_gray, R.drawable.unit_area_light },
			{R.drawable.unit_weight, R.drawable.unit_weight_og, R.drawable.unit_weight_dark,
					R.drawable.unit_weight_gray, R.drawable.unit_weight_light },
			{R.drawable.unit_volume, R.drawable.unit_volume_og, R.drawable.unit_volume_dark,
					R.drawable.unit_volume_gray, R.drawable.unit_volume_light }
		};

	/**
	 * Unit labels per tab; each entry is both a list label and the key matched by the switches in
	 * computeResults and updateDisplay. These blank placeholders last until onStart replaces every
	 * row with a per-country list, and a selected index only has meaning against the row in use.
	 */
	static String[][] unitNames = {
			{" ", " ", " ", " ", " ", " ", " ", " ", " ", " "},
			{" ", " ", " ", " ", " ", " ", " ", " ", " ", " "},
			{" ", " ", " ", " ", " ", " ", " ", " ", " ", " "},
			{" ", " ", " ", " ", " ", " ", " ", " ", " ", " "},
	};
	/**
	 * Current tab, 0 to 3; loaded in onCreate and saved in onStop under the key tab0_selected.
	 */
	static int selectedTab = 0;
	/**
	 * Selected unit index per tab, pointing into that tab's unitNames row. The defaults match the
	 * preference defaults read in onCreate; index 1 for weight means the second entry of whichever
	 * list onStart chose, such as mg in the default list or oz for us.
	 */
	static int[] selectedUnits = {0, 0, 1, 0};
	/**
	 * Written at the end of computeResults with the unit index the list was last built for.
	 */
	static int lastUnit = 0;

	/**
	 * Current input per tab; every key press stores the UnitValue returned by pressKey back here,
	 * and onViewCreated replaces all four with the saved values.
	 */
	private static UnitValue[] values = {
		new UnitValue("0", 0d), new UnitValue("0", 0d), new UnitValue("0", 0d), new UnitValue("0", 0d)
	};
	/**
	 * Per-tab flag. When the keypad opens, the field is zeroed and this is set false. A digit, a
	 * paste or OK sets it true. If the keypad closes while it is still false, the value saved in
	 * savedValue is put back.
	 */
	private static boolean[] freshInput = {true, true, true, true};

	/**
	 * Only savedValue is created here. The four saved values stay null until onCreate sets each one
	 * to "1".
	 */
	private static UnitValue savedValue0, savedValue1, savedValue2, savedValue3, savedValue = new UnitValue("0", 0d);
	/**
	 * Static so updateDisplay can scroll it; null until the first onViewCreated, and updateDisplay
	 * skips scrolling while it is null.
	 */
	private static RecyclerView rv;

	// Layout creation
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		try {
			// SmartUnit.basicTabLayout picks the layout resource, and every findViewById in
			// onViewCreated expects its ids to be present.
			view = inflater.inflate(SmartUnit.basicTabLayout, container, false);
		} catch (InflateException e) { e.printStackTrace();
			// With a null view the framework does not call onViewCreated, so none of the views
			// below get bound.
			return null;
		}
		return view;
	}

	// Code to run after layout has been created
	@Override
	public void onViewCreated(View view, Bundle args) {
		super.onViewCreated(view, args);
		// A NullPointerException anywhere below, such as from an id the chosen layout lacks, stops
		// the rest of this setup and is only printed.
		try {
			// The four category bars all send their clicks to onClick.
			tabLayout = new LinearLayout[4];
			tabLayout[0] = view.findViewById(R.id.tab0_layout0);
			tabLayout[0].setOnClickListener(this);
			// 조정할 레아웃 목록
			tabLayout[1] = view.findViewById(R.id.tab0_layout1);
			tabLayout[1].setOnClickListener(this);
			tabLayout[2] = view.findViewById(R.id.tab0_layout2);
			tabLayout[2].setOnClickListener(this);
			tabLayout[3] = view.findViewById(R.id.tab0_layout3);
			tabLayout[3].setOnClickListener(this);

			// 하단 아이콘 이미지 목록
			tabImage = new ImageView[4];
			// Icons and labels are looked up only so they can be restyled when the tab changes.
			tabImage[0] = view.findViewById(R.id.image_length);
			tabImage[1] = view.findViewById(R.id.image_area);
			tabImage[2] = view.findViewById(R.id.image_weight);
			tabImage[3] = view.findViewById(R.id.image_volume);

			tabText = new TextView[4];
			tabText[0] = view.findViewById(R.id.text_length);
			tabText[1] = view.findViewById(R.id.text_area);
			tabText[2] = view.findViewById(R.id.text_weight);
			tabText[3] = view.findViewById(R.id.text_volume);

			// formulaView may be null if the layout has no such view; updateDisplay then skips the
			// formula line entirely.
			formulaView = view.findViewById(R.id.tab0_formula);
			// The formula line is only switched from GONE to VISIBLE here; when rewardedFlag is
			// false its layout visibility is left as it is.
			if (SmartUnit.rewardedFlag) {
				if (formulaView != null && formulaView.getVisibility() == View.GONE) {
					formulaView.setVisibility(View.VISIBLE);
				}
			}
			// Must run after the tabText lookups above because it reads and rewrites their labels.
			shortenLabels();
			// Replaces the current inputs with the copies saved by the last onStop of this
			// instance, or with the values of 1 set in onCreate when the fragment was just
			// created.
			values[0] = savedValue0;
			values[1] = savedValue1;
			values[2] = savedValue2;
			values[3] = savedValue3;

			// Styles the starting tab with the selected drawable, its styleIndex image and the tab
			// text color; the other tabs keep what the layout defines.
			tabLayout[selectedTab].setBackgroundResource(SmartUnit.selectedDrawable);
			tabImage[selectedTab].setImageResource(tabImageId[selectedTab][SmartUnit.styleIndex]);
			tabText[selectedTab].setTextColor(SmartUnit.tabTextColor);
			inputView = view.findViewById(R.id.tab0_input);

			selectorView = view.findViewById(R.id.tab0_selector);
			// In landscape the input field gets no click listener, so the keypad toggle in onClick
			// never runs there; restoreInput also does nothing in landscape.
			if (!SmartUnit.landscape) inputView.setOnClickListener(this);
			selectorView.setOnClickListener(this);

			// A long press on the input opens the paste menu built in onCreateContextMenu.
			registerForContextMenu(inputView);

			rv = view.findViewById(R.id.tab0_list);
			// Tells the RecyclerView that its own size does not depend on the adapter contents, so
			// the row changes reported by computeResults do not trigger a relayout of the list
			// view itself.
			rv.setHasFixedSize(true);
			rv.setItemAnimator(new DefaultItemAnimator());

			// Built on the static results list, which stays empty until the first computeResults.
			adapter = new UnitAdapter(results, activity, CurrencyDb.themeLayout(R.layout.unit_listrow_og), SmartUnit.dividerColor, 1);
			rv.setAdapter(adapter);
			rv.setLayoutManager(new LinearLayoutManager(activity));
			// A second LinearLayoutManager is created only to read its default orientation for the
			// divider.
			DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity,
					new LinearLayoutManager(activity).getOrientation());
			dividerItemDecoration.setDrawable(ContextCompat.getDrawable(activity, SmartUnit.dividerDrawable));
			rv.addItemDecoration(dividerItemDecoration);

			// Row taps go through UnitTouchListener to a SelectionCallbacks built with this
			// fragment.
			rv.addOnItemTouchListener(new UnitTouchListener(activity,
						rv, new SelectionCallbacks(this)));

			// Every keypad key shares this fragment as its click listener; onClick separates them
			// by id.
			keypadLayout = view.findViewById(R.id.tab0_keypad);
			((TextView) view.findViewById(R.id.tab0_num00)).setOnClickListener(this);
			((TextView) view.findViewById(R.id.tab0_num0)).setOnClickListener(this);
			((TextView) view.findViewById(R.id.tab0_num1)).setOnClickListener(this);
			((TextView) view.findViewById(R.id.tab0_num2)).setOnClickListener(this);
			((TextView) view.findViewById(R.id.tab0_num3)).setOnClickListener(this);
			((TextView) view.findViewById(R.id.tab0_num4)).setOnClickListener(this);
			((TextView) view.findViewById(R.id.tab0_num5)).setOnClickListener(this);
			((TextView) view.findViewById(R.id.tab0_num6)).setOnClickListener(this);
			((TextView) view.findViewById(R.id.tab0_num7)).setOnClickListener(this);
			((TextView) view.findViewById(R.id.tab0_num8)).setOnClickListener(this);
			((TextView) view.findViewById(R.id.tab0_num9)).setOnClickListener(this);
			((TextView) view.findViewById(R.id.tab0_numback)).setOnClickListener(this);
			((TextView) view.findViewById(R.id.tab0_numclear)).setOnClickListener(this);

			((TextView) view.findViewById(R.id.tab0_4plus)).setOnClickListener(this);
			((TextView) view.findViewById(R.id.tab0_4minus)).setOnClickListener(this);
			((TextView) view.findViewById(R.id.tab0_4multiply)).setOnClickListener(this);
			((TextView) view.findViewById(R.id.tab0_4divide)).setOnClickListener(this);
			// Kept in a field because the operator keys show it and the OK key hides it.
			equalButton = view.findViewById(R.id.tab0_4equal);
			equalButton.setOnClickListener(this);

			decimalButton = view.findViewById(R.id.tab0_numpoint);
			decimalButton.setOnClickListener(this);
			// Only the initial decimal-key image; updateDisplay sets the final one for the tab and
			// selected unit on every refresh.
			if (selectedTab == 0 || selectedTab == 2) {
				if (CurrencyDb.usesCommaDecimal()) decimalButton.setBackgroundResource(
						CurrencyDb.themeNumberImage(R.drawable.num_commaslash));
				else decimalButton.setBackgroundResource(CurrencyDb.themeNumberImage(R.drawable.num_slash));
			} else if (CurrencyDb.usesCommaDecimal()) decimalButton.setBackgroundResource(
					CurrencyDb.themeNumberImage(R.drawable.num_comma));

			// The OK key is only wired in portrait, matching the portrait-only keypad toggle.
			if (!SmartUnit.landscape) {
				((TextView) view.findViewById(R.id.tab0_numok)).setOnClickListener(this);
			}
			// With keypadFlag the keys with ids num1 to num3 and num7 to num9 are relabeled, and
			// onClick sends the swapped digits to match.
			if (SmartUnit.keypadFlag) setKeypadIcons();

		} catch (NullPointerException e) { e.printStackTrace(); }
	}
	//Context menu
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Offers a paste item only when the clipboard yields a number; on null no item is added,
		// so the menu gets no items.
		UnitValue clip = CurrencyDb.readClipboardNumber(activity, false);
		if (clip == null) return;
		// Item id 5 is the one onContextItemSelected checks for; the title shows the clipboard
		// text after the paste label.
		menu.add(Menu.NONE, 5, Menu.NONE, getString(R.string.msg_paste) + " : " + clip.text);
	}
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Any other item goes to the superclass and its result is returned.
		if (item.getItemId() == 5) {
			// The clipboard is read again here, with true instead of false, and nothing is changed
			// if it now yields null.
			UnitValue clip = CurrencyDb.readClipboardNumber(activity, true);
			if (clip != null) {
				// The pasted UnitValue replaces the tab's value object outright, and counts as
				// typed input, so closing the keypad keeps it.
				values[selectedTab] = clip;
				freshInput[selectedTab] = true;
				scrollToSelected();
			}
		} else return super.onContextItemSelected(item);
		// Returning true marks the paste item as handled, even when the clipboard no longer held a
		// number.
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// activity must be set first, because the preference lookup here and both onViewCreated
		// and onStart use it.
		activity = getActivity();
		prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		editor = prefs.edit();

		// Each new fragment instance starts every tab at 1, so inputs from an earlier instance do
		// not carry over; onStop later overwrites these with the live values.
		savedValue0 = new UnitValue("1", 1.0);
		savedValue1 = new UnitValue("1", 1.0);
		savedValue2 = new UnitValue("1", 1.0);
		savedValue3 = new UnitValue("1", 1.0);

		// Only unit and tab indices are persisted, never the typed values; a stored unit index
		// larger than the current country list is reset to 0 by scrollToSelected.
		selectedTab = prefs.getInt("tab0_selected", 0);
		selectedUnits[0] = prefs.getInt("tab_length", 0);
		selectedUnits[1] = prefs.getInt("tab_area", 0);
		selectedUnits[2] = prefs.getInt("tab_weight", 1);
		selectedUnits[3] = prefs.getInt("tab_volume", 0);
	}

	@Override
	public void onResume() {
		super.onResume();
		// UnitFragment2.updateCurrencyControls is called on both resume and stop.
		UnitFragment2.updateCurrencyControls();
		// First real draw of the list: onStart has filled unitNames by now, so the conversion,
		// labels and formula use the per-country units.
		scrollToSelected();
		// Keeps the flag in step with the layout so restoreInput acts on the keypad state actually
		// shown after returning to the fragment.
		if (keypadLayout != null) keypadVisible = keypadLayout.getVisibility() == View.VISIBLE;
	}

	// Save selected values when fragment goes out of scope
	@Override
	public void onStop() {
		super.onStop();
		UnitFragment2.updateCurrencyControls();
		// Keys match the ones read in onCreate; apply updates the in-memory preferences at once
		// and writes to disk in the background.
		editor.putInt("tab0_selected", selectedTab);
		editor.putInt("tab_length", selectedUnits[0]);
		editor.putInt("tab_area", selectedUnits[1]);
		editor.putInt("tab_weight", selectedUnits[2]);
		editor.putInt("tab_volume", selectedUnits[3]);
		editor.apply();
		// The live UnitValue objects are kept for the next onViewCreated of this same instance; a
		// new instance resets them in onCreate.
		savedValue0 = values[0];
		savedValue1 = values[1];
		savedValue2 = values[2];
		savedValue3 = values[3];
	}

	static void scrollToIndex(int index) {
		// Refreshes everything with the list scrolled to row index, without changing the selected
		// unit.
		updateDisplay(index, 0);
	}

	protected static boolean restoreInput() {
		// Acts only while the keypad is open in portrait; otherwise nothing changes and false is
		// returned.
		if (keypadVisible && !SmartUnit.landscape) {
			// INVISIBLE is the state the keypad toggle in onClick treats as closed.
			if (keypadLayout != null) keypadLayout.setVisibility(View.INVISIBLE);
			keypadVisible = false;
			// If the keypad was opened but nothing counted as input, savedValue's text and number
			// are copied back into the tab's value object. savedValue holds what the last keypad
			// opening saved; tab switches call this before selectedTab changes, so it still
			// matches the selected tab.
			if (!freshInput[selectedTab]) {
				values[selectedTab].text = savedValue.text;
				values[selectedTab].value = savedValue.value;
				scrollToSelected();
			}
			// True tells the caller that the keypad was open and has now been closed.
			return true;
		}
		return false;
	}

	private void shortenLabels() {
		// screenMax is the longer screen side in pixels, and fontScale is the user's font scale.
		int screenMax = Math.max(activity.getResources().getDisplayMetrics().widthPixels,
				activity.getResources().getDisplayMetrics().heightPixels);
    	// Read once; screenMax and fontScale decide which of the later replacements apply.
    	float fontScale = activity.getResources().getConfiguration().fontScale;
    	// This label is always shortened, whatever the screen and font size.
    	for (int i = 0; i < 4; i++) {
    		if (tabText[i].getText().toString().equals("Comprimento")) tabText[i].setText("Compr.");
    	}
    	// only small screens or large fonts need the shorter labels
    	if (screenMax > 854 && fontScale < 1.09f) return;
		// Reached only when the longer side is at most 854 pixels or the font scale is at least
		// 1.09.
		for (int i = 0; i < 4; i++) {
			// t keeps the label as read before any replacement in this pass.
			String t = tabText[i].getText().toString();
			if (t.equals("Oppervlakte")) tabText[i].setText("Oppervlak");
    		// These three replacements also need a font scale of at least 1.3; at 1.2, for
    		// example, only the replacement above can happen in this loop.
    		if (fontScale >= 1.3f) {
    			if (t.equals("Hossz\u00fas\u00e1g")) tabText[i].setText("T\u00e1vols\u00e1g");
    			else if (t.equals("Rauminhalt")) tabText[i].setText("Rauminh.");
    			else if (t.equals("Lunghezza")) tabText[i].setText("Distanza");
    		}
    	}
	}

	@Override
	public void onClick(View v) { try {
		// Cases that return have refreshed on their own or need no refresh; cases that break all
		// reach the single scrollToSelected after the switch.
		switch (v.getId()) {
			// tab0_layout0-3 : 대분류 설정 ( 길이, 면적, 무게, 부피 )
			case R.id.tab0_layout0:
				// Tapping the tab that is already selected does nothing.
				if (selectedTab != 0) {
					// An open keypad closes before selectedTab changes, so the tab being left gets
					// its own value back.
					restoreInput();
					// The tab being left gets the plain highlight color, its layoutMode image
					// column and the unselected text color.
					tabLayout[selectedTab].setBackgroundColor(SmartUnit.highlightColor);
					tabImage[selectedTab].setImageResource(tabImageId[selectedTab][SmartUnit.layoutMode]);
					tabText[selectedTab].setTextColor(SmartUnit.unselectedColor);
					// From here on selectedTab names the new tab, so the styling and the refresh
					// below apply to it.
					selectedTab = 0;
					tabLayout[0].setBackgroundResource(SmartUnit.selectedDrawable);
					tabImage[selectedTab].setImageResource(tabImageId[selectedTab][SmartUnit.styleIndex]);
					tabText[selectedTab].setTextColor(SmartUnit.tabTextColor);

					if (CurrencyDb.usesCommaDecimal()) decimalButton.setBackgroundResource(
							CurrencyDb.themeNumberImage(R.drawable.num_commaslash));
					else decimalButton.setBackgroundResource(CurrencyDb.themeNumberImage(R.drawable.num_slash));
					// Redraws the list, input and selector for the new tab's own value and unit.
					scrollToSelected();
				}
				return;
			// Same steps as the length tab, for area.
			case R.id.tab0_layout1:
				if (selectedTab != 1) {
					restoreInput();
					tabLayout[selectedTab].setBackgroundColor(SmartUnit.highlightColor);
					tabImage[selectedTab].setImageResource(tabImageId[selectedTab][SmartUnit.layoutMode]);
					tabText[selectedTab].setTextColor(SmartUnit.unselectedColor);
					selectedTab = 1;
					tabLayout[1].setBackgroundResource(SmartUnit.selectedDrawable);
					tabImage[selectedTab].setImageResource(tabImageId[selectedTab][SmartUnit.styleIndex]);
					tabText[selectedTab].setTextColor(SmartUnit.tabTextColor);

					if (CurrencyDb.usesCommaDecimal()) decimalButton.setBackgroundResource(
							CurrencyDb.themeNumberImage(R.drawable.num_commaslash));
					else decimalButton.setBackgroundResource(CurrencyDb.themeNumberImage(R.drawable.num_slash));
					scrollToSelected();
				}
				return;
			// Same steps again, for weight.
			case R.id.tab0_layout2:
				if (selectedTab != 2) {
					restoreInput();
					tabLayout[selectedTab].setBackgroundColor(SmartUnit.highlightColor);
					tabImage[selectedTab].setImageResource(tabImageId[selectedTab][SmartUnit.layoutMode]);
					tabText[selectedTab].setTextColor(SmartUnit.unselectedColor);
					selectedTab = 2;
					tabLayout[2].setBackgroundResource(SmartUnit.selectedDrawable);
					tabImage[selectedTab].setImageResource(tabImageId[selectedTab][SmartUnit.styleIndex]);
					tabText[selectedTab].setTextColor(SmartUnit.tabTextColor);

					if (CurrencyDb.usesCommaDecimal()) decimalButton.setBackgroundResource(
							CurrencyDb.themeNumberImage(R.drawable.num_commaslash));
					else decimalButton.setBackgroundResource(CurrencyDb.themeNumberImage(R.drawable.num_slash));
					scrollToSelected();
				}
				return;
			// Same steps again, for volume.
			case R.id.tab0_layout3:
				if (selectedTab != 3) {
					restoreInput();
					tabLayout[selectedTab].setBackgroundColor(SmartUnit.highlightColor);
					tabImage[selectedTab].setImageResource(tabImageId[selectedTab][SmartUnit.layoutMode]);
					tabText[selectedTab].setTextColor(SmartUnit.unselectedColor);
					selectedTab = 3;
					tabLayout[selectedTab].setBackgroundResource(SmartUnit.selectedDrawable);
					tabImage[selectedTab].setImageResource(tabImageId[selectedTab][SmartUnit.styleIndex]);
					tabText[selectedTab].setTextColor(SmartUnit.tabTextColor);

					if (CurrencyDb.usesCommaDecimal()) decimalButton.setBackgroundResource(
							CurrencyDb.themeNumberImage(R.drawable.num_commaslash));
					else decimalButton.setBackgroundResource(CurrencyDb.themeNumberImage(R.drawable.num_slash));
					scrollToSelected();
				}
				return;
			// The dialog lists the current tab's unit names, so the chosen position is an index
			// into unitNames[selectedTab]; SelectionClickListener receives this fragment and 1.
			case R.id.tab0_selector: // Unit picker
				if (SmartUnit.vibrate) AdRegionHelper.vibrate(activity);
				// Under this one theme the activity theme is set to the light one while the dialog
				// is built, since AlertDialog.Builder takes its theme from the context, and it is
				// set back right after show.
				if (SmartUnit.themeStyle == R.style.MyTheme_BROWN_d) activity.setTheme(R.style.MyTheme_LIGHT);
				// A BadTokenException from show is printed and ignored, and the theme is still
				// restored afterwards.
				try {
					new AlertDialog.Builder(activity).setItems(unitNames[selectedTab], new SelectionClickListener(this, 1)).show();
				} catch (WindowManager.BadTokenException e) { e.printStackTrace(); }
				if (SmartUnit.themeStyle == R.style.MyTheme_BROWN_d) activity.setTheme(SmartUnit.themeStyle);
				return;
			case R.id.tab0_numclear: // Clear entered field
				// The 'c' key resets the value through pressKey; freshInput becomes false, so
				// closing the keypad now brings back the saved value unless a digit follows.
				values[selectedTab] = AngleKeyProcessor.pressKey(values[selectedTab], 'c');
				if (SmartUnit.vibrate) AdRegionHelper.vibrate(activity);
				scrollToSelected();
				freshInput[selectedTab] = false;
				return;
			case R.id.tab0_numback:
				// Backspace, equals, decimal and operator keys leave freshInput as it is and
				// refresh through the shared call after the switch.
				values[selectedTab] = AngleKeyProcessor.pressKey(values[selectedTab], 'b');
				if (SmartUnit.vibrate) AdRegionHelper.vibrate(activity);
				break;
			case R.id.tab0_4equal: // =
				values[selectedTab] = AngleKeyProcessor.pressKey(values[selectedTab], '=');
				if (SmartUnit.vibrate) AdRegionHelper.vibrate(activity);
				break;
			case R.id.tab0_numok: // ok
				// The 'k' key finishes the entry; freshInput is set to true before restoreInput,
				// so the keypad closes and the entered value is kept.
				values[selectedTab] = AngleKeyProcessor.pressKey(values[selectedTab], 'k');
				// The equals key is only needed while an operator is pending, so OK hides it
				// again.
				if (equalButton != null && equalButton.getVisibility() == View.VISIBLE) equalButton.setVisibility(View.GONE);
				if (SmartUnit.vibrate) AdRegionHelper.vibrate(activity);
				freshInput[selectedTab] = true;
				restoreInput();
				return;
			case R.id.tab0_numpoint:
				// The decimal key's character depends on tab and unit: an apostrophe for ft in on
				// the length tab, '_' for lb oz on the weight tab, '/' for any other length or
				// weight unit, and '.' on the area and volume tabs, where selectedTab is 1 or 3.
				if (selectedTab == 0) values[0] = AngleKeyProcessor.pressKey(values[0],
						unitNames[0][selectedUnits[0]].equals("ft in") ? '\'' : '/');
				else if (selectedTab == 2) values[2] = AngleKeyProcessor.pressKey(values[2],
						unitNames[2][selectedUnits[2]].equals("lb oz") ? '_' : '/');
				else values[selectedTab] = AngleKeyProcessor.pressKey(values[selectedTab], selectedTab != 2 ? '.' : '/');
				if (SmartUnit.vibrate) AdRegionHelper.vibrate(activity);
				break;
			case R.id.tab0_4plus:
				values[selectedTab] = AngleKeyProcessor.pressKey(values[selectedTab],'+');
				// Any operator key shows the equals key so the pending expression can be
				// evaluated.
				if (equalButton != null && equalButton.getVisibility() == View.GONE) equalButton.setVisibility(View.VISIBLE);
				if (SmartUnit.vibrate) AdRegionHelper.vibrate(activity);
				break;
			case R.id.tab0_4minus:
				values[selectedTab] = AngleKeyProcessor.pressKey(values[selectedTab],'-');
				if (equalButton != null && equalButton.getVisibility() == View.GONE) equalButton.setVisibility(View.VISIBLE);
				if (SmartUnit.vibrate) AdRegionHelper.vibrate(activity);
				break;
			case R.id.tab0_4multiply:
				values[selectedTab] = AngleKeyProcessor.pressKey(values[selectedTab],'\u00D7');
				if (equalButton != null && equalButton.getVisibility() == View.GONE) equalButton.setVisibility(View.VISIBLE);
				if (SmartUnit.vibrate) AdRegionHelper.vibrate(activity);
				break;
			case R.id.tab0_4divide:
				values[selectedTab] = AngleKeyProcessor.pressKey(values[selectedTab],'\u00F7');
				if (equalButton != null && equalButton.getVisibility() == View.GONE) equalButton.setVisibility(View.VISIBLE);
				if (SmartUnit.vibrate) AdRegionHelper.vibrate(activity);
				break;
			case R.id.tab0_num00:
				// This key sends '*' to pressKey rather than a digit.
				values[selectedTab] = AngleKeyProcessor.pressKey(values[selectedTab], '*');
				if (SmartUnit.vibrate) AdRegionHelper.vibrate(activity);
				break;
			case R.id.tab0_num0:
				// The 0 and 00 keys leave freshInput as it is, so an entry of only zeros still
				// lets the saved value come back when the keypad closes.
				values[selectedTab] = AngleKeyProcessor.pressKey(values[selectedTab], '0');
				if (SmartUnit.vibrate) AdRegionHelper.vibrate(activity);
				break;
			case R.id.tab0_num1:
				// With keypadFlag the top and bottom digit rows trade places: this key sends 7
				// instead of 1, matching the image setKeypadIcons gave it.
				values[selectedTab] = AngleKeyProcessor.pressKey(values[selectedTab], SmartUnit.keypadFlag ? '7' : '1');
				if (SmartUnit.vibrate) AdRegionHelper.vibrate(activity);
				scrollToSelected();
				// A digit counts as real input, so closing the keypad keeps the typed value.
				freshInput[selectedTab] = true;
				return;
			case R.id.tab0_num2:
				values[selectedTab] = AngleKeyProcessor.pressKey(values[selectedTab], SmartUnit.keypadFlag ? '8' : '2');
				if (SmartUnit.vibrate) AdRegionHelper.vibrate(activity);
				scrollToSelected();
				freshInput[selectedTab] = true;
				return;
			case R.id.tab0_num3:
				values[selectedTab] = AngleKeyProcessor.pressKey(values[selectedTab], SmartUnit.keypadFlag ? '9' : '3');
				if (SmartUnit.vibrate) AdRegionHelper.vibrate(activity);
				scrollToSelected();
				freshInput[selectedTab] = true;
				return;
			case R.id.tab0_num4:
				// Keys 4 to 6 form the middle row and are never swapped.
				values[selectedTab] = AngleKeyProcessor.pressKey(values[selectedTab], '4');
				if (SmartUnit.vibrate) AdRegionHelper.vibrate(activity);
				scrollToSelected();
				freshInput[selectedTab] = true;
				return;
			case R.id.tab0_num5:
				values[selectedTab] = AngleKeyProcessor.pressKey(values[selectedTab], '5');
				if (SmartUnit.vibrate) AdRegionHelper.vibrate(activity);
				scrollToSelected();
				freshInput[selectedTab] = true;
				return;
			case R.id.tab0_num6:
				values[selectedTab] = AngleKeyProcessor.pressKey(values[selectedTab], '6');
				if (SmartUnit.vibrate) AdRegionHelper.vibrate(activity);
				scrollToSelected();
				freshInput[selectedTab] = true;
				return;
			case R.id.tab0_num7:
				values[selectedTab] = AngleKeyProcessor.pressKey(values[selectedTab], SmartUnit.keypadFlag ? '1' : '7');
				if (SmartUnit.vibrate) AdRegionHelper.vibrate(activity);
				scrollToSelected();
				freshInput[selectedTab] = true;
				return;
			case R.id.tab0_num8:
				values[selectedTab] = AngleKeyProcessor.pressKey(values[selectedTab], SmartUnit.keypadFlag ? '2' : '8');
				if (SmartUnit.vibrate) AdRegionHelper.vibrate(activity);
				scrollToSelected();
				freshInput[selectedTab] = true;
				return;
			case R.id.tab0_num9:
				values[selectedTab] = AngleKeyProcessor.pressKey(values[selectedTab], SmartUnit.keypadFlag ? '3' : '9');
				if (SmartUnit.vibrate) AdRegionHelper.vibrate(activity);
				scrollToSelected();
				freshInput[selectedTab] = true;
				return;
			case R.id.tab0_input: // Show/hide keypad
				if (SmartUnit.vibrate) AdRegionHelper.vibrate(activity);
				// The keypad counts as closed while INVISIBLE, and each tap on the input flips
				// between the two states.
				keypadVisible = keypadLayout.getVisibility() == View.INVISIBLE;
				keypadLayout.setVisibility(keypadVisible ? View.VISIBLE : View.INVISIBLE);
				if (keypadVisible) {
					// Opening copies the current text and number into the single shared
					// savedValue, resets the field to 0 and marks the tab as having no input yet.
					savedValue.text = values[selectedTab].text;
					savedValue.value = values[selectedTab].value;
					values[selectedTab].text = "0";
					values[selectedTab].value = 0d;
					freshInput[selectedTab] = false;
				} else if (!freshInput[selectedTab]) {
					// Closing without new input puts the saved copy back; closing after input
					// returns without a refresh.
					values[selectedTab].text = savedValue.text;
					values[selectedTab].value = savedValue.value;
				} else return;
				break;
				// Ids not listed are ignored.
				default:
					return;
		}
		// Shared refresh for the keys that break out of the switch and for the keypad toggle.
		scrollToSelected();
	} catch (Exception exception) { exception.printStackTrace(); }
	}

	/**
	 * Redraws for the selected unit of the current tab, scrolled to its row.
	 */
	private static void scrollToSelected() {
		// Clamps an index that points past the current unit list, which happens when onStart
		// builds a shorter list than the one the saved index came from; a saved index of 15 with a
		// 13-entry list becomes 0.
		if (selectedUnits[selectedTab] >= unitNames[selectedTab].length)
			selectedUnits[selectedTab] = 0;
		updateDisplay(selectedUnits[selectedTab], 0);
	}

	// Refreshes the result list, input, unit selector, decimal key and formula line
	static void updateDisplay(int index, int offset) {
		// Any exception here is printed; an ArrayIndexOutOfBoundsException also resets the
		// selected unit to 0 so the next refresh uses the first unit. The formula line below is
		// updated either way.
		try {
				// The rows are rebuilt before scrolling, so the scroll position applies to the new
				// list.
				computeResults();
				if (rv != null) {
					// A positive offset is a pixel offset from the top edge for row index. Zero
					// just scrolls row index into view.
					if (offset > 0) ((LinearLayoutManager)rv.getLayoutManager())
						.scrollToPositionWithOffset(index, offset);
					else rv.getLayoutManager().scrollToPosition(index);
				}
				// Shows the raw text of the tab's value, not a formatted number.
				if (inputView != null) inputView.setText(values[selectedTab].text);
				if (selectorView != null) selectorView.setText(unitNames[selectedTab][selectedUnits[selectedTab]]);
				// The decimal key's image mirrors the character onClick sends: an ft-in image for
				// ft in on length, a slash image for other length and weight units, a comma or dot
				// on area and volume, and an lb-oz image for lb oz. Apart from lb oz, each has a
				// comma variant used where CurrencyDb.usesCommaDecimal is true.
				if (selectedTab == 0) {
					if (unitNames[0][selectedUnits[0]].equals("ft in")) {
						if (CurrencyDb.usesCommaDecimal()) decimalButton.setBackgroundResource(
								CurrencyDb.themeNumberImage(R.drawable.num_commaftin));
						else decimalButton.setBackgroundResource(CurrencyDb.themeNumberImage(R.drawable.num_ftin));
					} else if (CurrencyDb.usesCommaDecimal()) decimalButton.setBackgroundResource(
							CurrencyDb.themeNumberImage(R.drawable.num_commaslash));
					else decimalButton.setBackgroundResource(CurrencyDb.themeNumberImage(R.drawable.num_slash));
				}
				else if (selectedTab != 2) {
					if (CurrencyDb.usesCommaDecimal()) decimalButton.setBackgroundResource(
							CurrencyDb.themeNumberImage(R.drawable.num_comma));
					else decimalButton.setBackgroundResource(CurrencyDb.themeNumberImage(R.drawable.num_dot));
				} else if (unitNames[2][selectedUnits[2]].equals("lb oz")) decimalButton.setBackgroundResource(
						CurrencyDb.themeNumberImage(R.drawable.num_lboz));
				else if (CurrencyDb.usesCommaDecimal()) decimalButton.setBackgroundResource(
						CurrencyDb.themeNumberImage(R.drawable.num_commaslash));
				else decimalButton.setBackgroundResource(CurrencyDb.themeNumberImage(R.drawable.num_slash));
			} catch (ArrayIndexOutOfBoundsException exception) {
				// Only the index is reset; the views stay as far as this try got.
				selectedUnits[selectedTab] = 0;
				exception.printStackTrace();
			} catch (Exception exception) { exception.printStackTrace(); }

		// Without a formula view the refresh ends here.
		if (formulaView == null) return;
		// Cleared first, so a unit with no matching branch below shows an empty line.
		formulaView.setText("");
		switch (selectedTab) {
			case 0: // length
				// Each branch compares the exact label from unitNames, so a label changed in
				// onStart needs its branch changed here too, or that unit falls back to the empty
				// line.
				String text = unitNames[selectedTab][selectedUnits[selectedTab]];
				// digits goes into every formatPlain call, so numbers in the formula line follow
				// the same SmartUnit.digitKind setting as the list.
				int digits = SmartUnit.digitKind;
				if (text.equals("\u00b5m"))
					formulaView.setText("1m = " + CurrencyDb.formatPlain(1000000d, digits) +
							"\u00b5m (micro meter)");
				else if (text.equals("mm"))
					formulaView.setText("1cm = 10mm (milli meter)");
				else if (text.equals("cm"))
					formulaView.setText("1cm (centi meter) = 10mm");
				else if (text.equals("dm"))
					formulaView.setText("1dm (deci meter) = " + CurrencyDb.formatPlain(0.1, digits) + "m");
				else if (text.equals("m"))
					formulaView.setText("1m (meter) = 100cm" + CurrencyDb.getListSeparator() + "1km = " + CurrencyDb.formatPlain(1000d, digits) + "m");
				else if (text.equals("dam"))
					formulaView.setText("1dam (deca meter) = 10m");
				else if (text.equals("hm"))
					formulaView.setText("1hm (hecto meter) = 100m");
				else if (text.equals("km"))
					formulaView.setText("1km (kilo meter) = " + CurrencyDb.formatPlain(1000d, digits) + "m");
				else if (text.equals("inch") || text.equals("in (Zoll)") || text.equals("in (pouce)")
						|| text.equals("in (cal)") || text.equals("in (polegada)")) {
					// Built in pieces so that 25.4 passes through formatPlain with the chosen
					// digits.
					StringBuilder builder = new StringBuilder("1 inch(in) = ");
					builder.append(CurrencyDb.formatPlain(25.4, digits)).append("mm");
					formulaView.setText(builder.toString());
				}
				else if (text.equals("inch (1/n)"))
					formulaView.setText("2 3/4 => [2] + [./] + [3] + [./] + [4]");
				else if (text.equals("mil"))
					formulaView.setText("1 inch = 1000 mils (thousandth of an inch)");
				else if (text.equals("ft") || text.equals("ft (Fu\u00df)"))
					formulaView.setText("1 ft = 12 inches" + CurrencyDb.getListSeparator() + "5/8 = 0 5/8 => [./] + [5] + [./] + [8]");
				else if (text.equals("yd"))
					formulaView.setText("1 yard(yd) = 3ft" + CurrencyDb.getListSeparator() + "1ft = 12in");
				else if (text.equals("mile"))
					formulaView.setText("1 mile(mi) \u2248 " + CurrencyDb.formatPlain(1.609, digits) + "km");
				else if (text.equals("tomme")) { // DK
					StringBuilder builder = new StringBuilder("1 tomme = ");
					builder.append(CurrencyDb.formatPlain(26.1545, digits)).append("mm");
					formulaView.setText(builder.toString());
				}
				else if (text.equals("fod")) { // DK
					StringBuilder builder = new StringBuilder("1 fod = ");
					builder.append(CurrencyDb.formatPlain(31.385, digits)).append("cm");
					formulaView.setText(builder.toString());
				}
				else if (text.equals("ft in"))
					formulaView.setText("2ft 3 5/8in => [2] + ['.\"] + [3] + ['.\"] + [5] + ['.\"] + [8]");
				else if (text.equals("fathom"))
					formulaView.setText("1 fathom = 6 feet");
				else if (text.equals("NM") || text.equals("NM (nautical)") || text.equals("\ud574\ub9ac") ||
						text.equals("\u6d77\u91cc"))
					formulaView.setText("1 nautical mile (NM) = " + CurrencyDb.formatPlain(1.852, digits) + "km");
				else if (text.equals("Seemeile"))
					formulaView.setText("1 Seemeile (sm) = " + CurrencyDb.formatPlain(1.852, digits) + "km");
				else if (text.equals("\uc790")) // KR
					formulaView.setText("1\uc790 = 1/" + CurrencyDb.formatPlain(3.3, digits) + "m");
				else if (text.equals("\u5c3a")) { // JP
					// Shows the same length in two forms, 1/3.3 m and 0.303 m, each number
					// formatted through formatPlain.
					StringBuilder builder = new StringBuilder("1\u5c3a = 1/");
					builder.append(CurrencyDb.formatPlain(3.3, digits)).append("m = ");
					builder.append(CurrencyDb.formatPlain(0.303, digits));
					builder.append("m");
					formulaView.setText(builder.toString());
				}
				else if (text.equals("\u5bf8")) { // JP
					// Joins two facts with CurrencyDb.getListSeparator, as several other branches
					// do.
					StringBuilder builder = new StringBuilder("1\u5c3a = 10\u5bf8");
					builder.append(CurrencyDb.getListSeparator());
					builder.append("1\u5bf8 = ");
					builder.append(CurrencyDb.formatPlain(3.03, digits)).append("cm");
					formulaView.setText(builder.toString());
				}
				else if (text.equals("\u9593")) // JP
					formulaView.setText("1\u9593 = 6\u5c3a");
				else if (text.equals("lieue"))
					formulaView.setText("1 lieue = " + CurrencyDb.formatPlain(4.4448, digits) + "km");
				else if (text.equals("legua"))
					formulaView.setText("1 legua = " + CurrencyDb.formatPlain(5.572, digits) + "km");
				else if (text.equals("mil (SE)"))
					formulaView.setText("1 mil(Swedish) = 10km");
				else if (text.equals("mil (DK)"))
					formulaView.setText("1 mil(Danish) = " + CurrencyDb.formatPlain(7532.48, digits) + "m");
				else if (text.equals("hand"))
					formulaView.setText("1 hand = 4 inches" + CurrencyDb.getListSeparator() + CurrencyDb.formatPlain(1.1, digits) + "h = 5 inches");
				else if (text.equals("furlong"))
					formulaView.setText("1 furlong = 10 chains = 220 yards");
				else if (text.equals("chain"))
					formulaView.setText("1 chain = 22 yards" + CurrencyDb.getListSeparator() + "1 mile = 80 chains");
				else if (text.equals("link"))
					formulaView.setText("1 link = " + CurrencyDb.formatPlain(0.01, digits) + " chains = " + CurrencyDb.formatPlain(0.22, digits) + " yards");
				else if (text.equals("rod"))
					formulaView.setText("1 rod = 5 1/2 yards");
				else if (text.equals("vara"))
					formulaView.setText("1 vara = " + CurrencyDb.formatPlain(0.8359, digits) + "m");
				else if (text.equals("U.S. Survey foot"))
					formulaView.setText("1 U.S. Survey foot = 1200/3937 meters");
				else if (text.equals("U (rack unit)"))
					formulaView.setText("1 rack unit = " + CurrencyDb.formatPlain(1.75, digits) + " inches");
				break;
			// Area uses the same lookup; text and digits were declared in the length case and are
			// only reassigned here, which the shared scope of the switch allows.
			case 1: // area
				text = unitNames[selectedTab][selectedUnits[selectedTab]];
				digits = SmartUnit.digitKind;
				if (text.equals("cm\u00b2")) formulaView.setText("1m\u00b2 = 100cm x 100cm = " + CurrencyDb.formatPlain(10000.0, digits) + "cm\u00b2");
				else if (text.equals("dm\u00b2")) formulaView.setText("1dm\u00b2 = " + CurrencyDb.formatPlain(0.1, digits) + "m x " + CurrencyDb.formatPlain(0.1, digits) + "m");
				else if (text.equals("m\u00b2")) formulaView.setText("1m\u00b2 = 1m x 1m");
				else if (text.equals("1/m\u00b2")) formulaView.setText("per unit Area : 100m\u00b2 <-> " + CurrencyDb.formatPlain(0.01, digits) + "/m\u00b2");
				else if (text.equals("a") || text.equals("ar")) formulaView.setText("1 are(a, ar) = 10m x 10m = 100m\u00b2");
				else if (text.equals("dunam")) formulaView.setText("1 dunam = " + CurrencyDb.formatPlain(1000.0, digits) + "m\u00b2");
				else if (text.equals("ha") || text.equals("ha (hectare)")) formulaView.setText("1 hectare(ha) = 100m x 100m");
				else if (text.equals("km\u00b2")) {
					// Built with two formatPlain calls so both factors of 1000 use the selected
					// digits.
					StringBuilder builder = new StringBuilder("1km\u00b2 = ");
					builder.append(CurrencyDb.formatPlain(1000.0, digits)).append("m x ");
					builder.append(CurrencyDb.formatPlain(1000.0, digits));
					builder.append("m");
					formulaView.setText(builder.toString());
				}
				else if (text.equals("mm\u00b2")) formulaView.setText("1m\u00b2 = " + CurrencyDb.formatPlain(1000.0, digits) + "mm x " + CurrencyDb.formatPlain(1000.0, digits) + "mm");
				else if (text.equals("in\u00b2")) formulaView.setText("1in\u00b2 = " + CurrencyDb.formatPlain(25.4, digits) + "mm x " + CurrencyDb.formatPlain(25.4, digits) + "mm");
				else if (text.equals("ft\u00b2")) formulaView.setText("1ft\u00b2 (sqf) = 12in x 12in");
				else if (text.equals("1/ft\u00b2")) formulaView.setText("per unit Area : 100ft\u00b2 <-> " + CurrencyDb.formatPlain(0.01, digits) + "/ft\u00b2");
				else if (text.equals("yd\u00b2")) formulaView.setText("1yd\u00b2 = 3ft x 3ft");
				else if (text.equals("Gunta")) // IN
					formulaView.setText("1 Gunta = 121yd\u00b2" + CurrencyDb.getListSeparator() + "1 Gunta=" + CurrencyDb.formatPlain(2.5, digits) + "Cents");
				else if (text.equals("Cent (dismil)")) // IN
					formulaView.setText("1 acre = 100 Cents = 100 dismil");
				else if (text.equals("Bigha (Kaccha)")) // IN
					formulaView.setText("1 Kaccha Bigha = " + CurrencyDb.formatPlain(9075.0, digits) + "ft\u00b2");
				else if (text.equals("Bigha (Gujarat)")) // IN
					formulaView.setText("1 Gujarat Bigha = " + CurrencyDb.formatPlain(17424.0, digits) + "ft\u00b2");
				else if (text.equals("acre")) formulaView.setText("1 acre(ac) = " + CurrencyDb.formatPlain(43560.0, digits) + "ft\u00B2");
				else if (text.equals("mile\u00b2")) {
					// The square-mile branch states the linear mile to kilometer relation.
					StringBuilder builder = new StringBuilder("1 mile(mi) \u2248 ");
					builder.append(CurrencyDb.formatPlain(1.6, digits)).append("km");
					formulaView.setText(builder.toString());
				}
				else if (text.equals("\ud3c9")) formulaView.setText("1\ud3c9 = " + CurrencyDb.formatPlain(3.3058, digits) + "m\u00b2"); // KR
				else if (text.equals("\u576a")) formulaView.setText("1\u576a = " + CurrencyDb.formatPlain(3.3058, digits) + "m\u00b2"); // JP
				else if (text.equals("py")) formulaView.setText("1py = " + CurrencyDb.formatPlain(3.3058, digits) + "m\u00b2");
				else if (text.equals("\u7573 (\u6c5f\u6238\u9593)")) // JP
					formulaView.setText("0.44\u576a (\u56e3\u5730\u9593), 0.50\u576a (\u4e2d\u4eac\u9593), 0.55\u576a (\u4eac\u9593)");
				else if (text.equals("\u53cd")) // JP
					formulaView.setText("1\u53cd = 300\u576a");
				else if (text.equals("\u753a\u6b69")) // JP
					formulaView.setText("1\u753a\u6b69 = 10\u53cd = 3000\u576a");
				else if (text.equals("\u7532")) // TW
					formulaView.setText("1\u7532 = 10\u5206 = 2934\u576a");
				else if (text.equals("\u0e15\u0e32\u0e23\u0e32\u0e07\u0e27\u0e32")) // TH
					formulaView.setText("1 \u0e15\u0e32\u0e23\u0e32\u0e07\u0e27\u0e32 = 4m\u00b2");
				else if (text.equals("\u0e44\u0e23\u0e48")) // TH Rai = 1600m2
					formulaView.setText("1 \u0e44\u0e23\u0e48 = 400 \u0e15\u0e32\u0e23\u0e32\u0e07\u0e27\u0e32" + CurrencyDb.getListSeparator() + "1 \u0e15\u0e32\u0e23\u0e32\u0e07\u0e27\u0e32 = 4m\u00b2");
				else if (text.equals("square")) formulaView.setText("1 square = 100ft\u00b2");
				else if (text.equals("rood")) formulaView.setText("1 acre = 4 roods");
				else if (text.equals("perch\u00b2")) formulaView.setText("1 rood = 40 perch\u00b2");
				else if (text.equals("n\u00f6l")) formulaView.setText("1 n\u00e9gysz\u00f6g\u00f6l(n\u00f6l) = " + CurrencyDb.formatPlain(3.59665, digits) + "m\u00B2"); // HUN
				else if (text.equals("kh")) formulaView.setText("1 katasztr\u00e1lis hold(kh) = " + CurrencyDb.formatPlain(5754.642, digits) + "m\u00B2"); // HUN
				else if (text.equals("cuerda")) formulaView.setText("1 Spanish acre(cuerda) \u2248 " + CurrencyDb.formatPlain(3930.39, digits) + "m\u00B2");  // PR
				else if (text.equals("marla")) // PK
					formulaView.setText("1 original marla = 9 karm = " + CurrencyDb.formatPlain(272.25, digits) + "ft\u00B2");
				else if (text.equals("kanal")) // PK
					formulaView.setText("1 kanal = 20 marlas");
				else if (text.equals("manzana")) { // NI
					StringBuilder builder = new StringBuilder("1 manzana = ");
					builder.append(CurrencyDb.formatPlain(10000.0, digits)).append(" vara\u00b2 \u2248 ");
					builder.append(CurrencyDb.formatPlain(7000.0, digits));
					builder.append("m\u00B2");
					formulaView.setText(builder.toString());
				}
				else if (text.equals("arpent\u00b2")) formulaView.setText("1 arpent carr\u00e9 \u2248 " + CurrencyDb.formatPlain(3419.0, digits) + "m\u00B2"); // CA
				else if (text.equals("vara\u00b2")) formulaView.setText("1 vara cuadrada \u2248 " + CurrencyDb.formatPlain(0.6987, digits) + "m\u00B2");  // HN
				else if (text.equals("feddan")) formulaView.setText("1 feddan = 24 kirat = " + CurrencyDb.formatPlain(4200.0, digits) + "m\u00B2"); // EG
				else if (text.equals("caballer\u00eda")) formulaView.setText("1 caballer\u00eda Cubana = " + CurrencyDb.formatPlain(134202.38, digits) + "m\u00B2"); // CU
				else if (text.equals("link\u00b2")) formulaView.setText("1 square link = " + CurrencyDb.formatPlain(0.22, digits) + "yd x " + CurrencyDb.formatPlain(0.22, digits) + "yd");
				break;
			// Weight and volume labels are described by DefaultUnits helpers instead of inline
			// branches.
			case 2: // weight
				text = unitNames[selectedTab][selectedUnits[selectedTab]];
				digits = SmartUnit.digitKind;
				formulaView.setText(DefaultUnits.describeWeight(digits, text));
				break;
			case 3: // volume
				text = unitNames[selectedTab][selectedUnits[selectedTab]];
				digits = SmartUnit.digitKind;
				formulaView.setText(DefaultUnits.describeVolume(digits, text));
		}
	}

	// Converts the current input into every unit of the selected tab and refreshes the list
	private static void computeResults() { double tmp, value = 0;
		// Converts the typed number from the selected unit to the tab's base unit; the rows below
		// treat the result as meters, square meters, grams or liters, because the m, m², g and
		// liter rows copy it unchanged.
		try {
			if (selectedTab == 0) value = UnitConverter.toMeters(unitNames[0][selectedUnits[0]], values[0].value);
			else if (selectedTab == 1) value = UnitConverter.toSquareMeters(unitNames[1][selectedUnits[1]], values[1].value);
			else if (selectedTab == 2) value = DefaultUnits.toBaseWeight(unitNames[2][selectedUnits[2]], values[2].value);
			else value = DefaultUnits.toBaseVolume(unitNames[3][selectedUnits[3]], values[3].value);
		} catch (ArrayIndexOutOfBoundsException e) { selectedUnits[selectedTab] = 0;
			// The base value then stays 0 from its declaration, so every row shows a conversion of
			// 0 and the input reads 0.
			inputView.setText("0");
			selectorView.setText(unitNames[selectedTab][selectedUnits[selectedTab]]);
		}
		int digits = SmartUnit.digitKind;
		// When digitKind is positive the JVM default locale is switched to US for the loop, so any
		// formatting that reads the default locale sees US conventions; the saved locale is put
		// back only on the last line of this method.
		Locale current = Locale.getDefault(); if (digits > 0) Locale.setDefault(Locale.US);
		// The list is emptied in place and refilled below.
		results.clear();
		// Row i always corresponds to unitNames[selectedTab][i], and only the row whose index
		// equals the selected unit is flagged as selected.
		for (int i = 0; i < unitNames[selectedTab].length; i++) {
			switch (selectedTab) {
				case 0: // length
					switch (unitNames[0][i]) {
						// Base value in meters: 1 m gives 1,000,000 here, 1000 for mm and 100 for
						// cm.
						case "\u00b5m": tmp = value * 1000000; break;
						case "mm": tmp = value * 1000; break;
						case "cm": tmp = value * 100; break;
						case "dm": tmp = value * 10; break;
						case "m": tmp = value * 1; break;
						// dam, hm and km divide by 10, 100 and 1000, so 1500 m gives 1.5 km.
						case "dam": tmp = value / 10; break;
						case "hm": tmp = value / 100; break;
						case "km": tmp = value / 1000; break;
						case "inch": case "in (Zoll)": case "in (pouce)": case "in (cal)": case "in (polegada)":
						case "inch (1/n)":
							// Meters to millimeters, then 25.4 mm per inch: 1 m gives 1000 / 25.4
							// = 39.37 inches. The fractional-inch row uses the same number and
							// only formats it differently.
							tmp = value / 25.4 * 1000;
							break;
						case "mil":
							// Inches times 1000: 1 m gives 39,370.
							tmp = (value / 25.4) * 1000 * 1000;
							break;
						case "ft": case "ft (Fu\u00df)": case "ft in":
							// 304.8 mm per foot, so 1 m gives 3.2808 ft; the ft in row shares this
							// value and is split into feet and inches further down.
							tmp = value / 304.8 * 1000;
							break;
						case "yd":
							// 914.4 mm per yard: 1 m gives 1.0936.
							tmp = value / 914.4000000000001 * 1000;
							break;
						case "tomme":
							tmp = (value / 26.1545) * 1000;
							break;
						case "fod":
							// Matches the formula line's 31.385 cm: 1 m gives 3.186.
							tmp = value / 0.31385;
							break;
						case "fathom":
							tmp = value / 1828.8000000000002 * 1000;
							break;
						case "mile":
							// 1 m gives 0.000621, and 1609.344 m gives exactly 1.
							tmp = value / 1609.344;
							break;
						case "NM": case "NM (nautical)": case "\ud574\ub9ac": case "\u6d77\u91cc":
							// All four nautical-mile labels share 1852 m.
							tmp = value / 1852.0;
							break;
						case "\uc790":
						case "\u5c3a":
							// These two labels count 3.3 per meter, the inverse of the 1/3.3 m in
							// their formula lines: 1 m gives 3.3.
							tmp = 3.3 * value;
							break;
						case "\u5bf8":
							// 33 per meter, ten times the rate of the row above.
							tmp = value * 33.0;
							break;
						case "\u9593":
							// One sixth of the 3.3-per-meter rate: 1 m gives 0.55.
							tmp = 3.3 * value / 6.0;
							break;
						case "lieue": // FR
							tmp = value / 4444.8;
							break;
						case "legua": // AR
							tmp = value / 5572.0;
							break;
						case "Seemeile": // DE AT
							tmp = value / 1852.0;
							break;
						case "mil (SE)": // SE
							tmp = value / 10000;
							break;
						case "mil (DK)": // DK
							tmp = value / 7532.48;
							break;
						case "hand":
							// Converts to inches; the tiny addition keeps a value that should be
							// an exact multiple of 4 inches but lands a hair below it from losing
							// a whole hand.
							tmp = value / 25.4 * 1000 + 0.00000001; // inches
							double wholeHands = (int)(tmp / 4.0); // whole hands
							tmp = tmp % 4.0; // remaining inches, shown as tenths
							// Remaining inches are rounded to whole inches and shown as tenths, so
							// 15.3 means 15 hands 3 inches, and 3.5 inches or more rounds up to
							// the next hand. For 1.6 m: 62.99 inches, 15 whole hands, remainder
							// 2.99, result 15.3.
							if      (tmp <  .5) tmp = wholeHands;
							else if (tmp < 1.5) tmp = wholeHands + 0.1;
							else if (tmp < 2.5) tmp = wholeHands + 0.2;
							else if (tmp < 3.5) tmp = wholeHands + 0.3;
							else            tmp = wholeHands + 1;
							break;
						case "furlong":
							// The furlong, chain and link rows divide meters by 201.168, 20.1168
							// and 0.201168 respectively.
							tmp = value / 20116.800000000003 * 100;
							break;
						case "chain":
							tmp = value / 20116.800000000003 * 1000;
							break;
						case "link":
							tmp = value / 20116.800000000003 * 100000;
							break;
						case "rod": // US
							tmp = value / 5029.2 * 1000;
							break;
						case "vara": // NI
							tmp = value / 0.8359;
							break;
						case "U.S. Survey foot":
							// Meters times 3937 / 1200, so 1200 m gives 3937, matching the formula
							// line.
							tmp = value / 1200 * 3937;
							break;
						case "U (rack unit)":
							// Inches divided by 1.75: 1 m gives about 22.5.
							tmp = value / 25.4 / 1.75 * 1000;
							break;
						default:
							// An unrecognised label shows the meter value unchanged.
							tmp = value;
							break;
					} break;
				case 1: // area
					switch (unitNames[1][i]) {
						case "cm\u00b2":
							// Base value in square meters: 1 m² gives 10,000 cm², as the formula
							// line states.
							tmp = value * 10000;
							break;
						case "dm\u00b2":
							tmp = value * 100;
							break;
						case "m\u00b2":
							tmp = value * 1;
							break;
						case "1/m\u00b2":
							// Reciprocal of square meters: 100 m² gives 0.01, and 0 m² gives
							// Infinity because this is double division, not an exception.
							tmp = 1 / value;
							break;
						case "a": case "ar":
							tmp = value / 100;
							break;
						case "dunam":
							tmp = value / 1000;
							break;
						case "ha": case "ha (hectare)":
							tmp = value / 10000;
							break;
						case "km\u00b2":
							tmp = value / 1000000;
							break;
						case "mm\u00b2":
							tmp = value * 1000000;
							break;
						case "in\u00b2":
							// 645.16 mm² per square inch (25.4 × 25.4): 1 m² gives 1550.
							tmp = value / 645.16 * 1000000;
							break;
						case "ft\u00b2":
							// 92903.04 mm² per square foot: 1 m² gives 10.764. Several rows below
							// start from this same square-foot figure.
							tmp = value / 92903.04000000001 * 1000000;
							break;
						case "1/ft\u00b2":
							// 0.09290304 m² is one square foot, so 100 ft² (9.290304 m²) gives
							// 0.01, the example in the formula line; 0 gives Infinity.
							tmp = 0.09290304/ value;
							break;
						case "yd\u00b2":
							tmp = value / 836127.36 * 1000000;
							break;
						case "Gunta":
							// Square yards divided by 121, per the formula line's 121 yd².
							tmp = value / 836127.36 * 1000000 / 121;
							break;
						case "Cent (dismil)":
							// Multiplying by 1e8 instead of 1e6 gives square feet times 100, so
							// the result is acres times 100, matching 1 acre = 100 Cents.
							tmp = value / 92903.04000000001 * 1e8 / 43560;
							break;
						case "Bigha (Kaccha)":
							tmp = value / 92903.04000000001 * 1000000 / 9075;
							break;
						case "Bigha (Gujarat)":
							tmp = value / 92903.04000000001 * 1000000 / 17424;
							break;
						case "acre":
							// 43560 ft² per acre: about 4046.86 m² gives 1 acre.
							tmp = value / 92903.04000000001 * 1000000 / 43560;
							break;
						case "mile\u00b2":
							tmp = value / 2589988.110336;
							break;
						case "\ud3c9":
							// These three labels share 0.3025 per m², the inverse of the 3.3058 m²
							// in their formula lines: 33.058 m² gives 10.
							tmp = value * 0.3025;
							break;
						case "\u7573 (\u6c5f\u6238\u9593)":
							tmp = value / 1.5488;
							break;
						case "\u576a":
							tmp = value * 0.3025;
							break;
						case "py":
							tmp = value * 0.3025;
							break;
						case "\u53cd":
							// 300, 3000 and 2934 of the 0.3025-per-m² unit for these three rows,
							// as their formula lines state.
							tmp = value * 0.3025 / 300;
							break;
						case "\u753a\u6b69":
							tmp = value * 0.3025 / 3000;
							break;
						case "\u7532":
							tmp = value * 0.3025 / 2934;
							break;
						case "\u0e15\u0e32\u0e23\u0e32\u0e07\u0e27\u0e32": // TH
							// 4 m² each; the next row divides by a further 400, so 1600 m² gives
							// 1.
							tmp = value / 4;
							break;
						case "\u0e44\u0e23\u0e48":
							tmp = value / 4 / 400; // Rai
							break;
						case "square":
							tmp = value / 92903.04000000001 * 10000;
							break;
						case "rood":
							// Acres times 4 for roods here and times 160 for square perches next,
							// from 1 acre = 4 roods and 1 rood = 40 perch².
							tmp = value / 92903.04000000001 * 1000000 / 43560 * 4; // 4R=1acre
							break;
						case "perch\u00b2":
							tmp = value / 92903.04000000001 * 1000000 / 43560 * 160; // acre/160p
							break;
						case "n\u00f6l": // HUN
							tmp = value / 3.59665125;
							break;
						case "kh": // HUN
							tmp = value / 5754.642;
							break;
						case "cuerda": // PR
							tmp = value / 3930.395625;
							break;
						case "marla":
							tmp = value / 25.29285264;
							break;
						case "kanal":
							tmp = value / 25.29285264 / 20;
							break;
						case "manzana":
							tmp = value / 6987.2881;
							break;
						case "arpent\u00b2": // CA
							tmp = value / 3418.74;
							break;
						case "vara\u00b2":
							tmp = value / 0.69872881;
							break;
						case "feddan": // Egypt = 24 qirats = 4200m2
							tmp = value / 4200;
							break;
						case "caballer\u00eda":
							tmp = value / 134202.38;
							break;
						case "link\u00b2":
							// 1e11 instead of 1e6 makes this acres times 100,000: the formula
							// line's square link is 0.22 yd by 0.22 yd, or 0.4356 ft², and 43560 /
							// 0.4356 = 100,000 per acre.
							tmp = value / 92903.04000000001 * 1e11 / 43560;
							break;
						default:
							// Unknown labels show the square-meter value unchanged; the length,
							// weight and volume tables fall back the same way.
							tmp = value;
							break;
					} break;
				case 2: // weight
					switch (unitNames[2][i]) {
						case "\u00b5g":
							tmp = value * 1000000;
							break;
						case "mg":
							tmp = value * 1000;
							break;
						case "g":
							// Base value in grams: the g row copies it, mg multiplies by 1000 and
							// kg divides by 1000.
							tmp = value * 1;
							break;
						case "dag": case "dkg":
							tmp = value / 10;
							break;
						case "kg":
							tmp = value / 1000;
							break;
						case "tonne": case "tonne (metric)":
							tmp = value / 1000000;
							break;
						case "ton (UK)": case "ton (UK, long)":
							// Grams to pounds, then 2240 pounds per long ton; the US ton row uses
							// 2000.
							tmp = value / 453.59237 / 2240;
							break;
						case "ton (US)": case "ton (US, short)":
							tmp = value / 453.59237 / 2000;
							break;
						case "grain":
							// 7000 grains per pound: 1 g gives 15.43 grains.
							tmp = value / 453.59237 * 7000;
							break;
						case "oz":
							// 1000 g gives 35.27 oz.
							tmp = value / 28.349523125;
							break;
						case "lb (pound)": case "lb (\ud30c\uc6b4\ub4dc)": case "lb (\u30dd\u30f3\u30c9)":
						case "lb (\u0444\u0443\u043d\u0442)": case "lb (\u78c5)": case "lb oz":
							// Every pound label, lb oz included, uses grams / 453.59237, so 1000 g
							// gives 2.2046; the lb oz row is split into pounds and ounces further
							// down.
							tmp = value / 453.59237;
							break;
						case "stone (UK)":
							tmp = value / 6350.293180000001;
							break;
						case "q":
							tmp = value / 100000;
							break;
						case "qq":
							tmp = value / 45359.237;
							break;
						case "cwt":
							tmp = value / 50802.345440000005;
							break;
						case "dwt":
							// 10886.21688 is 453.59237 × 24, so this is the grain count divided by
							// 24.
							tmp = value / 10886.21688 * 7000;
							break;
						case "carat": case "\uce90\ub7ff": case "\u30ab\u30e9\u30c3\u30c8":
							tmp = value / 0.2;
							break;
						case "\ub3c8": case "\u9322": // KR JP
							tmp = value / 3.75;
							break;
						case "\ub0e5": case "\u4e21": // KR JP
							tmp = value / 37.5;
							break;
						case "\u5169": case "tael":
							// Pounds divided by 4 and then times 48, which is pounds times 12:
							// 1000 g gives 26.46.
							tmp = value / 453.59237 / 4 * 48;
							break;
						case "\u8cab": // JP
							tmp = value / 3750;
							break;
						case "oz t": case "troy ounce":
							// Grains divided by 480 here and by 5760 in the next row.
							tmp = value / 453.59237 * 7000 / 480;
							break;
						case "lb t":
							tmp = value / 453.59237 * 7000 / 5760;
							break;
						case "catty":
							// Three quarters of the pound count: 1000 g gives 1.653.
							tmp = value / 453.59237 / 4 * 3;
							break;
						case "\u65a4":
							tmp = value / 600;
							break;
						case "tola":
							// Grains divided by 180.
							tmp = value / 453.59237 * 7000 / 180;
							break;
						case "ratti":
							tmp = value / 0.182;
							break;
						case "slug":
							tmp = value / 14593.903;
							break;
						default:
							tmp = value;
							break;
					}	break;
				case 3: // volume
					switch (unitNames[3][i]) {
						case "ml (cc)": case "m\u2113 (cc)": case "ml":
							// Base value in liters; the three milliliter labels multiply by 1000.
							tmp = value * 1000;
							break;
						case "cl":
							tmp = value * 100;
							break;
						case "d\u2113": case "dl":
							tmp = value * 10;
							break;
						case "\u2113": case "L": case "dm\u00B3": case "L (liter)":
						case "L (litre)": case "\u2113 (\u30ea\u30c3\u30c8\u30eb)":
							// These six liter labels copy the base value.
							tmp = value;
							break;
						case "1/L":
							// Reciprocal of liters; 0 L gives Infinity.
							tmp = 1 / value;
							break;
						case "hl":
							tmp = value / 100;
							break;
						case "mm\u00b3":
							tmp = value * 1000000;
							break;
						case "cm\u00b3":
							tmp = value * 1000;
							break;
						case "m\u00b3":
							tmp = value / 1000;
							break;
						case "in\u00b3":
							tmp = value / 16.387064 * 1000;
							break;
						case "ft\u00b3":
							// 2.8316846592E7 mm³ per cubic foot and 1e6 mm³ per liter: 1 L gives
							// 0.0353 ft³.
							tmp = value / 2.8316846592000004E07 * 1000000;
							break;
						case "yd\u00b3":
							tmp = value / 7.64554857984E08 * 1000000;
							break;
						case "gal (UK)": case "gal (\u82f1)":
							// 4546.09 ml per UK gallon: 1 L gives 0.21997.
							tmp = value / 4546.089987027647 * 1000;
							break;
						case "gal (US)": case "gal (\u7f8e)": case "gal (\u7c73)":
							// 3785.411784 ml per US gallon: 1 L gives 0.26417.
							tmp = value / 3785.411784 * 1000;
							break;
						case "qt (US)":
							// The quart row is the US gallon count times 4; the two pint rows are
							// their gallon counts times 8.
							tmp = value / 3785.411784 * 1000.0 * 4.0;
							break;
						case "pt (UK)":
							tmp = value / 4546.089987027647 * 1000.0 * 8.0;
							break;
						case "pt (US)":
							tmp = value / 3785.411784 * 1000.0 * 8.0;
							break;
						case "fl oz (UK)":
							// UK gallons times 160: 1 L gives 35.2.
							tmp = value / 4546.089987027647 * 160000.0;
							break;
						case "fl oz (US)": case "fl oz (\u7f8e)": case "fl oz (\u7c73)":
							// US gallons times 128: 1 L gives 33.8.
							tmp = value / 3785.411784 * 128000.0;
							break;
						case "bbl (oil)":
							tmp = value / 158987.294928 * 1000;
							break;
						case "bbl (fluid)":
							tmp = value / 119240.471196 * 1000;
							break;
						// Uses the same factor as the bbl (oil) row.
						case "bbl":
							tmp = value / 158987.294928 * 1000;
							break;
						case "bu\u0219el":
							tmp = value / 36.0;
							break;
						case "bushel":
							tmp = value / 35239.070166879996 * 1000;
							break;
						case "brass":
							// 1e4 instead of 1e6 makes this the cubic-foot count divided by 100.
							tmp = value / 2.8316846592000004E07 * 10000;
							break;
						// These rows use 1.8039 L per unit, the next pair ten of those (18.039 L),
						// and the row after that one tenth (0.18039 L).
						case "\ub418": case "\u5347": // KR JP 1.8039 L
							tmp = value / 1.8039;
							break;
						case "\ub9d0": case "\u6597": // KR JP  10 되
							tmp = value / 18.038999999999998;
							break;
						case "\u5408": // JP 0.18039
							tmp = value / 0.18039;
							break;
						case "acre-foot":
							// Cubic feet divided by 43560.
							tmp = value / 2.8316846592000004E07 * 1000000 / 43560;
							break;
						default:
							tmp = value;
							break;
					}	break;
				default:
					// Only reached for a selectedTab outside 0 to 3, which copies the base value.
					tmp = value;
			} // end of conversion for unitNames[selectedTab][i]
			// Three labels get their own formatting; every other row goes through
			// CurrencyDb.formatNumber with digits.
			if      (selectedTab == 0 && unitNames[0][i].equals("inch (1/n)"))   // fractional inches
				results.add(new UnitItem(
						UnitConverter.formatFractionalInches(tmp),
						unitNames[selectedTab][i], selectedUnits[selectedTab] == i));
			else if (selectedTab == 0 && unitNames[0][i].equals("ft in")) { // feet/inches
				String answer;
				// Below 0.0013 ft the row reads just 0 instead of feet and an inch fraction.
				if (Math.abs(tmp) < 0.0013) answer = "0";
				else {
					// nudge away from zero before truncating to whole feet
					if (tmp < 0) tmp -= 0.000000000000004;
					else tmp += 0.000000000000004;
					// The cast to long truncates toward zero, so the whole feet always keep the
					// sign of tmp. The fraction has the same sign and is turned into inches by
					// multiplying by 12. For 0.7 m, feet is 2 and fraction is 0.2966, so the inches are
					// 3.56.
					long feet = (long) tmp;
					// The remainder is narrowed to float before scaling, so the inch part has
					// float precision.
					float fraction = (float) (tmp - feet);
					// formatFractionalInches receives only the inch remainder, never the whole
					// feet.
					answer = UnitConverter.formatFractionalInches(fraction * 12);
					// For negative lengths of one foot or more, the minus sign is carried by feet.
					// Any minus in the inch part is dropped so it isn't shown twice.
					if (tmp < 0) answer = answer.replace("-", "");
					// Between -1 and 0 ft, feet is 0 and prints without a sign, so a minus is added
					// in front. For -0.5 ft the row reads "-0' " followed by the 6-inch part.
					if (tmp < 0 && tmp > -1.0) answer = "-" + feet + "' " + answer;
					else answer = feet + "' " + answer;
				}
				results.add(new UnitItem(answer, unitNames[selectedTab][i], selectedUnits[selectedTab] == i));
			// LB OZ
			} else if (selectedTab == 2 && unitNames[2][i].equals("lb oz")) {
				// Values smaller than 0.003 lb in size show just 0.
				String answer = "0";
				if (!(Math.abs(tmp) < 0.003)) {
					// Truncation toward zero, as in the ft in row: 1000 g is 2.2046 lb, so pounds
					// is 2 and the fraction 0.2046, about 3.27 oz before formatting.
					long pounds = (long)tmp;
					float fraction = (float)(tmp - pounds);
					// AdRegionHelper.decimalFormat decides how many ounce digits appear.
					String ounces = AdRegionHelper.decimalFormat.format(fraction * 16);
					if (tmp < 0) ounces = ounces.replace("-", "");
					// Same sign rule as the feet-and-inches row: between -1 and 0 lb the whole
					// part is 0 and has no sign, so a minus is added. Outside that band the sign
					// stays on pounds and the ounce part loses its own minus.
					if (tmp < 0 && tmp > -1.0) answer = "-" + pounds + "lb " + ounces + "oz";
					else answer = pounds + (pounds != 1 ? "lbs " : "lb ") + ounces + "oz";
				}
				// In the non-negative-band branch above, lbs is used for every whole count except
				// 1, including 0 and counts of -1 or below.
				results.add(new UnitItem(answer, unitNames[selectedTab][i], selectedUnits[selectedTab] == i));
			} else results.add(new UnitItem(CurrencyDb.formatNumber(tmp, digits),
						unitNames[selectedTab][i], selectedUnits[selectedTab] == i));
		}
		// Every rebuild ends with one empty, unselected row after the unit rows.
		results.add(new UnitItem("","", false));
		// The whole list is reported as changed, with no per-row change positions.
		adapter.notifyDataSetChanged();
		lastUnit = selectedUnits[selectedTab];
		// Restores the locale only if it was switched at the start.
		if (digits > 0) Locale.setDefault(current);
	}

	// Swaps the 1-2-3 and 7-8-9 key images for the alternate keypad order
	private void setKeypadIcons() {
		// Called only from onViewCreated when keypadFlag is set. The two dark themes get the _dark
		// images and any other theme the plain ones; the content descriptions after this block are
		// swapped in every case, matching the digits onClick sends.
		if (SmartUnit.themeStyle == R.style.MyTheme_UNIT_BLACK_d ||
			SmartUnit.themeStyle == R.style.MyTheme_UNIT_GREY_d) {
					((TextView) view.findViewById(R.id.tab0_num1)).setBackgroundResource(R.drawable.num_7_dark);
					((TextView) view.findViewById(R.id.tab0_num2)).setBackgroundResource(R.drawable.num_8_dark);
					((TextView) view.findViewById(R.id.tab0_num3)).setBackgroundResource(R.drawable.num_9_dark);
					((TextView) view.findViewById(R.id.tab0_num7)).setBackgroundResource(R.drawable.num_1_dark);
					((TextView) view.findViewById(R.id.tab0_num8)).setBackgroundResource(R.drawable.num_2_dark);
					((TextView) view.findViewById(R.id.tab0_num9)).setBackgroundResource(R.drawable.num_3_dark);
				} else {
					((TextView) view.findViewById(R.id.tab0_num1)).setBackgroundResource(R.drawable.num_7);
					((TextView) view.findViewById(R.id.tab0_num2)).setBackgroundResource(R.drawable.num_8);
					((TextView) view.findViewById(R.id.tab0_num3)).setBackgroundResource(R.drawable.num_9);
					((TextView) view.findViewById(R.id.tab0_num7)).setBackgroundResource(R.drawable.num_1);
					((TextView) view.findViewById(R.id.tab0_num8)).setBackgroundResource(R.drawable.num_2);
					((TextView) view.findViewById(R.id.tab0_num9)).setBackgroundResource(R.drawable.num_3);
				}
					((TextView) view.findViewById(R.id.tab0_num1)).setContentDescription("7");
					((TextView) view.findViewById(R.id.tab0_num2)).setContentDescription("8");
					((TextView) view.findViewById(R.id.tab0_num3)).setContentDescription("9");
					((TextView) view.findViewById(R.id.tab0_num7)).setContentDescription("1");
					((TextView) view.findViewById(R.id.tab0_num8)).setContentDescription("2");
					((TextView) view.findViewById(R.id.tab0_num9)).setContentDescription("3");
	}

/**
 * Builds the four unit lists for the device's country code each time the fragment starts; each tab
 * takes the first matching branch, else the default list. A list position is what selectedUnits
 * stores, so reordering or shortening a list changes which unit a saved index points to, and
 * out-of-range indices fall back to 0 in scrollToSelected. Each label must also appear in the
 * computeResults switches, or its row shows the base value unchanged.
 */
@Override
public void onStart() {
super.onStart();

// Plain string compares on this code; some branches serve two or more codes, and every length list
// includes ft in.
String country = DefaultUnits.getCountryCode(activity);

//LENGTH
if (country.equals("kr"))
unitNames[0] = new String[] { "\u00b5m", "mm", "cm", "m", "inch", "ft", "ft in", "yd",
	"mile", "km", "\ud574\ub9ac", "\uc790", "mil" };
else if (country.equals("jp"))
unitNames[0] = new String[] { "\u00b5m", "mm", "cm", "m", "inch", "ft", "ft in", "yd",
	"mile", "km", "\u6d77\u91cc", "\u5bf8", "\u5c3a", "\u9593" };
else if (country.equals("tw") || country.equals("cn"))
unitNames[0] = new String[] { "\u00b5m", "mm", "cm", "m", "inch", "ft", "ft in", "yd", "mile", "km", "\u6d77\u91cc", "\u5bf8", "\u5c3a" };
else if (country.equals("in"))
unitNames[0] = new String[] { "\u00b5m", "mm", "cm", "dm", "m", "inch", "inch (1/n)", "ft", "ft in", "yd",
	"fathom", "mile", "km", "NM (nautical)", "link", "chain", "furlong", "mil" };
else if (country.equals("de") || country.equals("at"))
unitNames[0] = new String[] { "\u00b5m", "mm", "cm", "dm", "m", "in (Zoll)",
	"inch (1/n)", "ft (Fu\u00df)", "ft in", "yd", "mile", "km", "Seemeile", "chain" };
else if (country.equals("fr"))
unitNames[0] = new String[] { "\u00b5m", "mm", "cm", "dm", "m", "in (pouce)", "inch (1/n)", "ft",
	"ft in", "yd", "mile", "km", "NM", "lieue", "fathom" };
else if (country.equals("pl"))
unitNames[0] = new String[] { "\u00b5m", "mm", "cm", "dm", "m", "in (cal)", "inch (1/n)", "ft", "ft in", "yd", "mile", "km", "NM" };
else if (country.equals("pt") || country.equals("br"))
unitNames[0] = new String[] { "\u00b5m", "mm", "cm", "dm", "m", "in (polegada)", "inch (1/n)", "ft",
	"ft in", "yd", "mile", "km", "NM" };
else if (country.equals("gb"))
unitNames[0] = new String[] { "\u00b5m", "mm", "cm", "dm", "m", "inch", "inch (1/n)", "ft", "ft in", "yd",
	"mile", "km", "NM", "chain" };
else if (country.equals("it") || country.equals("tr"))
unitNames[0] = new String[] { "\u00b5m", "mm", "cm", "dm", "m", "inch", "inch (1/n)", "ft",
	"ft in", "yd", "mile", "km", "hm", "NM" };
else if (country.equals("se"))
unitNames[0] = new String[] { "\u00b5m", "mm", "cm", "dm", "m", "inch", "inch (1/n)", "ft", "ft in",
	"yd", "mile", "km", "mil (SE)", "NM" };
else if (country.equals("dk"))
unitNames[0] = new String[] { "\u00b5m", "mm", "cm", "m", "inch", "inch (1/n)", "ft", "ft in", "yd",
	"mile", "km", "NM", "tomme", "fod", "mil (DK)" };
else if (country.equals("ie"))
unitNames[0] = new String[] { "\u00b5m", "mm", "cm", "dm", "m", "inch", "inch (1/n)", "ft", "ft in", "yd",
	"mile", "km", "NM", "hand" };
else if (country.equals("il") || country.equals("ca"))
unitNames[0] = new String[] { "\u00b5m", "mm", "cm", "dm", "m", "inch", "inch (1/n)", "ft", "ft in", "yd", "mile", "km", "NM", "mil" };
else if (country.equals("ch") || country.equals("ph") || country.equals("gr"))
unitNames[0] = new String[] { "\u00b5m", "mm", "cm", "dm", "m", "inch", "inch (1/n)", "ft", "ft in", "yd", "mile", "km", "NM", "fathom" };
else if (country.equals("au"))
unitNames[0] = new String[] { "\u00b5m", "mm", "cm", "dm", "m", "inch", "inch (1/n)", "ft", "ft in", "yd", "mile", "km", "NM", "fathom", "chain", "link" };
else if (country.equals("ni"))
unitNames[0] = new String[] { "\u00b5m", "mm", "cm", "dm", "m", "inch", "ft", "ft in", "yd", "mile", "km", "NM", "vara" };
else if (country.equals("ar"))
unitNames[0] = new String[] { "\u00b5m", "mm", "cm", "dm", "m", "inch", "inch (1/n)", "ft", "ft in", "yd", "mile", "km", "NM", "legua"};
else if (country.equals("us")) // USA
unitNames[0] = new String[] { "inch", "inch (1/n)", "ft", "ft in", "yd", "m", "dm", "cm",
	"mm", "\u00b5m", "km", "mile", "chain", "rod", "link", "fathom", "NM", "mil", "U.S. Survey foot" };
else if (country.equals("aa")) // AA
unitNames[0] = new String[] { "\u00b5m", "mm", "cm", "dm", "m", "dam", "hm", "km", "inch", "inch (1/n)", "ft", "ft in", "yd", "mile", "NM", "link", "chain", "furlong", "fathom", "mil", "U (rack unit)" };
else // Default
unitNames[0] = new String[] { "\u00b5m", "mm", "cm", "dm", "m", "inch", "inch (1/n)", "ft", "ft in", "yd",
	"mile", "km", "NM" };

// AREA /////////////
if (country.equals("kr"))
unitNames[1] = new String[] { "mm\u00b2", "cm\u00b2", "m\u00b2", "\ud3c9", "in\u00b2",
	"ft\u00b2", "yd\u00b2", "acre", "a", "ha", "km\u00b2" };
else if (country.equals("jp"))
unitNames[1] = new String[] { "mm\u00b2", "cm\u00b2", "m\u00b2", "\u576a", "in\u00b2", "ft\u00b2",
	"yd\u00b2", "acre", "a", "ha", "km\u00b2", "\u53cd", "\u753a\u6b69", "\u7573 (\u6c5f\u6238\u9593)" };
else if (country.equals("tw") || country.equals("cn"))
unitNames[1] = new String[] { "mm\u00b2", "cm\u00b2", "m\u00b2", "\u576a", "\u7532", "in\u00b2",
	"ft\u00b2", "yd\u00b2", "acre", "a", "ha", "km\u00b2" };
else if (country.equals("in"))
unitNames[1] = new String[] { "mm\u00b2", "cm\u00b2", "dm\u00b2", "m\u00b2", "in\u00b2", "ft\u00b2",
	"yd\u00b2", "acre", "a", "ha", "km\u00b2", "Gunta", "Cent (dismil)", "link\u00b2", "Bigha (Kaccha)", "Bigha (Gujarat)" };
else if (country.equals("de"))
unitNames[1] = new String[] { "mm\u00b2", "cm\u00b2", "dm\u00b2", "m\u00b2", "ar", "ha", "km\u00b2",
	"in\u00b2", "ft\u00b2", "yd\u00b2", "acre", "mile\u00b2" };
else if (country.equals("hu"))
unitNames[1] = new String[] { "mm\u00b2", "cm\u00b2", "dm\u00b2", "m\u00b2", "in\u00b2", "ft\u00b2", "yd\u00b2",
	"a", "ha", "km\u00b2", "acre", "mile\u00b2", "n\u00f6l", "kh" };
else if (country.equals("au"))
unitNames[1] = new String[] { "mm\u00b2", "cm\u00b2", "dm\u00b2", "m\u00b2", "in\u00b2", "ft\u00b2", "yd\u00b2",
	"square", "ha", "km\u00b2", "acre", "mile\u00b2", "rood", "perch\u00b2" };
else if (country.equals("it") || country.equals("il"))
unitNames[1] = new String[] { "mm\u00b2", "cm\u00b2", "dm\u00b2", "m\u00b2", "in\u00b2", "ft\u00b2", "yd\u00b2", "ha", "km\u00b2",
	"a", "acre", "mile\u00b2", "dunam" };
else if (country.equals("eg"))
unitNames[1] = new String[] { "mm\u00b2", "cm\u00b2", "dm\u00b2", "m\u00b2", "in\u00b2", "ft\u00b2", "yd\u00b2", "a", "ha", "km\u00b2", "acre", "mile\u00b2", "feddan" };
else if (country.equals("cu"))
unitNames[1] = new String[] { "mm\u00b2", "cm\u00b2", "dm\u00b2", "m\u00b2", "in\u00b2", "ft\u00b2", "yd\u00b2", "a", "ha", "km\u00b2", "acre", "mile\u00b2", "caballer\u00eda" };
else if (country.equals("hn"))
unitNames[1] = new String[] { "mm\u00b2", "cm\u00b2", "dm\u00b2", "m\u00b2", "in\u00b2", "ft\u00b2", "yd\u00b2", "a", "ha", "km\u00b2", "acre", "mile\u00b2", "vara\u00b2" };
else if (country.equals("pr"))
unitNames[1] = new String[] { "mm\u00b2", "cm\u00b2", "dm\u00b2", "m\u00b2", "in\u00b2", "ft\u00b2", "yd\u00b2", "a", "ha", "km\u00b2", "acre", "mile\u00b2", "cuerda" };
else if (country.equals("ni"))
unitNames[1] = new String[] { "mm\u00b2", "cm\u00b2", "m\u00b2", "in\u00b2", "ft\u00b2", "yd\u00b2", "acre", "a",
	"ha", "km\u00b2", "vara\u00b2", "manzana" };
else if (country.equals("ca"))
unitNames[1] = new String[] { "mm\u00b2", "cm\u00b2", "dm\u00b2", "m\u00b2", "in\u00b2", "ft\u00b2", "yd\u00b2", "a", "ha", "km\u00b2",
	"acre", "arpent\u00b2", "mile\u00b2" };
else if (country.equals("pk"))
unitNames[1] = new String[] { "mm\u00b2", "cm\u00b2", "m\u00b2", "in\u00b2", "ft\u00b2", "yd\u00b2", "acre", "a", "ha", "km\u00b2",
	"marla", "kanal" };
else if (country.equals("th"))
unitNames[1] = new String[] { "mm\u00b2", "cm\u00b2", "m\u00b2", "in\u00b2", "ft\u00b2", "yd\u00b2", "acre",
	"a", "ha", "km\u00b2", "\u0e15\u0e32\u0e23\u0e32\u0e07\u0e27\u0e32", "\u0e44\u0e23\u0e48" };
else if (country.equals("lk"))
unitNames[1] = new String[] { "mm\u00b2", "cm\u00b2", "m\u00b2", "in\u00b2", "ft\u00b2", "yd\u00b2", "acre", "a", "ha", "km\u00b2",
	"perch\u00b2" };
else if (country.equals("us")) // American system
unitNames[1] = new String[] { "in\u00b2", "ft\u00b2", "yd\u00b2", "m\u00b2", "dm\u00b2", "cm\u00b2",
	"mm\u00b2", "a", "ha (hectare)", "km\u00b2", "mile\u00b2", "acre" };
else if (country.equals("aa"))
unitNames[1] = new String[] { "mm\u00b2", "cm\u00b2", "dm\u00b2", "m\u00b2", "a", "ha (hectare)", "km\u00b2",
	"in\u00b2", "ft\u00b2", "yd\u00b2", "acre", "mile\u00b2", "py", "1/m\u00b2", "1/ft\u00b2" };
else // Default
unitNames[1] = new String[] { "mm\u00b2", "cm\u00b2", "dm\u00b2", "m\u00b2", "in\u00b2", "ft\u00b2", "yd\u00b2",
	"a", "ha", "km\u00b2", "acre", "mile\u00b2" };

// WEIGHT (MASS) ///////////////////////////
if (country.equals("kr"))
unitNames[2] = new String[] { "\u00b5g", "mg", "g", "kg", "lb (\ud30c\uc6b4\ub4dc)",
	"oz", "grain", "tonne", "\uce90\ub7ff", "\ub3c8", "\ub0e5" };
else if (country.equals("jp"))
unitNames[2] = new String[] { "\u00b5g", "mg", "g", "kg", "lb (\u30dd\u30f3\u30c9)",
	"oz", "grain", "tonne", "\u30ab\u30e9\u30c3\u30c8", "\u4e21", "\u8cab" };
else if (country.equals("tw"))
unitNames[2] = new String[] { "\u00b5g", "mg", "g", "kg", "lb (\u78c5)",
	"oz", "grain", "tonne", "carat", "\u65a4", "\u4e21", "\u9322" };
else if (country.equals("in"))
unitNames[2] = new String[] { "\u00b5g", "mg", "g", "kg", "lb (pound)",
	"oz", "grain", "q", "tonne", "ton (UK)", "stone (UK)", "carat", "tola", "ratti" };
else if (country.equals("my"))
unitNames[2] = new String[] { "\u00b5g", "mg", "g", "kg", "lb (pound)", "oz", "oz t", "grain", "tonne",
	"ton (UK)", "ton (US)", "stone (UK)", "carat", "catty", "tael" };
else if (country.equals("hk"))
unitNames[2] = new String[] { "\u00b5g", "mg", "g", "kg", "lb (pound)", "oz", "grain", "tonne",
	"ton (UK)", "ton (US)", "stone (UK)", "cwt", "carat", "\u5169" };
else if (country.equals("ru"))
unitNames[2] = new String[] { "\u00b5g", "mg", "g", "kg", "lb (\u0444\u0443\u043d\u0442)",
	"oz", "oz t", "grain", "tonne", "ton (UK)", "ton (US)", "stone (UK)", "cwt", "carat" };
else if (country.equals("at") || country.equals("pl")) // dag = decagram
unitNames[2] = new String[] { "\u00b5g", "mg", "g", "dag", "kg", "lb (pound)", "oz",
	"oz t", "grain", "tonne", "ton (UK)", "ton (US)", "stone (UK)", "carat" };
else if (country.equals("hu")) // dkg = dekagram
unitNames[2] = new String[] { "\u00b5g", "mg", "g", "dkg", "kg", "lb (pound)", "oz",
		"grain", "q", "tonne", "ton (UK)", "ton (US)", "stone (UK)", "carat" };
else if (country.equals("bo")) //BO
unitNames[2] = new String[] { "\u00b5g", "mg", "g", "kg", "lb (pound)", "qq", "oz", "grain",
	"tonne", "ton (UK)", "ton (US)", "stone (UK)", "carat" };
else if (country.equals("gy")) //GY
unitNames[2] = new String[] { "\u00b5g", "mg", "g", "kg", "lb (pound)", "oz",
	"grain", "tonne", "ton (UK)", "ton (US)", "stone (UK)", "dwt", "carat" };
else if (country.equals("cu"))
unitNames[2] = new String[] { "\u00b5g", "mg", "g", "kg", "lb (pound)", "oz", "oz t", "grain",
	"tonne", "ton (UK)", "ton (US)", "stone (UK)", "q", "cwt", "carat" };
else if (country.equals("ca"))
unitNames[2] = new String[] { "\u00b5g", "mg", "g", "kg", "lb (pound)", "oz", "oz t",
	"grain", "tonne (metric)", "ton (US, short)", "ton (UK, long)", "stone (UK)", "cwt", "carat" };
else if (country.equals("us")) {
// The only weight list with lb oz, so the pounds-and-ounces row and the lb-oz decimal key appear
// only for this country code.
unitNames[2] = new String[] { "grain", "oz", "lb (pound)", "lb oz", "kg", "g", "mg",
	"\u00b5g", "tonne (metric)", "ton (US, short)", "ton (UK, long)", "stone (UK)",
	"qq", "troy ounce", "dwt", "carat", "slug" };
} else if (country.equals("aa"))
unitNames[2] = new String[] { "\u00b5g", "mg", "g", "dag", "kg", "tonne (metric)",
	"ton (US, short)", "ton (UK, long)", "grain", "oz", "lb (pound)", "q", "qq", "stone (UK)", 
	"cwt", "dwt", "oz t", "carat", "catty", "tael", "slug" };
else // Default
unitNames[2] = new String[] { "\u00b5g", "mg", "g", "kg", "lb (pound)", "oz",
	"oz t", "grain", "tonne", "ton (UK)", "ton (US)", "stone (UK)", "cwt", "carat" };

// VOLUME /////////////////////
if (country.equals("kr"))
unitNames[3] = new String[] { "m\u2113 (cc)", "d\u2113", "\u2113", "mm\u00b3", "cm\u00b3", "m\u00b3",
	"in\u00b3", "ft\u00b3", "yd\u00b3", "gal (\u82f1)", "gal (\u7f8e)", "fl oz (\u7f8e)", "bbl", "\ub418", "\ub9d0" };
else if (country.equals("jp"))
unitNames[3] = new String[] { "m\u2113 (cc)", "d\u2113", "\u2113 (\u30ea\u30c3\u30c8\u30eb)",
	"mm\u00b3", "cm\u00b3", "m\u00b3", "in\u00b3", "ft\u00b3", "yd\u00b3", "gal (\u82f1)",
	"gal (\u7c73)", "fl oz (\u7c73)", "bbl", "\u5408", "\u5347", "\u6597" };
else if (country.equals("in"))
unitNames[3] = new String[] { "ml (cc)", "cl", "dl", "L (litre)", "mm\u00b3", "cm\u00b3",
	"dm\u00b3", "m\u00b3", "in\u00b3", "ft\u00b3", "yd\u00b3", "gal (UK)", "gal (US)",
	"bbl", "pt (UK)", "pt (US)", "fl oz (US)", "brass"};
else if (country.equals("de") || country.equals("hu") || country.equals("pl") || country.equals("tr"))
unitNames[3] = new String[] { "ml (cc)", "dl", "L (litre)", "hl", "mm\u00b3", "cm\u00b3",
	"dm\u00b3", "m\u00b3", "in\u00b3", "ft\u00b3", "yd\u00b3", "gal (UK)", "gal (US)",
	"bbl", "pt (UK)", "pt (US)", "fl oz (US)" };
else if (country.equals("ro"))
unitNames[3] = new String[] { "ml (cc)", "dl", "L (litre)", "mm\u00b3", "cm\u00b3", "dm\u00b3",
		"m\u00b3", "in\u00b3", "ft\u00b3", "yd\u00b3", "gal (UK)", "gal (US)", "bbl",
		"pt (UK)", "pt (US)", "fl oz (US)", "bu\u0219el" };
else if (country.equals("mx") || country.equals("co") || country.equals("pe") || country.equals("nz"))
unitNames[3] = new String[] { "ml (cc)", "dl", "L (litre)", "mm\u00b3", "cm\u00b3", "dm\u00b3",
	"m\u00b3", "in\u00b3", "ft\u00b3", "yd\u00b3", "gal (US)",
	"gal (UK)", "bbl", "qt (US)", "pt (US)", "fl oz (US)" };
else if (country.equals("ca"))
unitNames[3] = new String[] { "ml (cc)", "cl", "dl", "L (litre)", "mm\u00b3", "cm\u00b3",
	"dm\u00b3", "m\u00b3", "in\u00b3", "ft\u00b3", "yd\u00b3", "gal (US)", "gal (UK)",
	"bbl", "qt (US)", "pt (US)", "pt (UK)", "fl oz (US)", "bushel" };
else if (country.equals("us")) // American fluid gallon measurements
unitNames[3] = new String[] { "ml (cc)", "dl", "L (liter)", "in\u00b3", "ft\u00b3", "yd\u00b3", "m\u00b3",
	"dm\u00b3", "cm\u00b3", "mm\u00b3", "gal (US)", "gal (UK)", "qt (US)", "pt (US)", "pt (UK)",
	"fl oz (US)", "bbl (oil)", "bbl (fluid)", "bushel", "acre-foot" };
else if (country.equals("aa"))
unitNames[3] = new String[] { "ml (cc)", "cl", "dl", "L (litre)", "hl", "mm\u00b3", "cm\u00b3", "dm\u00b3",
	"m\u00b3", "in\u00b3", "ft\u00b3", "yd\u00b3", "fl oz (UK)", "pt (UK)", "gal (UK)", "fl oz (US)", "pt (US)",
	"qt (US)", "gal (US)", "bbl (oil)", "bbl (fluid)", "bushel", "1/L" };
else // Default
unitNames[3] = new String[] { "ml (cc)", "cl", "dl", "L (litre)", "mm\u00b3", "cm\u00b3", "dm\u00b3",
	"m\u00b3", "in\u00b3", "ft\u00b3",	"yd\u00b3", "gal (UK)", "gal (US)", "bbl",
	"pt (UK)", "pt (US)", "fl oz (US)" };

}

}

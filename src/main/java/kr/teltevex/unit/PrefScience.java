/*
 * Settings screen that lets the user pick up to four of thirteen science categories as ordered
 * favorites, one checkbox per category. onCreate pairs each checkbox with a ConversionTab by
 * shared index, and onPostCreate adds the toolbar. onResume then rebuilds the favorite slots from
 * saved preferences. Each checkbox change reshuffles the slots, rewrites the summaries with slot
 * numbers, and locks the unchecked boxes once four are chosen. onPause writes the slots back as
 * tab keys and then calls SciUnitFragment.loadSettings.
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
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.LinearLayout;
import app.currency.DefaultUnits;

public class PrefScience extends PreferenceActivity implements Preference.OnPreferenceChangeListener {

	private ConversionTab[] categoryTabs;
	private CheckBoxPreference[] categoryPrefs;

	/**
	 * Parallel to tabKeys: index n names both the checkbox key and the tab key of the same
	 * category, and every loop assumes 13 entries.
	 */
	protected static final String[] categoryPrefKeys = new String[] {"pref_pressure", "pref_force", "pref_work", "pref_power", "pref_torque", "pref_flow",
			"pref_current", "pref_voltage", "pref_density", "pref_viscosity", "pref_concentration", "pref_magnetic", "pref_astronomy"};

	private final String[] tabKeys = new String[] {"tab_pressure", "tab_force", "tab_work", "tab_power", "tab_torque", "tab_flow",
			"tab_current", "tab_voltage", "tab_density", "tab_viscosity", "tab_concentration", "tab_magnetic", "tab_astronomy"};

	/**
	 * Saved keys of the four favorite slots, in slot order; each stores a tab key or tab_void.
	 */
	private final String[] favoriteKeys = new String[] {"pref_sci0", "pref_sci1", "pref_sci2", "pref_sci3"};

	private SharedPreferences prefs;

	private int favoriteCount;

	/**
	 * Category index held by each favorite slot, -1 when empty; after an uncheck the filled slots
	 * stay packed at the front.
	 */
	private int[] favoriteOrder = new int[] {-1, -1, -1, -1};

	private CustomToolbar toolbar;

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {

		if (newValue.toString().equals("true")) {

			((CheckBoxPreference) preference).setChecked(true);

			if (favoriteCount < 4) {
				// The stored value is the preference's order, which later loops compare with the
				// array index n, so the XML order must match categoryPrefKeys.
				favoriteOrder[favoriteCount] = preference.getOrder();
			}

		} else {
			((CheckBoxPreference) preference).setChecked(false);

			// Only slots 0 to 2 are searched, and a match shifts later slots left; e.g. {2,5,7,-1}
			// with 5 unchecked gives {2,7,-1,-1}. A match in slot 3 needs no shift because slot 3
			// is cleared below.
			for (int n = 0; n < 3; ++n) {

				if (favoriteOrder[n] == preference.getOrder()) {

					while (n < 3) {
						favoriteOrder[n] = favoriteOrder[n + 1];
						n++;
					}

					break;
				}
			}

			favoriteOrder[3] = -1;
		}

		// The count and summaries are recomputed from the checkboxes, so a checked box beyond the
		// fourth shows "-".
		favoriteCount = 0;

		for (int n = 0; n < 13; ++n) {

			if ((categoryPrefs[n].isChecked()) && (favoriteCount < 4)) {

				for (int m = 0; m < 4; ++m) {
					if (favoriteOrder[m] == n) {

						String stringOrderNumber = String.valueOf(m + 1);

						// The 1-based slot number is swapped for a circled digit character; a
						// checked category found in no slot keeps its old summary yet still
						// counts.
						switch (stringOrderNumber) {
							case "1":
								stringOrderNumber = "\u2460";
								break;
							case "2":
								stringOrderNumber = "\u2461";
								break;
							case "3":
								stringOrderNumber = "\u2462";
								break;
							case "4":
								stringOrderNumber = "\u2463";
								break;
							default:
								stringOrderNumber = "";
								break;
						}

						categoryPrefs[n].setSummary(getString(R.string.tab_science) + " " + stringOrderNumber + " : " + categoryTabs[n].Example);
					}
				}

				favoriteCount++;

			} else {
				categoryPrefs[n].setSummary("-");
			}
		}

		// With four favorites the unchecked boxes are locked and switch to Icon; below four,
		// every locked box is unlocked and goes back to Darkicon.
		if (favoriteCount == 4) {

			for (int x = 0; x < 13; ++x) {
				if (!categoryPrefs[x].isChecked()) {
					categoryPrefs[x].setEnabled(false);
					categoryPrefs[x].setIcon(categoryTabs[x].Icon);
				}
			}

		} else {

			for (int y = 0; y < 13; ++y) {
				if (!categoryPrefs[y].isEnabled()) {
					categoryPrefs[y].setEnabled(true);
					categoryPrefs[y].setIcon(categoryTabs[y].Darkicon);
				}
			}
		}

		toolbar.setTitle(getString(R.string.tab_science) + " "
				+ getString(R.string.tab_favorites) + " " +
				"(" + favoriteCount + "/4" + ")");

		// Returning false keeps the framework from applying newValue itself; the setChecked calls
		// above have already changed the box.
		return false;
	}

	@Override
	protected final void onResume() {
		super.onResume();

		// The saved slot keys default to the first four tabs when unset, so pressure, force, work
		// and power fill the slots if their boxes are checked.
		favoriteCount = 0;

		for (int n = 0; n < 13; ++n) {
			if ((categoryPrefs[n].isChecked()) && (favoriteCount < 4)) {

				String stringOrderNumber = "";
				int orderNumber = 0;
				boolean isExist = false;

				// Slots are tested in order and the first match wins; a checked box named in no
				// slot is unchecked here, so the saved slots override stale checkbox state.
				if (tabKeys[n].equals(prefs.getString(favoriteKeys[0], "tab_pressure"))) {
					isExist = true;
					favoriteOrder[0] = n;
					orderNumber = 1;
				} else if (tabKeys[n].equals(prefs.getString(favoriteKeys[1], "tab_force"))) {
					isExist = true;
					favoriteOrder[1] = n;
					orderNumber = 2;
				} else if (tabKeys[n].equals(prefs.getString(favoriteKeys[2], "tab_work"))) {
					isExist = true;
					favoriteOrder[2] = n;
					orderNumber = 3;
				} else if (tabKeys[n].equals(prefs.getString(favoriteKeys[3], "tab_power"))) {
					isExist = true;
					favoriteOrder[3] = n;
					orderNumber = 4;
				} else {
					categoryPrefs[n].setChecked(false);
					categoryPrefs[n].setSummary("-");
				}

				if (isExist) {

					stringOrderNumber = String.valueOf(orderNumber);
					switch (stringOrderNumber) {
						case "1":
							stringOrderNumber = "\u2460";
							break;
						case "2":
							stringOrderNumber = "\u2461";
							break;
						case "3":
							stringOrderNumber = "\u2462";
							break;
						case "4":
							stringOrderNumber = "\u2463";
							break;
						default:
							stringOrderNumber = "";
							break;
					}

					categoryPrefs[n].setSummary(getString(R.string.tab_science) + " " + stringOrderNumber + " : " + categoryTabs[n].Example);

					favoriteCount++;
				}

			} else {
				categoryPrefs[n].setSummary("-");
			}
		}

		if (favoriteCount == 4) {
			for (int x = 0; x < 13; ++x) {
				if (!categoryPrefs[x].isChecked()) {
					categoryPrefs[x].setEnabled(false);
					categoryPrefs[x].setIcon(categoryTabs[x].Icon);
				}
			}

		} else {

			for (int y = 0; y < 13; ++y) {
				if (!categoryPrefs[y].isEnabled()) {
					categoryPrefs[y].setEnabled(true);
					categoryPrefs[y].setIcon(categoryTabs[y].Darkicon);
				}
			}
		}

		toolbar.setTitle(getString(R.string.tab_science) + " "
				+ getString(R.string.tab_favorites) + " " +
				"(" + favoriteCount + "/4" + ")");
	}

	/**
	 * Static helper that unchecks every box, unlocks each locked one and restores its Darkicon,
	 * empties all slots and shows 0/4; the slots reach storage as tab_void only when onPause runs.
	 */
	static void resetFavorites(PrefScience main) {
		for (int n = 0; n < 13; ++n) {
			if (!main.categoryPrefs[n].isEnabled()) {
				main.categoryPrefs[n].setEnabled(true);
				main.categoryPrefs[n].setIcon(main.categoryTabs[n].Darkicon);
			}

			if (main.categoryPrefs[n].isChecked()) {
				main.categoryPrefs[n].setChecked(false);
				main.categoryPrefs[n].setSummary("-");
			}
		}

		for (int n = 0; n < 4; ++n) {
			main.favoriteOrder[n] = -1;
		}

		main.favoriteCount = 0;
		main.toolbar.setTitle(main.getString(R.string.tab_science) + " "
				+ main.getString(R.string.tab_favorites) + " " +
				"(" + main.favoriteCount + "/4" + ")");
	}

	@Override
	protected final void onPause() {

		super.onPause();

		SharedPreferences.Editor editor = prefs.edit();

		// Empty slots are saved as tab_void, which matches no tab key, so onResume leaves that
		// slot unmatched when it reads it back.
		editor.putString(favoriteKeys[0], favoriteOrder[0] >= 0 ? tabKeys[favoriteOrder[0]] : "tab_void");
		editor.putString(favoriteKeys[1], favoriteOrder[1] >= 0 ? tabKeys[favoriteOrder[1]] : "tab_void");
		editor.putString(favoriteKeys[2], favoriteOrder[2] >= 0 ? tabKeys[favoriteOrder[2]] : "tab_void");
		editor.putString(favoriteKeys[3], favoriteOrder[3] >= 0 ? tabKeys[favoriteOrder[3]] : "tab_void");

		// apply writes to disk asynchronously, but the in-memory preferences are updated at once,
		// before loadSettings is called.
		editor.apply();

		SciUnitFragment.loadSettings(this);
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Display.getCutout needs API 29, so older versions skip the cutout handling.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			return;
		}

		WindowInsets windowInsets = getWindow().getDecorView().getRootWindowInsets();
		DisplayCutout displayCutout = getWindowManager().getDefaultDisplay().getCutout();

		if (windowInsets != null) {

			if (windowInsets.getDisplayCutout() != null || displayCutout != null) {

				// Orientation 1 is Configuration.ORIENTATION_PORTRAIT and 2 is landscape, so the
				// odd test selects portrait, where the status bar is shown again beside the
				// cutout.
				if ((getResources().getConfiguration().orientation % 2) == 1) {

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

						WindowInsetsController insetsController = getWindow().getInsetsController();

						if (insetsController != null) {
							insetsController.show(WindowInsets.Type.statusBars());
						}

					} else {
						//noinspection deprecation
						getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
					}
				}
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected final void onCreate(Bundle savedInstanceState) {

		// The theme must be set before super.onCreate so that the preference views are built with
		// it.
		if (SmartUnit.themeStyle == R.style.MyTheme_UNIT_BLACK_d) {
			setTheme(R.style.PrefTheme_GREY);
		}

		super.onCreate(savedInstanceState);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		addPreferencesFromResource(R.xml.favorite_science);

		categoryPrefs = new CheckBoxPreference[13];
		categoryTabs = new ConversionTab[13];

		for (int n = 0; n < 13; ++n) {
			// Every key must exist in favorite_science and belong to a CheckBoxPreference,
			// otherwise the cast or the listener call fails.
			categoryPrefs[n] = (CheckBoxPreference) findPreference(categoryPrefKeys[n]);
			categoryPrefs[n].setOnPreferenceChangeListener(this);
			categoryTabs[n] = new ConversionTab(this, tabKeys[n]);
		}

		DefaultUnits.init(this);
	}

	@Override
	protected final void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// The list's third ancestor is cast to a LinearLayout so the toolbar and divider can be
		// placed above the list.
		final ViewGroup root = (LinearLayout) findViewById(android.R.id.list).getParent().getParent().getParent();

		CustomToolbar toolbar = (CustomToolbar) LayoutInflater.from(this).inflate(R.layout.settings_toolbar, root, false);

		final int color;

		if (SmartUnit.themeStyle == R.style.MyTheme_UNIT_BLACK_d) {
			color = 0xffeeeeee;
		} else {
			color = 0xff313131;
		}

		toolbar.tintColor = color;
		CustomToolbar.applyTint(toolbar, color);

		root.addView(toolbar, 0);

		LinearLayout shadow = new LinearLayout(this);
		shadow.setOrientation(LinearLayout.VERTICAL);

		shadow.setBackgroundColor(0x806B6B6B);
		// A bottom padding of about 1dp, rounded to pixels (e.g. density 2.75 gives 3), forms the
		// divider line under the toolbar.
		shadow.setPadding(0, 0, 0, (int) (getResources().getDisplayMetrics().density + 0.5f));
		root.addView(shadow, 1);

		toolbar.setNavigationOnClickListener(new FinishClickListener(this, 4));

		// The field is set here because onPostCreate runs before onResume, which writes the title
		// through it.
		this.toolbar = toolbar;

		this.toolbar.inflateMenu(R.menu.menu_favorites);
		this.toolbar.setOnMenuItemClickListener(new FavoriteMenuItemClickListener(this));
	}
}

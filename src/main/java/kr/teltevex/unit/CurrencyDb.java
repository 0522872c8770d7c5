/*
 * Keeps one static SQLite handle on the currency table, plus helpers for number formatting,
 * clipboard parsing and theme resources. initDatabase opens the handle, writable if possible and
 * otherwise read-only, and starts a background fill when the table is empty. The query, insert,
 * update and recreate methods all use that same handle, so initDatabase must run first and
 * closeDatabase ends its use. formatNumber builds text from the static mode set by setMode and a
 * separator style, and usesCommaDecimal caches its answer until setMode clears it. fetchRates
 * throttles automatic refreshes through a stored timestamp and hands the download to a RateFetcher
 * thread.
 */
package kr.teltevex.unit;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import android.icu.text.DecimalFormat;
import android.icu.text.NumberFormat;
import java.util.Locale;

import model.UnitValue;

public abstract class CurrencyDb
{
    /**
     * fetchRates assigns this when a manual refresh starts; it is static so the dialog stays
     * reachable after that method returns.
     */
    static ProgressDialog progressDialog;

    /**
     * Shared by every query and write here; it stays null until initDatabase succeeds, and until
     * then those methods log the exception and return null or do nothing.
     */
    private static SQLiteDatabase database;

    /**
     * Read by formatNumber: 0 picks the precision from the value's size, 3 to 9 set the maximum
     * decimals, 11 to 13 force scientific notation, and other values use the five-decimal pattern.
     */
    private static int mode;

    /**
     * Cached result of usesCommaDecimal: -1 means not yet computed, 0 means comma, 1 means dot.
     */
    private static int decimalSeparatorCache = -1;

    /**
     * Set mode for currency decimal formatting
     * 
     * @param set
     *            mode
     */
    protected static void setMode(int set)
    {
	mode = set;
	// The field is private, so this is the only place that clears the cache; the next
	// usesCommaDecimal call then reads the digit setting again.
	decimalSeparatorCache = -1;
    }

    /**
     * Find currencies whose code contains the given text
     * 
     * @param search
     *            text to search
     */
    static Cursor findByCountryCode(String search)
    {

	Cursor cursor = null;

	try
	{
	    // The search text is wrapped in %, so a code matches if it contains the text anywhere, and
	    // any % or _ inside the text acts as a wildcard. Only num and region are returned, the
	    // caller must close the cursor, and null means the query threw.
	    cursor = database.query("table_currency", new String[] { "num",
		    "region" }, "code LIKE ?", new String[] { "%" + search
		    + "%" }, null, null, null);

	} catch (Exception e)
	{
	    e.printStackTrace();

	}

	return cursor;

    }

    protected static void insertCurrency(int num, String name, Double rate1,
	    Double rate2, String description, String code, String symbol,
	    int region)
    {

	// These column names must match the schema that recreateTable creates.
	ContentValues values = new ContentValues();
	values.put("num", num);
	values.put("name", name);
	values.put("rate1", rate1);
	values.put("rate2", rate2);
	values.put("description", description);
	values.put("code", code);
	values.put("symbol", symbol);
	values.put("region", region);

	try
	{
	    // insert signals an error by returning -1 instead of throwing, so both failure paths end
	    // silently and no row is added.
	    long id = database.insert("table_currency", null, values);
	    if (id < 0)
	    {
		return;
	    }

	} catch (Exception e)
	{
	    e.printStackTrace();

	    return;
	}

    }

    /**
     * Works in two passes: it picks a DecimalFormat pattern from mode (and in mode 0 from the
     * value's size), then rewrites the separators according to style.
     */
    protected static String formatNumber(double value, int style)
    {

	String text = "";

	NumberFormat nf;

	if (mode == 0)
	{
	    // Larger values get fewer decimals so the text stays short: 12345.678 is at least 10000,
	    // so "#,###.####" gives "12,345.678", and from 1e10 up the output is scientific.
	    if (value >= 1000)
	    {

		if (value >= 10000000000d)
		{
		    nf = new DecimalFormat("#.0000E+0");

		} else if (value >= 100000000d)
		{
		    nf = new DecimalFormat("#,###");

		} else if (value >= 10000000d)
		{
		    nf = new DecimalFormat("#,###.#");

		} else if (value >= 1000000d)
		{
		    nf = new DecimalFormat("#,###.##");

		} else if (value >= 100000d)
		{
		    nf = new DecimalFormat("#,###.###");

		} else if (value >= 10000d)
		{
		    nf = new DecimalFormat("#,###.####");

		} else
		{
		    nf = new DecimalFormat("#,###.#####");
		}

	    } else if (value < 0.000001d && value > -0.000001d && value != 0.0d)
	    {
		nf = new DecimalFormat("#.0####E0");

	    } else
	    {
		nf = new DecimalFormat("#,###.######");
	    }

	    text = nf.format(value);

	} else
	{
	    switch (mode)
	    {
	    case 3:
		nf = new DecimalFormat("#,###.###");
		break;

	    case 4:
		nf = new DecimalFormat("#,###.####");
		break;

	    case 5:
		nf = new DecimalFormat("#,###.#####");
		break;

	    case 6:
		nf = new DecimalFormat("#,###.######");
		break;

	    case 7:
		nf = new DecimalFormat("#,###.#######");
		break;

	    case 8:
		nf = new DecimalFormat("#,###.########");
		break;

	    case 9:
		nf = new DecimalFormat("#,###.#########");
		break;

	    case 11:
		nf = new DecimalFormat("#.0E+0");
		break;

	    case 12:
		nf = new DecimalFormat("#.00E+0");
		break;

	    case 13:
		nf = new DecimalFormat("#.000E+0");
		break;

	    default:
		nf = new DecimalFormat("#,###.#####");
		break;

	    }

	    text = nf.format(value);

	    // In fixed-decimal modes a value smaller in size than 0.1^(mode+1) would print as 0, so it
	    // is shown in scientific notation: in mode 5 the limit is 0.000001. Text longer than 18
	    // characters is rewritten in scientific notation, with up to mode+1 fraction digits for
	    // modes 5 to 9.
	    if (mode < 10 && value != 0.0d)
	    {
		if (value < Math.pow(0.1, mode + 1)
			&& value > -Math.pow(0.1, mode + 1))
		{
		    nf = new DecimalFormat("#.0####E0");
		    text = nf.format(value);

		} else if (text.length() > 18)
		{
		    switch (mode)
		    {
		    case 5:
			nf = new DecimalFormat("#.0#####E+0");
			break;

		    case 6:
			nf = new DecimalFormat("#.0######E+0");
			break;

		    case 7:
			nf = new DecimalFormat("#.0#######E+0");
			break;

		    case 8:
			nf = new DecimalFormat("#.0########E+0");
			break;

		    case 9:
			nf = new DecimalFormat("#.0#########E+0");
			break;

		    default:
			nf = new DecimalFormat("#.0#####E+0");
			break;
		    }

		    text = nf.format(value);
		}
	    }
	}

	// Each style assumes comma grouping and a dot decimal. Style 3 swaps through a temporary colon
	// so that the two replacements don't undo each other.
	switch (style)
	{
	case 0:
	    // 1,234,567,890.123456
	    break;

	case 1:
	    // 1 234 567 890,123456

	    text = text.replace(",", " ").replace(".", ",");
	    break;

	case 2:
	    // 1 234 567 890.123456

	    text = text.replace(",", " ");
	    break;

	case 3:
	    // 1.234.567.890,123456

	    text = text.replace(".", ":").replace(",", ".").replace(":", ",");
	    break;

	case 4:
	    break;

	case 5:

	    // 1,23,45,67,890.123456
	    if (value < 100000.0)
	    {
		break;
	    }

	    if (text.lastIndexOf("E") != -1)
	    {
		break;
	    }

	    if (value > Integer.MAX_VALUE)
	    {
		break;
	    }

	    // Example: 12345678.9 gives lakhs 123 and text "12,345,678.9". The six characters before
	    // the dot are "45,678", so the result is "1,23" + "," + "45,678.9" = "1,23,45,678.9".
	    int lakhs = (int) (value / 100000.0);

	    if (text.lastIndexOf(".") > 0)
	    {
		text = groupLakhs(lakhs)
			+ ","
			+ text.substring(text.lastIndexOf(".") - 6,
				text.length());

	    } else
	    {
		// Without a decimal point, the last six characters are the lower five digits plus their
		// thousands comma.
		text = groupLakhs(lakhs) + ","
			+ text.substring(text.length() - 6, text.length());
	    }

	    break;

	default:
	    break;
	}

	return text;

    }

    /**
     * Dropping and re-creating the table removes every row. A failed drop, for example when the
     * table is missing, is only logged, so the create still runs.
     */
    protected static void recreateTable()
    {
	if (database != null)
	{
	    try
	    {
		database.execSQL("drop table table_currency");

	    } catch (SQLiteException e)
	    {
		e.printStackTrace();

	    } catch (java.lang.IllegalStateException e)
	    {
		e.printStackTrace();
	    }

	    try
	    {
		database.execSQL("create table table_currency (_id integer primary key autoincrement, "
			+ "num integer," + "name text," + "rate1 double,"
			+ "rate2 double," + "description text," + "code text,"
			+ "symbol text," + "region integer" + ");");

	    } catch (SQLiteException e)
	    {
		e.printStackTrace();

	    } catch (java.lang.IllegalStateException e)
	    {
		e.printStackTrace();
	    }
	}

    }

    /**
     * Get number from clipboard, optionally clearing the clipboard
     * 
     * @return cleaned text and parsed value, or null if the clipboard holds
     *         no number
     */

    public static UnitValue readClipboardNumber(FragmentActivity context,
	    boolean clear)
    {
	UnitValue uv;
	String pastedText;

	ClipboardManager clipboard = (ClipboardManager) context
		.getSystemService(Context.CLIPBOARD_SERVICE);

	if (clipboard == null || !clipboard.hasPrimaryClip())
	{
	    return null; // nothing in clipboard
	}

	if (!clipboard.getPrimaryClipDescription().hasMimeType("text/plain"))
	{
	    return null; // not plain text
	}

	try
	{
	    // getText can return null for a non-text item; the NullPointerException that follows is
	    // caught below and the method returns null.
	    pastedText = clipboard.getPrimaryClip().getItemAt(0).getText()
		    .toString();

	    if (pastedText == null || pastedText.length() == 0)
	    {
		return null;
	    }

	    // The clipboard is cleared before any parsing, so it is emptied even when its text turns
	    // out not to be a number. Before API 28 there is no clearPrimaryClip, so an empty
	    // plain-text clip replaces the content.
	    if (clear)
	    { // Clear clipboard
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
		{
		    clipboard.clearPrimaryClip();

		} else
		{
		    ClipData clipData = ClipData.newPlainText("unit", "");
		    clipboard.setPrimaryClip(clipData);
		}
	    }

	    if (CurrencyDb.usesCommaDecimal())
	    {
		// Example: "1.234,5 €" keeps "1234,5" as text and parses as 1234.5. "1,2,3" becomes
		// "1.2.3" and fails, and text with no digits leaves "" and fails; both return null.
		pastedText = pastedText.replaceAll("[^0-9,]", ""); // Remove all
								   // characters
								   // except
								   // digits and
								   // decimal
								   // separator

		uv = new UnitValue();

		uv.text = pastedText; // number without unit symbols and without
				      // thousands separators

		if (pastedText.contains(","))
		{
		    pastedText = pastedText.replace(",", ".");
		}

		try
		{
		    uv.value = Double.parseDouble(pastedText);

		    return uv;

		} catch (NumberFormatException ex)
		{
		    return null;
		}

	    } else
	    {
		// Commas are dropped as grouping here: "1,234.5 kg" becomes "1234.5".
		pastedText = pastedText.replaceAll("[^0-9.]", ""); // Remove all
								   // characters
								   // except
								   // digits and
								   // decimal
								   // separator

		uv = new UnitValue();

		uv.text = pastedText; // number without unit symbols

		try
		{
		    uv.value = Double.parseDouble(pastedText);

		    return uv;

		} catch (NumberFormatException ex)
		{
		    return null;
		}
	    }

	} catch (NullPointerException e)
	{
	    e.printStackTrace();
	}

	return null;
    }

    /**
     * Get list separator that is needed in regional formatting
     * 
     * @return " ; " if comma is the decimal separator, else ", "
     */
    public static String getListSeparator()
    {
	// With a comma decimal, a semicolon keeps list items such as "1,5 ; 2,5" apart.
	if (usesCommaDecimal())
	{
	    return " ; ";

	} else
	{
	    return ", ";
	}
    }

    protected static void initDatabase(Context context)
    {
	SQLiteOpenHelper helper = new CurrencyDbHelper(context);

	try
	{
	    // If opening for writing fails, a read-only handle is tried; if that fails too, the field
	    // keeps its previous value.
	    database = helper.getWritableDatabase();

	} catch (SQLiteException e)
	{ // fall back to read-only database

	    try
	    {
		database = helper.getReadableDatabase();

	    } catch (RuntimeException e2)
	    {
		e2.printStackTrace();
	    }
	}

	try
	{
	    Cursor cursor = queryAllCurrencies();

	    if (cursor != null)
	    {

		if (cursor.getCount() < 1)
		{
		    // The background task reports back through a handler bound to the main looper, so its
		    // results reach the UI thread. The cursor is closed either way.
		    UiHandler guiHandler = new UiHandler(context,
			    Looper.getMainLooper());

		    // Table is empty: fill it in the background
		    new Thread(new TaskRunnable(guiHandler, 3)).start();
		}

		cursor.close();
	    }

	} catch (RuntimeException e)
	{
	    e.printStackTrace();
	}
    }

    /**
     * Get decimal separator from number format of default locale
     * 
     * @return true if Decimal separator (">,<") is comma else false (">.<")
     */
    public static boolean usesCommaDecimal()
    {
	if (decimalSeparatorCache == 0)
	{
	    return true;
	}

	if (decimalSeparatorCache == 1)
	{
	    return false;
	}

	boolean commaDecimal;

	if (SmartUnit.digitKind == 0)
	{
	    // Locale language has priority.
	    // English should have dot and German comma as decimal separator

	    commaDecimal = new DecimalFormat("#.#").format(0.1).contains(",");

	} else if (SmartUnit.digitKind == 1 || SmartUnit.digitKind == 3)
	{
	    // digitKind 1 or 3 forces a comma, and any value other than 0, 1 or 3 forces a dot.
	    commaDecimal = true;

	} else
	{
	    commaDecimal = false;
	}

	decimalSeparatorCache = commaDecimal ? 0 : 1;

	return commaDecimal;
    }

    /**
     * Refresh exchange rates in a background thread
     * 
     * @param manual
     *            true: requested by user, show ProgressDialog and skip the
     *            5 min limit
     */
    public static void fetchRates(Context context, int serviceNum,
	    boolean manual)
    {
	String url1;
	long timestamps[];
	long lastRefreshed;

	// A one-element array that starts at 0 and is handed to the fetcher thread.
	timestamps = new long[1];
	timestamps[0] = 0L;

	if (context == null)
	{
	    return;
	}

	if (!manual)
	{
	    // No fetching unless sufficient time (5 min) has passed since last
	    // time

	    SharedPreferences preferences;

	    preferences = PreferenceManager.getDefaultSharedPreferences(context);

	    lastRefreshed = preferences.getLong("passdata_time", 0L);

	    // 300000 ms is five minutes. The new time is saved before the fetch starts, so a failed
	    // automatic fetch still blocks the next one for five minutes, and manual fetches neither
	    // check nor update the time.
	    if (System.currentTimeMillis() > lastRefreshed + 300000L)
	    {
		SharedPreferences.Editor editor = preferences.edit();

		editor.putLong("passdata_time", System.currentTimeMillis());
		editor.apply();
	    } else
	    {
		return;
	    }
	}

	// Three sources come from the first server base string and three from the second, and all six
	// go to RateFetcher together with serviceNum.
	url1 = context.getString(R.string.web_server1) + "rss1.xml";
	String defaultUrl = context.getString(R.string.web_server1)
		+ "rss2.json";
	String url4 = context.getString(R.string.web_server1)
		+ "rss4.json";
	String url6 = context.getString(R.string.web_server2)
		+ "rss6.json";
	String url8 = context.getString(R.string.web_server2)
		+ "rss8.json";
	String url3 = context.getString(R.string.web_server2)
		+ "rss3.xml";

	if (manual)
	{
	    // Start progress dialog
	    try
	    {
		// The dialog is indeterminate and cancelable; if it cannot be shown, the error is logged
		// and the fetch still starts.
		progressDialog = ProgressDialog.show(context, "",
			context.getString(R.string.waiting), true, true);

	    } catch (RuntimeException e)
	    {
		e.printStackTrace();
	    }
	}

	// GUI Handler to get response for post execute process
	ToastHandler guiHandler = new ToastHandler(Looper.getMainLooper(),
		manual, serviceNum, context);

	// Start rate loader thread
	new Thread(new RateFetcher(serviceNum, url3, url1,
		guiHandler, defaultUrl, url4, url6, url8,
		timestamps)).start();

    }

    public static Cursor queryAllCurrencies()
    {
	try
	{
	    // Ordered by name. The caller must close the cursor; null means the query threw, for
	    // example before initDatabase.
	    return database.query("table_currency", new String[] { "num",
		    "name", "rate1", "description", "symbol", "rate2" }, null,
		    null, null, null, "name ASC");

	} catch (Exception e)
	{
	    e.printStackTrace();
	}

	return null;
    }

    public static Cursor queryByName(String name)
    {
	try
	{
	    // Exact name match. The column order differs between queries, so callers must read columns
	    // in the order requested here.
	    return database.query("table_currency", new String[] { "num",
		    "rate1", "description", "symbol", "rate2" }, "name = ?",
		    new String[] { name }, null, null, null);

	} catch (Exception e)
	{
	    e.printStackTrace();
	}

	return null;
    }

    public static Cursor queryByNum(int num)
    {
	try
	{
	    // Unlike the list queries, this one also returns region for the given num.
	    return database.query("table_currency", new String[] { "rate1",
		    "name", "description", "symbol", "region", "rate2" },
		    "num = ?", new String[] { Integer.toString(num) }, null,
		    null, null);

	} catch (Exception e)
	{
	    e.printStackTrace();
	}

	return null;
    }

    /**
     * Query currencies for a region from database table
     * 
     * @param region
     *            code
     * @return Cursor
     */
    public static Cursor queryByRegion(int region)
    {
	try
	{
	    // Rows come back ordered by num within the region.
	    return database.query("table_currency",
		    new String[] { "num", "name", "rate1", "description",
			    "symbol", "rate2" }, "region = ?",
		    new String[] { Integer.toString(region) }, null, null,
		    "num ASC");

	} catch (Exception e)
	{
	    e.printStackTrace();
	}

	return null;
    }

    public static String formatPlain(double number, int style)
    {
	String numF = "";

	Locale defaultLocale = Locale.getDefault();

	// For styles above 0, the default locale is set to US before the DecimalFormat is built, so it
	// uses "," grouping and "." decimal, which the cases below rewrite; the saved locale is
	// restored before returning. Style 0 keeps whatever the default locale produces.
	if (style > 0)
	{
	    Locale.setDefault(Locale.US);
	}

	NumberFormat nf = new DecimalFormat("#,###.######");

	numF = nf.format(number);

	switch (style)
	{
	case 0: // 1,234.567890
	    break;

	case 1: // 1 234,567890
	    numF = numF.replace(",", " ").replace(".", ",");
	    break;

	case 2: // 1 234.567890
	    numF = numF.replace(",", " ");
	    break;

	case 3: // 1.234,567890
	    numF = numF.replace(".", ":").replace(",", ".").replace(":", ",");
	    break;

	case 4:
	    break;

	case 5: // 1,23,45,67,890.123456

	    if (number < 100000.0)
	    {
		break;
	    }

	    if (numF.lastIndexOf("E") != -1)
	    {
		break;
	    }

	    // Same lakh grouping as in formatNumber: 1234567 gives lakhs 12, and "12" + "," + "34,567"
	    // = "12,34,567".
	    int lakhs = (int) (number / 100000.0);

	    if (numF.lastIndexOf(".") > 0)
	    {
		numF = groupLakhs(lakhs) + ","
			+ numF.substring(numF.lastIndexOf(".") - 6,
				numF.length());

	    } else
	    {
		numF = groupLakhs(lakhs) + ","
			+ numF.substring(numF.length() - 6, numF.length());
	    }

	    break;

	default:
	    break;
	}

	if (style > 0)
	{
	    Locale.setDefault(defaultLocale);
	}

	return numF;

    }

    protected static void closeDatabase()
    {
	if (database != null)
	{
	    // The closed handle stays in the field, so later queries fail, are logged and return null
	    // until initDatabase reopens it.
	    database.close();
	}
    }

    /**
     * Use different navigation icons in dark theme
     * 
     * @param icon
     *            drawable resource id
     * @return theme aware icon
     */
    protected static int themeIcon(int icon)
    {
	// Only the black and grey dark themes swap these two toolbar icons; any other id or theme is
	// returned unchanged.
	if (SmartUnit.themeStyle == R.style.MyTheme_UNIT_BLACK_d
		|| SmartUnit.themeStyle == R.style.MyTheme_UNIT_GREY_d)
	{
	    switch (icon)
	    {
	    case R.drawable.action_favorites:
		return R.drawable.action_favorites_grey;

	    case R.drawable.action_refresh:
		return R.drawable.action_refresh_grey;

	    default:
		break;
	    }
	}

	return icon;
    }

    /**
     * Use dark theme image
     * 
     * @param input
     *            drawable resource id
     * @return theme aware resource id
     */
    protected static int themeNumberImage(int input)
    {
	// In the same two dark themes, each number-key image maps to its dark variant.
	if (SmartUnit.themeStyle == R.style.MyTheme_UNIT_BLACK_d
		|| SmartUnit.themeStyle == R.style.MyTheme_UNIT_GREY_d)
	{
	    switch (input)
	    {
	    case R.drawable.num_colon:
		return R.drawable.num_colon_dark;
	    case R.drawable.num_comma:
		return R.drawable.num_comma_dark;
	    case R.drawable.num_commacolon:
		return R.drawable.num_commacolon_dark;
	    case R.drawable.num_commadeg:
		return R.drawable.num_commadeg_dark;
	    case R.drawable.num_commaftin:
		return R.drawable.num_commaftin_dark;
	    case R.drawable.num_commaslash:
		return R.drawable.num_commaslash_dark;
	    case R.drawable.num_deg:
		return R.drawable.num_deg_dark;
	    case R.drawable.num_dot:
		return R.drawable.num_dot_dark;
	    case R.drawable.num_ftin:
		return R.drawable.num_ftin_dark;
	    case R.drawable.num_lboz:
		return R.drawable.num_lboz_dark;
	    case R.drawable.num_slash:
		return R.drawable.num_slash_dark;
	    default:
		break;
	    }
	}

	return input;
    }

    /**
     * Use dark theme layout in list
     * 
     * @param input
     *            layout
     * @return theme aware layout
     */
    protected static int themeLayout(int input)
    {
	// Black theme
	if (SmartUnit.themeStyle == R.style.MyTheme_UNIT_BLACK_d)
	{
	    switch (input)
	    {
	    case R.layout.unit_listcurrency0_og:
		return R.layout.unit_listcurrency0_black;

	    case R.layout.unit_listrow_og:
		return R.layout.unit_listrow_black;

	    case R.layout.unit_listrow4_og:
		return R.layout.unit_listrow4_black;

	    case R.layout.unit_listrow6_og:
		return R.layout.unit_listrow6_black;

	    case R.layout.unit_listrow5_og:
		return R.layout.unit_listrow5_black;

	    case R.layout.unit_listcurrency2_og:
		return R.layout.unit_listcurrency2_black;

	    default:
		break;
	    }
	} else if (SmartUnit.themeStyle == R.style.MyTheme_UNIT_GREY_d
		|| SmartUnit.themeStyle == R.style.MyTheme_UNIT_BLUE_d
		|| SmartUnit.themeStyle == R.style.MyTheme_UNIT_GREEN_d)
	{
	    switch (input)
	    {
	    case R.layout.unit_listcurrency0_og:
		return R.layout.unit_listcurrency0_grey;

	    case R.layout.unit_listrow_og:
		return R.layout.unit_listrow_grey;

	    case R.layout.unit_listrow4_og:
		return R.layout.unit_listrow4_grey;

	    case R.layout.unit_listrow6_og:
		return R.layout.unit_listrow6_grey;

	    case R.layout.unit_listrow5_og:
		return R.layout.unit_listrow5_grey;

	    case R.layout.unit_listcurrency2_og:
		return R.layout.unit_listcurrency2_grey;

	    default:
		break;
	    }
	} else if (SmartUnit.themeStyle == R.style.MyTheme_UNIT_PURPLE_d)
	{
	    switch (input)
	    {
	    case R.layout.unit_listcurrency0_og:
		return R.layout.unit_listcurrency0_light;

	    case R.layout.unit_listrow_og:
		return R.layout.unit_listrow_light;

	    case R.layout.unit_listrow4_og:
		return R.layout.unit_listrow4_light;

	    case R.layout.unit_listrow6_og:
		return R.layout.unit_listrow6_light;

	    case R.layout.unit_listrow5_og:
		return R.layout.unit_listrow5_light;

	    case R.layout.unit_listcurrency2_og:
		return R.layout.unit_listcurrency2_light;

	    default:
		break;
	    }
	}

	return input;
    }

    /**
     * Group integer digits in pairs (lakh style)
     * 
     * @param lakhs
     *            number
     * @return grouped string such as "1,23,45"
     */
    private static String groupLakhs(int lakhs)
    {
	// Splits the count into two-digit groups with the top group unpadded: 123 gives "1,23", and
	// 12345 gives "1,23,45". "00" pads the inner groups, so 10005 gives "1,00,05".
	if (lakhs <= 99)
	{
	    return "" + lakhs;
	}

	if (lakhs <= 9999)
	{
	    return lakhs / 100 + "," + new DecimalFormat("00").format(lakhs
		    % 100);
	}

	return lakhs / 10000 + ","
		+ new DecimalFormat("00").format(lakhs % 10000 / 100) + ","
		+ new DecimalFormat("00").format(lakhs % 100);
    }

    protected static void updateRate(String name, double newRate)
    {
	if (name.equals("VES"))
	{
	    name = "VED"; // VES rate is stored under VED
	}

	ContentValues data = new ContentValues();

	// Only rate1 changes. Rows are matched by name, and a name with no row updates nothing.
	data.put("rate1", newRate);

	try
	{
	    database.update("table_currency", data, "name = ?",
		    new String[] { name });

	} catch (Exception e)
	{
	    e.printStackTrace();
	}

    }
}

/*
 * Sets a preference's summary to its newly chosen value, and the variant given at construction
 * picks which PrefActivity preference to update. Each new value is parsed as an integer, so a
 * non-numeric value throws NumberFormatException. For list preferences that integer is also the
 * entry index, so those values must equal their positions. Returning true lets the change be
 * saved.
 */
package kr.teltevex.unit;

import android.preference.Preference;

final class PrefChangeListener implements Preference.OnPreferenceChangeListener
{
    public final int variant;

    final PrefActivity activity;

    public PrefChangeListener(PrefActivity activity, int variant)
    {
	this.variant = variant;
	this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference pref, Object obj)
    {
	switch (variant)
	{
	case 0:
	    activity.currencyPref.setSummary(activity.currencyLabel(Integer.parseInt(obj.toString())));
	    break;

	case 1:
	    {
		activity.regionPref.setValueIndex(Integer.parseInt(obj
			.toString()));

		activity.regionPref.setSummary(activity.regionPref.getEntry());

	    }

	    break;

	case 2:
	    {
		activity.countryPref
			.setValueIndex(Integer.parseInt(obj.toString()));

		activity.countryPref.setSummary(activity.countryPref.getEntry());

	    }

	    break;

	case 3:
	    activity.languagePref.setValueIndex(Integer.parseInt(obj
		    .toString()));

	    activity.languagePref.setSummary(activity.languagePref.getEntry());

	    break;

	case 4:
	    activity.digitPref.setValueIndex(Integer.parseInt(obj.toString()));
	    activity.digitPref.setSummary(activity.digitPref.getEntry());

	    break;

	default:
	    activity.keypadPref.setValueIndex(Integer.parseInt(obj.toString()));

	    CharSequence entry = activity.keypadPref.getEntry();

	    // Three-row keypad entries are cut to their first row. The match is exact, including the
	    // trailing newline in the first text.
	    if (entry.equals("1 2 3\n4 5 6\n7 8 9\n"))
	    {
		entry = "1 2 3";

	    } else if (entry.equals("7 8 9\n4 5 6\n1 2 3"))
	    {
		entry = "7 8 9";
	    }

	    activity.keypadPref.setSummary(entry);

	    break;
	}

	return true;
    }
}

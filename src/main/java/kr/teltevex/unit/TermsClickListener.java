/*
 * When the preference is clicked, opens the address held in a string resource with an app that
 * handles ACTION_VIEW.
 */
package kr.teltevex.unit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

final class TermsClickListener implements Preference.OnPreferenceClickListener
{
    final PrefActivity activity;

    TermsClickListener(PrefActivity activity)
    {
	this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference pref)
    {
	try
	{
	    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
		    .parse(activity.getString(R.string.my_homepage_terms))));

	} catch (ActivityNotFoundException e)
	{
	    // If no app can open it, the exception is only logged, and true is still returned so the
	    // click counts as handled.
	    e.printStackTrace();
	}

	return true;
    }
}

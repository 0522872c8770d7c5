/*
 * Closes one of five preference screens, or opens the currency preferences from a UnitFragment2,
 * when a view is clicked. The variant chosen at construction picks the branch, and the stored
 * object must have the type that branch casts to, or a ClassCastException follows.
 */
package kr.teltevex.unit;

import android.content.Intent;
import android.view.View;

final class FinishClickListener implements View.OnClickListener
{
    public final int variant;
    final Object activity;

    public FinishClickListener(Object obj, int variant)
    {
	this.variant = variant;
	activity = obj;
    }

    @Override
    public final void onClick(View v)
    {
	switch (variant)
	{
	case 0:
	    ((PrefActivity) activity).finish();
	    break;

	case 1:
	    ((PrefCurrency) activity).finish();
	    break;

	case 2:
	    ((PrefLiving) activity).finish();
	    break;

	case 3:
	    ((PrefMisc) activity).finish();
	    break;

	case 4:
	    ((PrefScience) activity).finish();
	    break;

	default:
	    // Any variant outside 0 to 4 ends here and uses the static UnitFragment2.activity as the
	    // Intent context.
	    UnitFragment2 uframe2 = (UnitFragment2) activity;

	    uframe2.startActivity(new Intent(UnitFragment2.activity,
		    PrefCurrency.class));
	    break;
	}

    }
}

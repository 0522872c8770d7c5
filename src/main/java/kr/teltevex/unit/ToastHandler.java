/*
 * Receives a rate fetch's result count on the given looper, first dismissing CurrencyDb's progress
 * dialog if asked. A 0 from modes 2, 3, 4 or 6 starts a fallback fetch of type 6, 13, 3 or 4. A
 * -1, or a 0 in mode 13, shows the internet error toast; every other case saves the currency
 * update.
 */
package kr.teltevex.unit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

final class ToastHandler extends Handler {
	final boolean dismissDialog;
	final int mode;
	final Context context;

	@Override
	public final void handleMessage(Message msg) {
		try {
			if(dismissDialog && CurrencyDb.progressDialog != null && CurrencyDb.progressDialog.isShowing())
				CurrencyDb.progressDialog.dismiss();
		} catch(IllegalArgumentException e) {
			e.printStackTrace();
		}

		if(msg.what == 0) {
			if(mode == 2) {
				CurrencyDb.fetchRates(context, 6, true);
				return;
			}
			if(mode == 3) {
				CurrencyDb.fetchRates(context, 13, true);
				return;
			}
			if(mode == 4) {
				CurrencyDb.fetchRates(context, 3, true);
				return;
			}
			if(mode == 6) {
				CurrencyDb.fetchRates(context, 4, true);
				return;
			}
		}
		if(msg.what == -1 || msg.what == 0 && mode == 13) {
			Toast.makeText(context, context.getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
			return;
		}
		UnitFragment2.saveCurrencyUpdate();
	}
	
	ToastHandler(Looper looper, boolean dismissDialog, int mode, Context context) {
		super(looper);
		this.dismissDialog = dismissDialog;
		this.mode = mode;
		this.context = context;
	}
}

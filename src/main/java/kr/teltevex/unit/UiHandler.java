/*
 * Runs on the looper it is given and acts only on message 0 by reloading the currency page's
 * preferences; other message codes and the context are ignored.
 */
package kr.teltevex.unit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Told by TaskRunnable kind 3 (what 0) that the built-in rates are in table_currency. The living
 * tab is rebuilt, so a currency list made while the table was still empty is filled.
 */
final class UiHandler extends Handler {
	UiHandler(Context context, Looper looper) {
		super(looper);
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			UnitFragment2.loadPreferences();
		}
	}
}

/*
 * Defines version 1 of currency.db. SQLiteOpenHelper calls onCreate once, when the file is new, to
 * make one table of rows with a number, name, two rates, description, code, symbol and region.
 */
package kr.teltevex.unit;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the currency database and creates table_currency with the columns CurrencyDb's queries
 * name. The rows are filled by TaskRunnable kind 3 when CurrencyDb.initDatabase finds it empty.
 */
final class CurrencyDbHelper extends SQLiteOpenHelper {

    CurrencyDbHelper(Context context) {
        // A null factory means the database returns default cursors.
        super(context, "currency.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table table_currency (_id integer primary key autoincrement, "
                + "num integer," + "name text," + "rate1 double,"
                + "rate2 double," + "description text," + "code text,"
                + "symbol text," + "region integer" + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is only version 1.
    }
}

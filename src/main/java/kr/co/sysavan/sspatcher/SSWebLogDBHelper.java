/*
 * Opens a local SQLite database holding a single table with two text columns, _status and _data,
 * and exposes the table name so other code can query that table without repeating the literal.
 */
package kr.co.sysavan.sspatcher;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class SSWebLogDBHelper extends SQLiteOpenHelper {
	private static final String mFileName = "ssweblog.db";
	private static final int mVer = 1;
	private static final String mTableName = "weblog";
	
	public SSWebLogDBHelper(Context context) {
		super(context, mFileName, null, mVer);	
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(String.format("CREATE TABLE %s ( _status TEXT, _data TEXT );", mTableName));
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change discards every stored row, because the table is dropped and then
		// rebuilt empty by onCreate with no data carried over.
		db.execSQL("DROP TABLE IF EXISTS " + mTableName);
		onCreate(db);
	}
	
	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}
	
	public static String getTableName() {
		return mTableName;
	}
}

/*
 * Opens the sspatcher.db SQLite file at schema version 1 and creates the event_history table. Its
 * _event_id primary key allows one row per event. When the version rises, onUpgrade drops the
 * table and recreates it, so the stored history is lost and not migrated.
 */
package kr.co.sysavan.sspatcher;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 패처 이벤트 팝업의 노출 기록(_event_id, _data, _attime)을 보관하는 DB.
 */
class SSPatcherDBHelper extends SQLiteOpenHelper {
    private static final String mFileName = "sspatcher.db";
    private static final int mVer = 1;
    private static final String mEventHistoryTableName = "event_history";

    SSPatcherDBHelper(Context context) {
        super(context, mFileName, null, mVer);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(String.format("CREATE TABLE %s ( _event_id TEXT PRIMARY KEY, _data TEXT, _attime TEXT );", mEventHistoryTableName));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + mEventHistoryTableName);
        onCreate(db);
    }

    /**
     * Returns the table name, not the file name.
     */
    static String getEventHistoryDBName() {
        return mEventHistoryTableName;
    }
}

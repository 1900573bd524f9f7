/*
 * Keeps purchase records in one SQLite table keyed by order id and SKU, behind a version-1
 * SQLiteOpenHelper that subclasses reach through getWritableDatabase. putPurchase inserts or
 * replaces a row and stores the purchase state as its enum ordinal. getPurchasedItems reads back
 * the rows whose stored ordinal is PURCHASED, oldest purchase time first. The writing and reading
 * methods here are synchronized on the instance, so calls from several threads are serialized for
 * each DB object.
 */
package kr.co.sysavan.ssiap.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import kr.co.sysavan.ssiap.PurchaseManager.UnconsumedPurchasedItem;
import kr.co.sysavan.ssiap.googlemarketv3.Consts;

/**
 * 스토어에서 받은 구매 기록(아직 소모되지 않은 구매)을 보관하는 SQLite DB. 스토어별 DB 가 이것을 확장한다.
 */
public class DBBase {
	/**
	 * The table and column names are package-private so subclasses in this package can write their
	 * own queries and deletes against the same schema.
	 */
	static final String TABLE_PURCHASES = "purchases";
	static final String COL_ORDER_ID = "order_id";
	static final String COL_SKU = "sku";
	static final String COL_STATE = "state";
	static final String COL_PURCHASE_TIME = "purchase_time";
	static final String COL_DEVELOPER_PAYLOAD = "developer_payload";
	static final String COL_ORIGINAL_JSON = "original_json";
	static final String COL_SIGNATURE = "signature";

	private final SQLiteOpenHelper mHelper;

	protected DBBase(Context context, String dbName) {
		// The helper opens the database file lazily on the first getWritableDatabase call and runs
		// onCreate when the file is new.
		mHelper = new SQLiteOpenHelper(context, dbName, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// The composite primary key lets one order id hold rows for different SKUs, and
				// makes a second write of the same pair a conflict that putPurchase resolves by
				// replacing the row.
				db.execSQL("CREATE TABLE " + TABLE_PURCHASES + " ("
						+ COL_ORDER_ID + " TEXT NOT NULL, "
						+ COL_SKU + " TEXT NOT NULL, "
						+ COL_STATE + " INTEGER, "
						+ COL_PURCHASE_TIME + " INTEGER, "
						+ COL_DEVELOPER_PAYLOAD + " TEXT, "
						+ COL_ORIGINAL_JSON + " TEXT, "
						+ COL_SIGNATURE + " TEXT, "
						+ "PRIMARY KEY (" + COL_ORDER_ID + ", " + COL_SKU + "))");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				// Any version change discards all stored purchases and recreates an empty table.
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_PURCHASES);
				onCreate(db);
			}
		};
	}

	protected SQLiteDatabase getWritableDatabase() {
		return mHelper.getWritableDatabase();
	}

	/** 주문을 기록한다 (같은 주문이 있으면 바꾼다). */
	protected synchronized void putPurchase(String orderId, String sku, Consts.PurchaseState state, long purchaseTime,
			String developerPayload, String originalJson, String signature) {
		ContentValues values = new ContentValues();
		values.put(COL_ORDER_ID, orderId);
		values.put(COL_SKU, sku);
		// The state is stored as its ordinal, so reordering PurchaseState would change the meaning
		// of rows already on disk; PURCHASED is stored as 0.
		values.put(COL_STATE, state.ordinal());
		values.put(COL_PURCHASE_TIME, purchaseTime);
		values.put(COL_DEVELOPER_PAYLOAD, developerPayload);
		values.put(COL_ORIGINAL_JSON, originalJson);
		values.put(COL_SIGNATURE, signature);
		// CONFLICT_REPLACE removes the existing row with the same order id and SKU and inserts
		// this one, so a later call overwrites every column, and columns passed as null become
		// null.
		getWritableDatabase().insertWithOnConflict(TABLE_PURCHASES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** 구매 완료(PURCHASED) 상태로 남아 있는 주문들, 구매 시각 순. */
	public synchronized ArrayList<UnconsumedPurchasedItem> getPurchasedItems() {
		ArrayList<UnconsumedPurchasedItem> items = new ArrayList<UnconsumedPurchasedItem>();
		// Index 0 of the projection is the SKU and index 1 the order id, and they are passed to
		// the UnconsumedPurchasedItem constructor in that order.
		Cursor c = getWritableDatabase().query(TABLE_PURCHASES, new String[] { COL_SKU, COL_ORDER_ID },
				COL_STATE + "=?", new String[] { String.valueOf(Consts.PurchaseState.PURCHASED.ordinal()) },
				null, null, COL_PURCHASE_TIME);
		try {
			while (c.moveToNext()) {
				items.add(new UnconsumedPurchasedItem(c.getString(0), c.getString(1)));
			}
		} finally {
			// Closing in finally releases the cursor even if reading a row throws.
			c.close();
		}
		return items;
	}

	/**
	 * Closes the helper's open database; a later getWritableDatabase call opens it again.
	 */
	public synchronized void close() {
		mHelper.close();
	}
}

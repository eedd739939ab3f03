/*
 * Opens coupon.db at version 1 and creates coupon_tb on first use. Price, percent, status, ctype
 * and discount are integer columns and the rest are text. An upgrade drops and recreates the
 * table, erasing stored coupons.
 */
package com.tj.yy.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CouponDB extends SQLiteOpenHelper {

	public CouponDB(Context context) {
		super(context, DBCommonName.COUPON_DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Callers must use these column names in their queries and ContentValues. Changing the
		// schema requires raising the version, and that wipes the table.
		String sql = "CREATE TABLE " + DBCommonName.COUPON_TABLE_NAME + 
				"(_id integer primary key autoincrement," + 
				"coupon_ptid varchar(50), " +
				"coupon_price integer, " +
				"coupon_title varchar(50), " +
				"coupon_percent integer, " +
				"coupon_status integer, " +
				"coupon_disid varchar(50), " +
				"coupon_ctype integer, " +
				"coupon_end varchar(20), " +
				"coupon_descs varchar(50), " +
				" discount integer );";
		
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String drop_sql = "DROP table if exists " + DBCommonName.COUPON_TABLE_NAME;
		db.execSQL(drop_sql);
		onCreate(db);
	}

}

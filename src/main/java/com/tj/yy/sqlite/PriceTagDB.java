/*
 * Opens ptag.db at version 1 and creates ptag_tb on first use. A version change drops the table
 * and rebuilds it empty.
 */
package com.tj.yy.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PriceTagDB extends SQLiteOpenHelper {

	public PriceTagDB(Context context) {
		super(context, DBCommonName.PTAG_DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every column, ptag_price included, is declared as text. Sorting by ptag_price therefore
		// compares strings, so "9" sorts after "10" unless the query casts the value.
		String sql = "CREATE TABLE " + DBCommonName.PTAG_TABLE_NAME + 
				"(_id integer primary key autoincrement," + 
				"ptag_ptid varchar(50)," +
				"ptag_price varchar(10)," +
				"ptag_rdesc varchar(500)," +
				"ptag_type varchar(10)," +
				"ptag_iscom varchar(10)," +
				"ptag_isdef varchar(5));";
		
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String drop_sql = "DROP table if exists " + DBCommonName.PTAG_TABLE_NAME;
		db.execSQL(drop_sql);
		onCreate(db);
	}

}

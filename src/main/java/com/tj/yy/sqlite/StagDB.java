/*
 * Opens stag.db at version 1 and creates stag_tb, which holds only an auto-incremented id and a
 * text price column. onUpgrade drops and recreates the table, clearing it.
 */
package com.tj.yy.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StagDB extends SQLiteOpenHelper {

	public StagDB(Context context) {
		super(context, DBCommonName.STAG_DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// price is text, so a numeric comparison or ordering needs a cast in the query; otherwise
		// "100" sorts before "20".
		String sql = "CREATE TABLE " + DBCommonName.STAG_TABLE_NAME + 
				"(_id integer primary key autoincrement," + 
				"price varchar(50));";
		
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String drop_sql = "DROP table if exists " + DBCommonName.STAG_TABLE_NAME;
		db.execSQL(drop_sql);
		onCreate(db);
	}

}

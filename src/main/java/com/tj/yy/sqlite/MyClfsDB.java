/*
 * Opens myclfs.db at version 1 and creates myclfs_tb with name, rgb and cid text columns.
 * onUpgrade drops and recreates the table, so raising the version erases its rows.
 */
package com.tj.yy.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyClfsDB extends SQLiteOpenHelper {

	public MyClfsDB(Context context) {
		super(context, DBCommonName.MYCLFS_DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// These columns mirror the name, rgb and cid columns of clfs_tb under a myclfs_ prefix,
		// but they live in a separate database file.
		String sql = "CREATE TABLE " + DBCommonName.MYCLFS_TABLE_NAME + 
				"(_id integer primary key autoincrement," + 
				"myclfs_name varchar(500)," +
				"myclfs_rgb varchar(10)," +
				"myclfs_cid varchar(10));";
		
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String drop_sql = "DROP table if exists " + DBCommonName.MYCLFS_TABLE_NAME;
		db.execSQL(drop_sql);
		onCreate(db);
	}

}

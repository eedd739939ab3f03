/*
 * Opens clfs.db at version 1 and creates clfs_tb on first use. onUpgrade drops the table and
 * rebuilds it empty, so raising the version loses every stored row.
 */
package com.tj.yy.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ClfsDB extends SQLiteOpenHelper {
	
	public ClfsDB(Context context) {
		super(context, DBCommonName.CLFS_DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// A plain CREATE TABLE is enough because SQLiteOpenHelper calls onCreate only when the
		// database file is new. Every column here, including clfs_sort and clfs_hide, is text.
		String sql = "CREATE TABLE " + DBCommonName.CLFS_TABLE_NAME +
				"(_id integer primary key autoincrement," +
				"clfs_sort varchar(20)," +
				"clfs_hide varchar(10)," +
				"clfs_name varchar(500)," +
				"clfs_rgb varchar(10)," +
				"clfs_cid varchar(10));";
		
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String drop_sql = "DROP table if exists " + DBCommonName.CLFS_TABLE_NAME;
		db.execSQL(drop_sql);
		onCreate(db);
	}

}

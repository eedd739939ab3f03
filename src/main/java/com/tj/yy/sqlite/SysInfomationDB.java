/*
 * Opens sysmsg.db at version 1 and creates sysmsg_tb. It has integer type, about and aq fields and
 * text columns for title, context, logo, qid, url and time. onUpgrade drops the table and
 * recreates it empty.
 */
package com.tj.yy.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//系统消息
public class SysInfomationDB extends SQLiteOpenHelper {

	public SysInfomationDB(Context context) {
		super(context, DBCommonName.SYSMSG_DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS makes a repeated onCreate call harmless. The column named context is only
		// a column name and has nothing to do with android.content.Context. Its varchar(80) length
		// is not enforced by SQLite.
		String sql = "CREATE TABLE IF NOT EXISTS " + DBCommonName.SYSMSG_TABLE_NAME +
				"(_id integer primary key autoincrement," +
				"type integer, " +
				"about integer, " +
				"title varchar(50), " +
				"context varchar(80), " +
				"logo varchar(50), " +
				"qid varchar(50), " +
				"url varchar(50)," +
				"time varchar(30)," +
				"aq integer);";
		
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String drop_sql = "DROP table if exists " + DBCommonName.SYSMSG_TABLE_NAME;
		db.execSQL(drop_sql);
		onCreate(db);
	}

}

/*
 * Opens chatmsg.db at schema version 1 and creates the chatmsg_tb table on first use. Any version
 * change drops the table and recreates it empty.
 */
package com.tj.yy.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ChatMessageDB extends SQLiteOpenHelper {

	public ChatMessageDB(Context context) {
		super(context, DBCommonName.CHATMSG_DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The table name is written here as a literal, not taken from
		// DBCommonName.CHATMSG_TABLE_NAME. Both read chatmsg_tb, so renaming the table means
		// changing both. SQLite does not enforce varchar lengths, so content longer than 80
		// characters is still stored.
		String sql = "CREATE TABLE IF NOT EXISTS chatmsg_tb"+
			            "(_id integer primary key autoincrement, "+
					         "uid varchar(50), "+
			                 "content varchar(80), "+
					         "time varchar(50), "+
			                 "other_uid varchar(50), "+
					         "other_uname varchar(50), "+
			                 "qid varchar(50), "+
					         "toAvat varchar(50), "+
					         "myAvat varchar(50), "+
					         "mobile varchar(50), "+
					         "type integer, "+
					         "isShow integer);";
		
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String drop_sql = "DROP table if exists chatmsg_tb";
		db.execSQL(drop_sql);
		onCreate(db);
	}

}

/*
 * Keeps a list of strings in the price column of stag_tb, through a StagDB helper. insertStag
 * replaces the whole list: inside one transaction it deletes every row, resets the table's
 * AUTOINCREMENT counter, then inserts each string. insertPushStag appends without deleting, and
 * selectStagtoAskQuestion reads the column back.
 */
package com.tj.yy.sqlite.Dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tj.yy.sqlite.StagDB;

import java.util.ArrayList;

public class StagDao {

	private StagDB dbHelper;

	public StagDao(Context context) {
		this.dbHelper = new StagDB(context);
	}

	/**
	 * Each string becomes one row. If any insert throws, the transaction ends without being marked
	 * successful, so its changes roll back, and the database is closed either way.
	 */
	public void insertStag(ArrayList<String> stagArr) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			db.beginTransaction();
			clearStag();
			// 解析Tag
			for (String mTag : stagArr) {
				String sql = "INSERT INTO stag_tb (price) VALUES(?); ";
				db.execSQL(sql, new String[] { mTag });
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	public ArrayList<String> selectStagtoAskQuestion() {
		ArrayList<String> stagArr = new ArrayList<String>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String selectSql = "SELECT price FROM stag_tb";
		// No ORDER BY is given, so rows come back in whatever order SQLite returns them; an empty
		// table gives an empty list.
		Cursor cursor = db.rawQuery(selectSql, new String[] {});
		while (cursor.moveToNext()) {
			stagArr.add(cursor.getString(0));
		}
		cursor.close();
		return stagArr;
	}

	/**
	 * 更新Tag采用先全部清空在依次添加的策略
	 */
	private void clearStag() {
		String sql = "DELETE FROM stag_tb;";
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(sql);
		revertSeq();
	}

	/**
	 * 将stag_tb主键ID清零
	 */
	private void revertSeq() {
		// sqlite_sequence holds the last AUTOINCREMENT value for each table, so setting it to 0
		// makes the next insert into stag_tb get id 1.
		String sql = "update sqlite_sequence set seq=0 where name='stag_tb'";
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(sql);
	}

	/**
	 * Same loop as insertStag but without clearStag, so the strings are added after the rows
	 * already stored.
	 */
	public void insertPushStag(ArrayList<String> stagArr) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			db.beginTransaction();
			// 解析Tag
			for (String mTag : stagArr) {
				String sql = "INSERT INTO stag_tb (price) VALUES(?); ";
				db.execSQL(sql, new String[] { mTag });
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

}

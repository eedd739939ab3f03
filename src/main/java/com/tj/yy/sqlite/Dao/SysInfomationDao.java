/*
 * Stores and reads message rows in sysmsg_tb through a SysInfomationDB helper. insertSysInfo
 * writes a batch of SysInfomation_ItemVo objects in one transaction. selectSysInfoArr and
 * selectTaskInfoArr read them back split by type, 1 and 2, newest time first, and getNum counts
 * type-2 rows whose aq is 0. update sets aq on rows matched by qid and context, deleteInfoArr
 * removes such rows, and clearStag empties the table.
 */
package com.tj.yy.sqlite.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tj.yy.sqlite.SysInfomationDB;
import com.tj.yy.vo.SysInfomation_ItemVo;

import java.util.ArrayList;

/**
 * 系统消息数据库DAO
 */

public class SysInfomationDao {

	private SysInfomationDB dbHelper;

	public SysInfomationDao(Context context) {
		this.dbHelper = new SysInfomationDB(context);
	}

	public void insertSysInfo(ArrayList<SysInfomation_ItemVo> sysInfoArr) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			db.beginTransaction();
			for (SysInfomation_ItemVo sysInfoItem : sysInfoArr) {
				// The column list must stay in the same order as the getter values in the array
				// below, since the values bind by position.
				String sql = "INSERT INTO sysmsg_tb (type,about,title,context,logo,qid,url,time,aq) VALUES(?,?,?,?,?,?,?,?,?); ";
				db.execSQL(sql,
						new Object[] { sysInfoItem.getType(), sysInfoItem.getAbout(),
								sysInfoItem.getTitle(), sysInfoItem.getContext(),
								sysInfoItem.getLogo(), sysInfoItem.getQid(), sysInfoItem.getUrl(),
								sysInfoItem.getTime(), sysInfoItem.getAq()});
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * Index 0 (_id) is selected but not read. The time column is read as text and parsed with
	 * Long.parseLong, so a non-numeric or null value throws; the finally block still closes the
	 * cursor.
	 */
	public ArrayList<SysInfomation_ItemVo> selectSysInfoArr() {
		ArrayList<SysInfomation_ItemVo> sysInfoArr = new ArrayList<SysInfomation_ItemVo>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String selectSql = "SELECT _id,type,about,title,context,logo,qid,url,time,aq FROM sysmsg_tb WHERE type=? ORDER BY time DESC;";
		Cursor cursor = db.rawQuery(selectSql, new String[] { "1" });
		try {
		while (cursor.moveToNext()) {
			SysInfomation_ItemVo sysInfomationItem = new SysInfomation_ItemVo();
			sysInfomationItem.setType(cursor.getInt(1));
			sysInfomationItem.setAbout(cursor.getInt(2));
			sysInfomationItem.setTitle(cursor.getString(3));
			sysInfomationItem.setContext(cursor.getString(4));
			sysInfomationItem.setLogo(cursor.getString(5));
			sysInfomationItem.setQid(cursor.getString(6));
			sysInfomationItem.setUrl(cursor.getString(7));
			sysInfomationItem.setTime(Long.parseLong(cursor.getString(8)));
			sysInfomationItem.setAq(cursor.getInt(9));
			sysInfoArr.add(sysInfomationItem);
		}
		} finally {
			cursor.close();
		}
		return sysInfoArr;
	}

	/**
	 * Same row mapping as selectSysInfoArr, with the type filter bound to "2" instead of "1".
	 */
	public ArrayList<SysInfomation_ItemVo> selectTaskInfoArr() {
		ArrayList<SysInfomation_ItemVo> sysInfoArr = new ArrayList<SysInfomation_ItemVo>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String selectSql = "SELECT _id,type,about,title,context,logo,qid,url,time,aq FROM sysmsg_tb WHERE type=? ORDER BY time DESC;";
		Cursor cursor = db.rawQuery(selectSql, new String[] { "2" });
		try {
		while (cursor.moveToNext()) {
			SysInfomation_ItemVo sysInfomationItem = new SysInfomation_ItemVo();
			sysInfomationItem.setType(cursor.getInt(1));
			sysInfomationItem.setAbout(cursor.getInt(2));
			sysInfomationItem.setTitle(cursor.getString(3));
			sysInfomationItem.setContext(cursor.getString(4));
			sysInfomationItem.setLogo(cursor.getString(5));
			sysInfomationItem.setQid(cursor.getString(6));
			sysInfomationItem.setUrl(cursor.getString(7));
			sysInfomationItem.setTime(Long.parseLong(cursor.getString(8)));
			sysInfomationItem.setAq(cursor.getInt(9));
			sysInfoArr.add(sysInfomationItem);
		}
		} finally {
			cursor.close();
		}
		return sysInfoArr;
	}
	
	/**
	 * Counts matches by stepping through the cursor rather than with COUNT(*), and the ORDER BY
	 * does not change the result. For example, three type-2 rows, two of them with aq 0, give 2.
	 */
	public int getNum() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String selectSql = "SELECT _id FROM sysmsg_tb WHERE type=? AND aq=? ORDER BY time DESC;";
		
		Cursor cursor = db.rawQuery(selectSql, new String[] { "2", "0"});
		int isnotread = 0;
		while (cursor.moveToNext()) {
			isnotread++;
		}
		cursor.close();
		return isnotread;
	}
	
	/**
	 * Returns true once the delete and setTransactionSuccessful have run, even if no row matched.
	 * An exception from execSQL propagates to the caller instead of producing false.
	 */
	public Boolean deleteInfoArr(String qid, String answer) {
		Boolean bool = false;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			db.beginTransaction();
			String sql = "DELETE FROM sysmsg_tb WHERE qid = ? AND context = ?; ";
			db.execSQL(sql,
					new Object[] {qid, answer});
			db.setTransactionSuccessful();
			bool = true;
		} finally {
			db.endTransaction();
			db.close();
		}
		return bool;
	}
	
	/**
	 * The table name comes from the caller. isClick is written into aq, and getNum counts only the
	 * type-2 rows where aq is 0.
	 */
	public void update(String table, String qid, String context, int isClick) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("aq", isClick);
		String whereClause = "qid = ? AND context = ?";
		String[] whereArgs = { qid, context };
		db.update(table, values, whereClause, whereArgs);
	}
	
	/**
	 * Deletes every row but, unlike the StagDao method of the same name, leaves the
	 * sqlite_sequence counter unchanged.
	 */
	public void clearStag() {
		String sql = "DELETE FROM sysmsg_tb;";
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(sql);
	}
	
}

/*
 * Caches price tags in ptag_tb. insertPtag replaces every row in one transaction after clearing
 * the table and resetting its id counter, so _id order matches the given list.
 * selectPtagtoAskQuestion returns all tags in that order, without ptag_isdef.
 * selectPtagtoAskQuestionShow returns only tags whose type is 0, with ptag_isdef but without _id.
 */
package com.tj.yy.sqlite.Dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tj.yy.sqlite.PriceTagDB;
import com.tj.yy.vo.LoginInfo_ptag;

import java.util.ArrayList;

public class PriceTagDao {

	private PriceTagDB dbHelper;

	public PriceTagDao(Context content) {
		dbHelper = new PriceTagDB(content);
	}

	//刷新PriceTagDB
	public void insertPtag(ArrayList<LoginInfo_ptag> tags) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();//得到数据库链接
		try {
			db.beginTransaction();//开始事务
			// Executes on the same open database inside this transaction, so a failed insert
			// restores the old rows.
			clearThisDB();
			for (LoginInfo_ptag tg : tags) {
				String sql = "INSERT INTO ptag_tb (ptag_ptid,ptag_price,ptag_rdesc,ptag_type,ptag_iscom,ptag_isdef) VALUES(?,?,?,?,?,?); ";
				// Numbers are bound as text, and the selects parse them back with
				// Integer.parseInt.
				db.execSQL(sql, new String[] { tg.getPtid(), tg.getPrice() + "", tg.getRdesc(), tg.getType()+"", tg.getIscom()+"",tg.getIsdef()+"" });
			}
			db.setTransactionSuccessful();//事务完成
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	public ArrayList<LoginInfo_ptag> selectPtagtoAskQuestion(){
		ArrayList<LoginInfo_ptag> ptagArr = new ArrayList<LoginInfo_ptag>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "SELECT _id,ptag_ptid,ptag_price,ptag_rdesc,ptag_type,ptag_iscom FROM ptag_tb ORDER BY _id;";
		Cursor cursor = db.rawQuery(sql, new String[]{});
		try {
		while (cursor.moveToNext()) {
			LoginInfo_ptag vo = new LoginInfo_ptag();
			vo.set_id(cursor.getString(0));
			vo.setPtid(cursor.getString(1));
			// A null or non-numeric price, type or iscom throws NumberFormatException and ends the
			// read; the finally still closes the cursor.
			vo.setPrice(Integer.parseInt(cursor.getString(2)));
			vo.setRdesc(cursor.getString(3));
			vo.setType(Integer.parseInt(cursor.getString(4)));
			vo.setIscom(Integer.parseInt(cursor.getString(5)));
			ptagArr.add(vo);
		}
		} finally {
			cursor.close();
		}
		return ptagArr;
	}

	public ArrayList<LoginInfo_ptag> selectPtagtoAskQuestionShow(){
		ArrayList<LoginInfo_ptag> ptagArr = new ArrayList<LoginInfo_ptag>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "SELECT ptag_ptid,ptag_price,ptag_rdesc,ptag_type,ptag_iscom,ptag_isdef FROM ptag_tb WHERE ptag_type=?;";
		// The query has no ORDER BY, so rows come back in whatever order SQLite returns.
		Cursor cursor = db.rawQuery(sql, new String[]{"0"});
		try {
		while (cursor.moveToNext()) {
			LoginInfo_ptag vo = new LoginInfo_ptag();
			vo.setPtid(cursor.getString(0));
			vo.setPrice(Integer.parseInt(cursor.getString(1)));
			vo.setRdesc(cursor.getString(2));
			vo.setType(Integer.parseInt(cursor.getString(3)));
			vo.setIscom(Integer.parseInt(cursor.getString(4)));
			vo.setIsdef(Integer.parseInt(cursor.getString(5)));
			ptagArr.add(vo);
		}
		} finally {
			cursor.close();
		}
		return ptagArr;
	}

	private void clearThisDB(){
		String sql = "DELETE FROM ptag_tb;";
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(sql);
		//重置自增id
		revertSeq();
	}

	private void revertSeq(){
		// Resets the AUTOINCREMENT counter so the next insert gets _id 1.
		String sql = "update sqlite_sequence set seq=0 where name='ptag_tb'";
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(sql);
	}

}

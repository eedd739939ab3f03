/*
 * Caches a coupon list in coupon_tb and looks up single coupons by ptid or by price. insertCoupon
 * replaces all rows in one transaction after clearing the table and resetting its id counter. Both
 * selects map the matching rows onto one CouponListVo.
 */
package com.tj.yy.sqlite.Dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tj.yy.sqlite.CouponDB;
import com.tj.yy.vo.CouponListVo;

import java.util.ArrayList;

public class CouponDao {

	private CouponDB dbHelper;

	public CouponDao(Context content) {
		dbHelper = new CouponDB(content);
	}

	public void insertCoupon(ArrayList<CouponListVo> couponlistArr) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();// 得到数据库链接
		try {
			db.beginTransaction();// 开始事务
			clearCoupon();
			for (CouponListVo vo : couponlistArr) {
				String insertSql = "INSERT INTO coupon_tb (coupon_ptid,coupon_price,coupon_title,coupon_percent,coupon_status,coupon_disid,coupon_ctype,coupon_end,coupon_descs,discount) VALUES(?,?,?,?,?,?,?,?,?,?); ";
				// Numeric fields are bound as strings built by concatenation; for example, a price
				// of 5 is stored from "5".
				db.execSQL(insertSql, new String[] { vo.getPtid(),
						vo.getPrice() + "", vo.getTitle(),
						vo.getPercent() + "", vo.getStatus() + "",
						vo.getDisid(), vo.getCtype() + "", vo.getEnd() + "",
						vo.getDescs(), vo.getDiscount() + "" });
			}
			db.setTransactionSuccessful();// 事务完成
		} finally {
			db.endTransaction();
			db.close();// 数据库关闭
		}
	}

	// 按PTID查
	public CouponListVo selectToPtid(String ptid) {
		// Returned even when nothing matches, so callers get an object with default fields rather
		// than null.
		CouponListVo vo = new CouponListVo();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "SELECT coupon_ptid,coupon_price,coupon_title,coupon_percent,coupon_status,coupon_disid,coupon_ctype,coupon_end,coupon_descs,discount FROM coupon_tb WHERE coupon_ptid=?;";
		Cursor cursor = db.rawQuery(sql, new String[] { ptid });
		// If several rows match, each one overwrites the same object, so the last row read wins.
		while (cursor.moveToNext()) {
			vo.setPtid(cursor.getString(0));
			vo.setPrice(cursor.getInt(1));
			vo.setTitle(cursor.getString(2));
			vo.setPercent(cursor.getInt(3));
			vo.setStatus(cursor.getInt(4));
			vo.setDisid(cursor.getString(5));
			vo.setCtype(cursor.getInt(6));
			vo.setEnd(cursor.getLong(7));
			vo.setDescs(cursor.getString(8));
			// discount is parsed from its text; a null or non-numeric value throws
			// NumberFormatException.
			vo.setDiscount(Integer.parseInt(cursor.getString(9)));
		}
		cursor.close();
		return vo;
	}

	// 按price查
	public CouponListVo selectToPrice(String price) {
		CouponListVo vo = new CouponListVo();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "SELECT coupon_ptid,coupon_price,coupon_title,coupon_percent,coupon_status,coupon_disid,coupon_ctype,coupon_end,coupon_descs,discount FROM coupon_tb WHERE coupon_price=?;";
		// Uses the same mapping and last-row-wins rule as selectToPtid, keyed on coupon_price
		// instead.
		Cursor cursor = db.rawQuery(sql, new String[] { price });
		while (cursor.moveToNext()) {
			vo.setPtid(cursor.getString(0));
			vo.setPrice(cursor.getInt(1));
			vo.setTitle(cursor.getString(2));
			vo.setPercent(cursor.getInt(3));
			vo.setStatus(cursor.getInt(4));
			vo.setDisid(cursor.getString(5));
			vo.setCtype(cursor.getInt(6));
			vo.setEnd(cursor.getLong(7));
			vo.setDescs(cursor.getString(8));
			vo.setDiscount(Integer.parseInt(cursor.getString(9)));
		}
		cursor.close();
		return vo;
	}

	/**
	 * Runs on the same open database inside insertCoupon's transaction, so a failed insert also
	 * rolls back this delete.
	 */
	private void clearCoupon() {
		String sql = "DELETE FROM coupon_tb;";
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(sql);
		// 重置自增id
		revertSeq();
	}

	private void revertSeq() {
		// Resets the AUTOINCREMENT counter so new rows start again at _id 1.
		String sql = "update sqlite_sequence set seq=0 where name='coupon_tb'";
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(sql);
	}

}

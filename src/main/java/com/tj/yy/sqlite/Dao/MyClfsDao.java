/*
 * Stores the user's own categories in myclfs_tb. insertMyClfs replaces the table in one
 * transaction, clearing the rows and resetting the id counter, while insertApproverMyClfs appends
 * a single row. Both take name, rgb and cid from LoginInfo_myclfs. Two selects return the rows in
 * _id order as different value types, and hasApprover only checks whether any row exists.
 */
package com.tj.yy.sqlite.Dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tj.yy.sqlite.MyClfsDB;
import com.tj.yy.vo.LoginInfo_myclfs;
import com.tj.yy.vo.Vo_Clfs;

import java.util.ArrayList;

public class MyClfsDao {
	private MyClfsDB dbHelper;
	
	public MyClfsDao(Context content) {
		dbHelper = new MyClfsDB(content);
	}
	
	//刷新MYClfsDB
	public void insertMyClfs(ArrayList<LoginInfo_myclfs> myclfsArr){
		SQLiteDatabase db = dbHelper.getWritableDatabase();//得到数据库链接
		try{
			db.beginTransaction();//开始事务
			// Runs on the same open database inside this transaction, so the clear is undone if an
			// insert fails.
			clearClfs();
			for(LoginInfo_myclfs myclfs : myclfsArr){
				String insertSql = "INSERT INTO myclfs_tb (myclfs_name,myclfs_rgb,myclfs_cid) VALUES(?,?,?); ";
				db.execSQL(insertSql, new String[]{myclfs.getName(),myclfs.getRgb()+"",myclfs.getCid()+""});
			}
			db.setTransactionSuccessful();//事务完成
		}finally{
			db.endTransaction();
			db.close();
		}
	}
	
	//追加一条分类
	public void insertApproverMyClfs(LoginInfo_myclfs myclfs){
		SQLiteDatabase db = dbHelper.getWritableDatabase();//得到数据库链接
		try{
			db.beginTransaction();//开始事务
			String insertSql = "INSERT INTO myclfs_tb (myclfs_name,myclfs_rgb,myclfs_cid) VALUES(?,?,?); ";
			// Appended without clearing, so this row sorts after the existing ones by _id.
			db.execSQL(insertSql, new String[]{myclfs.getName(),myclfs.getRgb()+"",myclfs.getCid()+""});
			db.setTransactionSuccessful();//事务完成
		}finally{
			db.endTransaction();
			db.close();
		}
	}
	
	//查询MYClfsDB
	public ArrayList<LoginInfo_myclfs> selectMyClfstoAskQuestion(){
		ArrayList<LoginInfo_myclfs> myclfsArr = new ArrayList<LoginInfo_myclfs>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "SELECT _id,myclfs_cid,myclfs_name,myclfs_rgb FROM myclfs_tb ORDER BY _id;";
		Cursor cursor = db.rawQuery(sql, new String[]{});
		while (cursor.moveToNext()) {
			LoginInfo_myclfs vo = new LoginInfo_myclfs();
			vo.set_id(cursor.getString(0));
			vo.setCid(cursor.getString(1));
			vo.setName(cursor.getString(2));
			// rgb is parsed to int here; a null or non-numeric value throws NumberFormatException.
			vo.setRgb(Integer.parseInt(cursor.getString(3)));
			myclfsArr.add(vo);
		}
		cursor.close();
		return myclfsArr;
	}
	
	//查询所有分类
	public ArrayList<Vo_Clfs> selectALL_MyClfs(){
		ArrayList<Vo_Clfs> myclfsArr = new ArrayList<Vo_Clfs>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "SELECT _id,myclfs_cid,myclfs_name,myclfs_rgb FROM myclfs_tb ORDER BY _id;";
		Cursor cursor = db.rawQuery(sql, new String[]{});
		while (cursor.moveToNext()) {
			Vo_Clfs vo = new Vo_Clfs();
			vo.setCid(cursor.getString(1));
			vo.setName(cursor.getString(2));
			// Unlike selectMyClfstoAskQuestion, rgb stays as text and _id is not copied.
			vo.setRgb(cursor.getString(3));
			myclfsArr.add(vo);
		}
		cursor.close();
		return myclfsArr;
	}
	
	private void clearClfs(){
		String sql = "DELETE FROM myclfs_tb;";
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(sql);
		//重置自增id
		revertSeq();
	}
	
	private void revertSeq(){
		// Resets the AUTOINCREMENT counter so a refreshed list starts again at _id 1.
		String sql = "update sqlite_sequence set seq=0 where name='myclfs_tb'";
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(sql);
	}
	
	//是否已有MY分类数据
	public boolean hasApprover(){
		ArrayList<Vo_Clfs> myclfsArr = new ArrayList<Vo_Clfs>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "SELECT _id,myclfs_cid,myclfs_name,myclfs_rgb FROM myclfs_tb ORDER BY _id;";
		Cursor cursor = db.rawQuery(sql, new String[]{});
		// True when the table has at least one row; an empty table gives false.
		boolean isOnLine = cursor.moveToNext();
		cursor.close();
		return isOnLine;
	}
}

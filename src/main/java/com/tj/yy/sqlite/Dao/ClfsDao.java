/*
 * Mirrors a category list in clfs_tb. insertClfs replaces the whole table in one transaction: it
 * clears the rows, resets the id counter so _id follows list order, and decides which categories
 * are hidden. insertPushClfs appends pushed categories with their own hide flag.
 * selectClfstoAskQuestion reads all rows back in _id order, which is the order they were written.
 */
package com.tj.yy.sqlite.Dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tj.yy.push.vo.Push_ClassifyVo;
import com.tj.yy.sqlite.ClfsDB;
import com.tj.yy.vo.LoginInfo_clfs;

import java.util.ArrayList;

public class ClfsDao {
	
	private ClfsDB dbHelper;
	
	public ClfsDao(Context content) {
		dbHelper = new ClfsDB(content);
	}
	
	//刷新ClfsDB
	public void insertClfs(ArrayList<LoginInfo_clfs> clfsArr){
		SQLiteDatabase db = dbHelper.getWritableDatabase();//得到数据库链接
		try{
			db.beginTransaction();//开始事务
			// The helper returns the same open database, so the delete and the counter reset run
			// inside this transaction and roll back if an insert fails.
			clearClfs();
			// Up to 8 categories are all shown; from 9 on, only the first 7 are. Example: 8 items
			// give 8 visible rows, while 9 items give indexes 0–6 visible and 7 and 8 hidden.
			if(clfsArr.size() < 9){
				for(LoginInfo_clfs clfs : clfsArr){
					String hide = "0";//此,clfz表单条信息,HIDE NO不隐藏
					String insertSql = "INSERT INTO clfs_tb (clfs_sort,clfs_hide,clfs_name,clfs_rgb,clfs_cid) VALUES(?,?,?,?,?); ";
					db.execSQL(insertSql, new String[]{clfs.getSort()+"",hide,clfs.getName(),clfs.getRgb()+"",clfs.getCid()+""});
				}
			}else{
				for(int i=0 ; i< clfsArr.size() ;i++){
					if(i<7){
						String hide = "0";//此,clfz表单条信息,HIDE NO不隐藏
						String insertSql = "INSERT INTO clfs_tb (clfs_sort,clfs_hide,clfs_name,clfs_rgb,clfs_cid) VALUES(?,?,?,?,?); ";
						db.execSQL(insertSql, new String[]{clfsArr.get(i).getSort()+"",hide,clfsArr.get(i).getName(),clfsArr.get(i).getRgb()+"",clfsArr.get(i).getCid()+""});
					}else{
						String hide = "1";//此,clfz表单条信息,HIDE YES隐藏
						String insertSql = "INSERT INTO clfs_tb (clfs_sort,clfs_hide,clfs_name,clfs_rgb,clfs_cid) VALUES(?,?,?,?,?); ";
						db.execSQL(insertSql, new String[]{clfsArr.get(i).getSort()+"",hide,clfsArr.get(i).getName(),clfsArr.get(i).getRgb()+"",clfsArr.get(i).getCid()+""});
					}
				}
			}
			db.setTransactionSuccessful();//事务完成
		}finally{
			db.endTransaction();
			db.close();
		}
	}
	
	//查询ClfsDB
	public ArrayList<LoginInfo_clfs> selectClfstoAskQuestion(){
		ArrayList<LoginInfo_clfs> clfsArr = new ArrayList<LoginInfo_clfs>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "SELECT _id,clfs_cid,clfs_name,clfs_hide,clfs_sort,clfs_rgb FROM clfs_tb ORDER BY _id;";
		Cursor cursor = db.rawQuery(sql, new String[]{});
		try {
		while (cursor.moveToNext()) {
			LoginInfo_clfs clfs = new LoginInfo_clfs();
			clfs.set_id(cursor.getString(0));
			clfs.setCid(cursor.getString(1));
			clfs.setName(cursor.getString(2));
			// Values were stored as text, so each numeric column is parsed; a null or non-numeric
			// value throws NumberFormatException, and the finally still closes the cursor.
			clfs.setHide(Integer.parseInt(cursor.getString(3)));
			clfs.setSort(Integer.parseInt(cursor.getString(4)));
			clfs.setRgb(Integer.parseInt(cursor.getString(5)));
			clfsArr.add(clfs);
		}
		} finally {
			cursor.close();
		}
		return clfsArr;
	}
	
	private void clearClfs(){
		String sql = "DELETE FROM clfs_tb;";
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(sql);
		//重置自增id
		revertSeq();
	}
	
	private void revertSeq(){
		// Setting the stored sequence to 0 makes the next AUTOINCREMENT _id start again at 1; if
		// the table has no entry in sqlite_sequence, nothing changes.
		String sql = "update sqlite_sequence set seq=0 where name='clfs_tb'";
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(sql);
	}
	
	//追加推送的分类
	public void insertPushClfs(ArrayList<Push_ClassifyVo> clfsArr){
		SQLiteDatabase db = dbHelper.getWritableDatabase();//得到数据库链接
		try{
			db.beginTransaction();//开始事务
			// Rows are appended without clearing, so their _id values put them after the existing
			// rows in select order.
			for(Push_ClassifyVo clfs : clfsArr){
				String insertSql = "INSERT INTO clfs_tb (clfs_sort,clfs_hide,clfs_name,clfs_rgb,clfs_cid) VALUES(?,?,?,?,?); ";
				db.execSQL(insertSql, new String[]{clfs.getSort()+"",clfs.getHide()+"",clfs.getName(),clfs.getRgb()+"",clfs.getCid()+""});
			}
			db.setTransactionSuccessful();//事务完成
		}finally{
			db.endTransaction();
			db.close();
		}
	}
	
}

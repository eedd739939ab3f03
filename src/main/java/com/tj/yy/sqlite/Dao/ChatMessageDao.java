/*
 * Keeps one row per (uid, other_uid) pair in chatmsg_tb as a local conversation list.
 * insertChatMsg writes the contact's profile fields, and insertNewChatMsg writes the latest
 * message's content, time and type. Each of them first checks whether the pair exists, then
 * updates that row or inserts a new one, so calling both in either order still leaves a single
 * row. updatetUsrChatMsg and updatetIsShow only change an existing pair, and selectChatMsg reads
 * back a uid's type-1 rows, newest first.
 */
package com.tj.yy.sqlite.Dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tj.yy.sqlite.ChatMessageDB;
import com.tj.yy.vo.ChatMessageVo;
import com.tj.yy.vo.UserInfo;

import java.util.ArrayList;

public class ChatMessageDao {
	/**
	 * Helper that opens the chat database; every method gets its connection from it.
	 */
	private ChatMessageDB dbHelper;
	
	public ChatMessageDao(Context content) {
		dbHelper = new ChatMessageDB(content);
	}
	public void insertChatMsg(ChatMessageVo vo) {
		String uid, other_uid ,other_uname,qid,toAvat,myAvat,mobile;
		int type;
		uid  = vo.getUid();
		other_uid  = vo.getOther_uid();
		other_uname  = vo.getOther_uname();
		qid  = vo.getQid();
		toAvat  = vo.getToAvat();
		myAvat  = vo.getMyAvat();
		mobile  = vo.getMobile();
		type = vo.getType();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();//开始事务
		// Only whether a row exists is used; the returned columns are never read.
		Cursor c = db.query("chatmsg_tb", //表名
				new String[] { "uid", "content", "time" }, //列名
				"uid=? AND other_uid=?",//where子语句
				new String[] { uid, other_uid }, null, null, null);
		if (c.moveToFirst()) {
			// The update path leaves type, content and time unchanged, so refreshing profile data
			// keeps the last message.
			String sql = "UPDATE chatmsg_tb set other_uname=?,qid=?,toAvat=?,myAvat=?,mobile=? where uid=? AND other_uid=?";
			db.execSQL(sql, new Object[] { other_uname, qid, toAvat, myAvat, mobile, uid, other_uid });
		} else {
			String sql = "insert into chatmsg_tb(uid, other_uid, other_uname, qid, toAvat, myAvat, mobile, type) values(?,?,?,?,?,?,?,?)";
			db.execSQL(sql, new Object[] {uid, other_uid ,other_uname,qid,toAvat,myAvat,mobile,type});
		}
		c.close();

		// Marking success before endTransaction commits the existence check and the write
		// together.
		db.setTransactionSuccessful();// 事务完成
		db.endTransaction();
		db.close();// 数据库关闭
	}
	
	public void insertNewChatMsg(String uid, String other_uid ,String content,String time,int type) {
		// A row created from a message starts with empty profile fields; insertChatMsg or
		// updatetUsrChatMsg can fill them later.
		String other_uname = "",qid = "",toAvat = "",myAvat = "",mobile = "";
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();// 开始事务
		Cursor c = db.query("chatmsg_tb", // 表名
				new String[] { "uid", "content", "time" }, // 列名
				"uid=? AND other_uid=?",// where子语句
				new String[] { uid, other_uid }, null, null, null);
		if (c.moveToFirst()) {
			// Each new message sets isShow back to 1, overriding an earlier updatetIsShow(0) for
			// this pair.
			String sql = "UPDATE chatmsg_tb set content=?,time=?,type=?,isShow=? where uid=? AND other_uid=?";
			db.execSQL(sql, new Object[] { content, time, type, 1,uid, other_uid });
		} else {
			String sql = "insert into chatmsg_tb(uid, content, time, other_uid, other_uname, qid, toAvat, myAvat, mobile, type,isShow) values(?,?,?,?,?,?,?,?,?,?,?)";
			db.execSQL(sql, new Object[] {uid, content, time, other_uid ,other_uname,qid,toAvat,myAvat,mobile,type,1});
		}
		c.close();

		db.setTransactionSuccessful();// 事务完成
		db.endTransaction();
		db.close();// 数据库关闭
	}
	
	//更新头像和昵称
	public void updatetUsrChatMsg(String uid,UserInfo userInfo,UserInfo otUser) {
		String other_uid ;
		other_uid  = otUser.getUid();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();//开始事务
		// Changes nothing when no row exists for the pair; this method never inserts.
		String sql = "UPDATE chatmsg_tb set other_uname=?,toAvat=?,myAvat=? where uid=? AND other_uid=?";
		db.execSQL(sql, new Object[] { otUser.getNn(), otUser.getUurl(), userInfo.getUurl(), uid, other_uid });
		db.setTransactionSuccessful();// 事务完成
		db.endTransaction();
		db.close();// 数据库关闭
	}
	
	public void updatetIsShow(int isShow,String uid,String other_uid) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();// 开始事务
		String sql = "UPDATE chatmsg_tb set isShow=? where uid=? AND other_uid=?";
		db.execSQL(sql, new Object[] { isShow , uid, other_uid });
		db.setTransactionSuccessful();// 事务完成
		db.endTransaction();
		db.close();// 数据库关闭
	}
	
	public ArrayList<ChatMessageVo> selectChatMsg(String uid){
		ArrayList<ChatMessageVo> vos = new ArrayList<ChatMessageVo>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The cursor indexes below follow this select list; _id at index 0 is not copied. Rows are
		// sorted by the stored time value, descending.
		String sql = "SELECT _id,uid,content,time, other_uid, other_uname, qid, toAvat, myAvat, mobile, type, isShow FROM chatmsg_tb where type=1 AND uid=? ORDER BY time DESC;";
		Cursor cursor = db.rawQuery(sql, new String[] { uid });
		while (cursor.moveToNext()) {
		
			ChatMessageVo vo = new ChatMessageVo();
			vo.setUid(cursor.getString(1));
			vo.setContent(cursor.getString(2));
			vo.setTime(cursor.getString(3));
			vo.setOther_uid(cursor.getString(4));
			vo.setOther_uname(cursor.getString(5));
			vo.setQid(cursor.getString(6));
			vo.setToAvat(cursor.getString(7));
			vo.setMyAvat(cursor.getString(8));
			vo.setMobile(cursor.getString(9));
			vo.setType(cursor.getInt(10));
			vo.setIsShow(cursor.getInt(11));
			vos.add(vo);
		}
		cursor.close();
		return vos;
	}
	
	public void clearStag(){
		// Removes every conversation row for all users, without a transaction.
		String sql = "DELETE FROM chatmsg_tb;";
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(sql);
	}
	
	
}

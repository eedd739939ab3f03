/*
 * Stores and reads system message rows in the SQLite table named by
 * DBConnectionUrl.SYSMSG_TABLE_NAME, using a SysInfomationDB helper built from the given context.
 * insertSysInfo writes a whole batch in one transaction, and selectSysInfoArr and
 * selectTaskInfoArr return type 1 and type 2 rows newest first as SysInfomation_ItemVo objects.
 * deleteInfoArr removes rows by qid and context, and clearStag empties the table. insertSysInfo
 * and deleteInfoArr close the database when they finish, while the select methods and clearStag
 * leave it open.
 */
package com.tj.yy.base.db.Dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tj.yy.sqlite.SysInfomationDB;
import com.tj.yy.common.DBConnectionUrl;
import com.tj.yy.vo.SysInfomation_ItemVo;

import java.util.ArrayList;

public class SysInfomationDao {

    /**
     * Source of every database handle this DAO uses; one helper per DAO instance.
     */
    private SysInfomationDB dbHelper;

    public SysInfomationDao(Context context){
        dbHelper = new SysInfomationDB(context);
    }

    /**
     * All rows go in one transaction, so if any execSQL throws, setTransactionSuccessful is
     * skipped and endTransaction rolls the whole batch back. An empty list commits nothing.
     */
    public void insertSysInfo(ArrayList<SysInfomation_ItemVo> sysInfoArr){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try{
            db.beginTransaction();
            for(SysInfomation_ItemVo infoItem : sysInfoArr){
                String sql = "INSERT INTO "+ DBConnectionUrl.SYSMSG_TABLE_NAME +" (type,about,title,context," +
                        "logo,qid,url,time,aq) VALUES(?,?,?,?,?,?,?,?,?); ";
                // Values are bound by position to the nine placeholders, so their order must match
                // the column list above.
                Object context[] = new Object[]{infoItem.getType(),infoItem.getAbout(),infoItem.getTitle(),
                        infoItem.getContext(),infoItem.getLogo(),infoItem.getQid(),
                        infoItem.getUrl(),infoItem.getTime(),infoItem.getAq()};
                db.execSQL(sql,context);
            }
            db.setTransactionSuccessful();
        }finally{
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Returns rows of type 1 as a new list, empty when none match. Cursor index 0 is _id and is
     * skipped, so every field index below is its column's position in the SELECT.
     */
    public ArrayList<SysInfomation_ItemVo> selectSysInfoArr(){

        ArrayList<SysInfomation_ItemVo> sysInfoArr = new ArrayList<SysInfomation_ItemVo>();

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String selectSql = "SELECT _id,type,about,title,context,logo,qid,url,time,aq FROM " + DBConnectionUrl.SYSMSG_TABLE_NAME + " WHERE type=? ORDER BY time DESC;";
        Cursor cursor = db.rawQuery(selectSql, new String[]{"1"});
        try{
        while (cursor.moveToNext()){
            SysInfomation_ItemVo item = new SysInfomation_ItemVo();
            item.setType(cursor.getInt(1));
            item.setAbout(cursor.getInt(2));
            item.setTitle(cursor.getString(3));
            item.setContext(cursor.getString(4));
            item.setLogo(cursor.getString(5));
            item.setQid(cursor.getString(6));
            item.setUrl(cursor.getString(7));
            // Time is read as text and parsed, e.g. "12345" becomes 12345L; a null or non-numeric
            // value throws NumberFormatException, and the finally block still closes the cursor.
            item.setTime(Long.parseLong(cursor.getString(8)));
            item.setAq(cursor.getInt(9));
            sysInfoArr.add(item);
        }
        }finally{
            cursor.close();
        }
        return sysInfoArr;
    }

    /**
     * Same mapping as selectSysInfoArr, but with the type filter bound to "2".
     */
    public ArrayList<SysInfomation_ItemVo> selectTaskInfoArr(){

        ArrayList<SysInfomation_ItemVo> sysInfoArr = new ArrayList<SysInfomation_ItemVo>();

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String selectSql = "SELECT _id,type,about,title,context,logo,qid,url,time,aq FROM " + DBConnectionUrl.SYSMSG_TABLE_NAME + " WHERE type=? ORDER BY time DESC;";
        Cursor cursor = db.rawQuery(selectSql, new String[]{"2"});
        try{
        while (cursor.moveToNext()){
            SysInfomation_ItemVo item = new SysInfomation_ItemVo();
            item.setType(cursor.getInt(1));
            item.setAbout(cursor.getInt(2));
            item.setTitle(cursor.getString(3));
            item.setContext(cursor.getString(4));
            item.setLogo(cursor.getString(5));
            item.setQid(cursor.getString(6));
            item.setUrl(cursor.getString(7));
            item.setTime(Long.parseLong(cursor.getString(8)));
            item.setAq(cursor.getInt(9));
            sysInfoArr.add(item);
        }
        }finally{
            cursor.close();
        }
        return sysInfoArr;
    }

    /**
     * Returns true once the DELETE runs, even if no row matched. If execSQL throws, the exception
     * propagates instead of returning false.
     */
    public Boolean deleteInfoArr(String qid,String context){
        Boolean success = false;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try{
            db.beginTransaction();
            String sql = "DELETE FROM " + DBConnectionUrl.SYSMSG_TABLE_NAME + " WHERE qid = ? AND context = ?; ";
            db.execSQL(sql,new Object[]{qid,context});
            db.setTransactionSuccessful();
            success = true;
        }finally{
            db.endTransaction();
            db.close();
        }
        return success;
    }

    /**
     * Deletes every row in the table with no transaction and without closing the database.
     */
    public void clearStag() {
        String sql = "DELETE FROM " + DBConnectionUrl.SYSMSG_TABLE_NAME + ";";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL(sql);
    }
}

/*
 * Same singleton pattern as PrayerTimeDatabase, over the separate prayertimerange.db file and its
 * prayertimerange table: get the instance, call open() before reading or updating, and call
 * close() afterwards.
 */
package com.elmeria.asus.autosilent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PrayerTimeRange {

    private String DatabaseName="prayertimerange.db";
    private static String TableName="prayertimerange";
    private SQLiteDatabase database;
    private SQLiteOpenHelper openHelper;
    private static PrayerTimeRange instance;


    private PrayerTimeRange(Context context) {
        this.openHelper = new DatabaseOpenHelper(context, DatabaseName);
    }

    //Singleton
    public static PrayerTimeRange getInstance(Context context){
        // The first caller's context builds the helper; contexts passed later are ignored.
        if (instance==null)
            instance = new PrayerTimeRange(context);
        return instance;
    }

    //OPEN DATABASE
    public void open(){this.database = this.openHelper.getWritableDatabase();}

    //CLOSE DATABASE
    public void close(){
        if (database!=null)
            this.database.close();
    }

    //GET ALL DATA
    public Cursor getData(){
        // All rows come back, and the cursor is the caller's to close.
        return this.database.rawQuery("SELECT * FROM "+TableName,null);
    }

    //UPDATING DATA

    public void upadate(String fajr,String zohur,String asr,String magrib,String esha){
        ContentValues cv = new ContentValues();

        cv.put("fajr",fajr);
        cv.put("zohur",zohur);
        cv.put("asr",asr);
        cv.put("magrib",magrib);
        cv.put("esha",esha);

        // Overwrites fajr, zohur, asr, magrib and esha on the id=1 row alone; no row is inserted
        // if it is missing.
        this.database.update(TableName,cv,"id=1",null);
    }

}

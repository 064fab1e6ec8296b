package com.elmeria.asus.autosilent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stores the computed times of the day in prayertimes.db, one row per id. Columns 0-6 are id,
 * fajr, sunrise, zuhr, asr, maghrib and isha.
 */
public class DatabaseManagement extends SQLiteOpenHelper {

    private static String DatabaseName="prayertimes.db";
    private static String TableName="prayertimes";

    public DatabaseManagement(Context context) {
        super(context, DatabaseName, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE "+TableName+" (id INTEGER PRIMARY KEY, fajr TEXT, sunrise TEXT, zuhr TEXT, asr TEXT, maghrib TEXT, isha TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    //INSERT DATA
    public void insert(int id,String fajr,String sunrise,String zuhr,String asr,String maghrib,String isha){
        ContentValues cv = new ContentValues();

        cv.put("id",id);
        cv.put("fajr",fajr);
        cv.put("sunrise",sunrise);
        cv.put("zuhr",zuhr);
        cv.put("asr",asr);
        cv.put("maghrib",maghrib);
        cv.put("isha",isha);

        // REPLACE keeps one row per id, so a new day's times overwrite the old ones.
        SQLiteDatabase database=getWritableDatabase();
        database.insertWithOnConflict(TableName,null,cv,SQLiteDatabase.CONFLICT_REPLACE);
        database.close();
    }

    //GET ALL DATA
    public Cursor getData(){
        return getReadableDatabase().rawQuery("SELECT id,fajr,sunrise,zuhr,asr,maghrib,isha FROM "+TableName,null);
    }

}

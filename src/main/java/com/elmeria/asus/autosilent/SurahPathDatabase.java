package com.elmeria.asus.autosilent;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Single shared access point to surahpath.db, the translation audio URL of each surah. open()
 * must be called before getData().
 */
public class SurahPathDatabase {

    private String DatabaseName="surahpath.db";
    private static String TableName="surahpath";
    private SQLiteDatabase database;
    private SQLiteOpenHelper openHelper;
    private static SurahPathDatabase instance;


    private SurahPathDatabase(Context context) {
        this.openHelper = new DatabaseOpenHelper(context, DatabaseName);
    }

    //Singleton
    public static SurahPathDatabase getInstance(Context context){
        // Only the first call's context is used.
        if (instance==null)
            instance = new SurahPathDatabase(context);
        return instance;
    }

    //OPEN DATABASE
    public void open(){this.database = this.openHelper.getReadableDatabase();}

    //CLOSE DATABASE
    public void close(){
        if (database!=null)
            this.database.close();
    }

    //GET ALL URLS, IN SURAH ORDER
    public List<String> getData(){
        List<String> list=new ArrayList<>();
        Cursor cursor=this.database.rawQuery("SELECT url FROM "+TableName+" ORDER BY id",null);
        while (cursor.moveToNext())
            list.add(cursor.getString(0));
        cursor.close();
        return list;
    }

}

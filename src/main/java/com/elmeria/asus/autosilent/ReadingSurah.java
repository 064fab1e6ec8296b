package com.elmeria.asus.autosilent;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Reads the surah tables of a shipped database. open() must be called before getSurah().
 */
public class ReadingSurah {

    private SQLiteDatabase database;
    private SQLiteOpenHelper openHelper;

    public ReadingSurah(Context context, String databaseName) {
        this.openHelper = new DatabaseOpenHelper(context, databaseName);
    }

    //OPEN DATABASE
    public void open(){this.database = this.openHelper.getReadableDatabase();}

    //CLOSE DATABASE
    public void close(){
        if (database!=null)
            this.database.close();
    }

    //GET ALL ROWS OF A TABLE
    public Cursor getSurah(String table){
        // The table name is one of the app's own constants, never user input.
        return this.database.rawQuery("SELECT * FROM "+table,null);
    }

}

package com.elmeria.asus.autosilent;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

/**
 * Opens a database shipped in assets/databases. The first open copies it to the app's database
 * folder.
 */
public class DatabaseOpenHelper extends SQLiteAssetHelper {

    private static final int DatabaseVersion=1;

    public DatabaseOpenHelper(Context context, String name) {
        super(context, name, null, DatabaseVersion);
    }

}

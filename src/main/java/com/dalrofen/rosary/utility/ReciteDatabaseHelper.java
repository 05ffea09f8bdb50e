/*
 * Creates and versions the SQLite database holding the recite table, whose single integer column
 * play is also its primary key, so two rows can never share a play value.
 */
package com.dalrofen.rosary.utility;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ReciteDatabaseHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "mydatabase.db";

    public ReciteDatabaseHelper(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {

        StringBuilder sb = new StringBuilder();

        sb.append("CREATE TABLE recite (play INTEGER NOT NULL, PRIMARY KEY (play));");

        db.execSQL(sb.toString());
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and rebuilds it empty, so stored plays are discarded
        // rather than migrated.
        db.execSQL("DROP TABLE IF EXISTS recite");

        onCreate(db);
    }
}

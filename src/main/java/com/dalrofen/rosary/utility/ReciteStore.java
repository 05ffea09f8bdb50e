/*
 * Reads the recite table to find the calendar-day bounds of recorded plays. open must run before
 * either query, because it builds the helper and sets the database field that both queries read.
 * Each query fetches one extreme play value, truncates it to local midnight, and falls back to the
 * current time when the table has no rows.
 */
package com.dalrofen.rosary.utility;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;

public class ReciteStore {

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 milliseconds, which fits in an int before widening to long.
     */
    static long MILLIS_PER_DAY = 24 * 60 * 60 * 1000;

    private static final String TAG = ReciteStore.class.getSimpleName();

    private Context context;
    public SQLiteDatabase database;
    public ReciteDatabaseHelper helper;

    public ReciteStore(final Context context) {
        this.context = context;
    }

    public final void open() {
        this.helper = new ReciteDatabaseHelper(this.context);
        this.database = this.helper.getWritableDatabase();
    }


    /// <summary>
    /// queries the local store and returns the start of the day of the oldest recorded recite. If not found, returns now.
    /// </summary>
    /// <returns>The millis</returns>
    public final long getFirstPlayDay() {

        // Returned as is, not truncated to midnight, when the table holds no rows.
        long firstPlay = System.currentTimeMillis();

        Cursor cursor = database.rawQuery("SELECT play FROM recite ORDER BY play ASC LIMIT 1;", null);

        if (cursor.moveToFirst()) {
            do {
                // The value is read as a string and parsed, so a non-numeric stored value throws
                // NumberFormatException.
                long value = Long.parseLong(cursor.getString(0));

                // truncate to midnight
                Calendar calendarDate = Calendar.getInstance();
                calendarDate.setTimeInMillis(value);
                calendarDate.set(Calendar.HOUR_OF_DAY, 0);
                calendarDate.set(Calendar.MINUTE, 0);
                calendarDate.set(Calendar.SECOND, 0);
                calendarDate.set(Calendar.MILLISECOND, 0);

                firstPlay = calendarDate.getTimeInMillis();

            } while (cursor.moveToNext());
        }

        cursor.close();

        return firstPlay;
    }

    public final long getDayAfterLastPlay() {

        // As in getFirstPlayDay, an empty table yields the current time unchanged rather than a
        // midnight value.
        long dayAfterLastPlay = System.currentTimeMillis();

        Cursor cursor = database.rawQuery("SELECT play FROM recite ORDER BY play DESC LIMIT 1;", null);

        if (cursor.moveToFirst()) {
            do {
                long value = Long.parseLong(cursor.getString(0));

                // truncate to midnight, then move to the next day
                Calendar calendarDate = Calendar.getInstance();
                calendarDate.setTimeInMillis(value);
                calendarDate.set(Calendar.HOUR_OF_DAY, 0);
                calendarDate.set(Calendar.MINUTE, 0);
                calendarDate.set(Calendar.SECOND, 0);
                calendarDate.set(Calendar.MILLISECOND, 0);
                // Adding one DATE rolls over month and year ends; a play at 15:30 on 31 January
                // gives midnight on 1 February.
                calendarDate.add(Calendar.DATE, 1);

                dayAfterLastPlay = calendarDate.getTimeInMillis();

            } while (cursor.moveToNext());
        }

        cursor.close();

        return dayAfterLastPlay;
    }
}

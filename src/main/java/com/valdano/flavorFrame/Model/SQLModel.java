/*
 * Wraps a DataBaseModel with insert, update, delete and select helpers. Each write increments its
 * own counter for the length of the database call, and waitSQL polls until all three counters are
 * zero. The methods return -1, or null for select, when DB is null. Every helper also builds a
 * descriptive string that is only logged, never executed.
 */
package com.valdano.flavorFrame.Model;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

public class SQLModel {

    /**
     * Counters only report how many calls are in progress; they do not stop concurrent calls.
     */
    private final AtomicInteger isInserting = new AtomicInteger();
    private final AtomicInteger isDeleting = new AtomicInteger();
    private final AtomicInteger isUpdating = new AtomicInteger();

    /**
     * Public and writable; setting it to null makes every method return its -1 or null result.
     */
    public DataBaseModel DB = null;

    public SQLModel (Context context) {
        DB = DataBaseModel.newInstance(context);
    }

    /**
     * True while at least one insert, update or delete is inside its database call.
     */
    private boolean isWorking () {
        return (isInserting.get() > 0 || isDeleting.get() > 0 || isUpdating.get() > 0);
    }

    /**
     * Sleeps millis between checks and keeps looping after an interrupt, so it returns only when
     * the counters reach zero. A negative millis makes Thread.sleep throw IllegalArgumentException
     * out of this method.
     */
    public void waitSQL (long millis) {
        while (isWorking()) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns -1 with no helper; a thrown SQLException still ends the insert for waitSQL.
     */
    public long insert (String table_, ContentValues contentValues)
            throws SQLException {
        if (DB == null)
            return -1L;

        long response = -1;
        isInserting.incrementAndGet();
        SQLiteDatabase db = DB.getWritableDatabase();

        // This string is for the log only; for example, table files with file_name=a gives "Insert
        // into files file_name=a".
        String query = "Insert into " + table_;
        for (String key_ : contentValues.keySet()) {
            query += " " + key_ + "=" + contentValues.get(key_);
        }
        Log.d("SQL", query);

        try {
            // Returns the new row id; an SQLException from insertOrThrow propagates to the caller
            // after the finally block has decremented the counter.
            response = db.insertOrThrow(table_, "", contentValues);
        } finally {
            isInserting.decrementAndGet();
        }
        return response;
    }

    public int update (String table_, String where_statment,
                       ContentValues contentValues) {
        if (DB == null)
            return -1;

        int response = -1;
        isUpdating.incrementAndGet();
        SQLiteDatabase db = DB.getWritableDatabase();

        String query = "Update into " + table_ + " where " + where_statment;
        for (String key_ : contentValues.keySet()) {
            query += " " + key_ + "=" + contentValues.get(key_);
        }
        Log.d("SQL", query);

        try {
            // whereArgs is null, so where_statment must carry its values inline; a null
            // where_statment updates every row. Returns the number of rows changed.
            response = db.update(table_, contentValues, where_statment, null);
        } finally {
            isUpdating.decrementAndGet();
        }
        return response;
    }

    public int delete (String table_, String where_statment) {
        if (DB == null)
            return -1;

        int response = -1;
        isDeleting.incrementAndGet();
        SQLiteDatabase db = DB.getWritableDatabase();

        String query = "Delete into " + table_ + " where " + where_statment;
        Log.d("SQL", query);

        try {
            // Returns the number of rows deleted; a null where_statment deletes every row.
            response = db.delete(table_, where_statment, null);
        } finally {
            isDeleting.decrementAndGet();
        }
        return response;
    }

    public android.database.Cursor select (String table_,
                                           String[] select_statements, String where_statment, String order_by_) {
        if (DB == null)
            return null;

        android.database.Cursor response = null;
        // Reads do not touch the counters, so waitSQL does not wait for them. The caller owns the
        // returned Cursor and has to close it.
        SQLiteDatabase db = DB.getReadableDatabase();
        String query = "Select into " + table_ + " where " + where_statment;
        if (select_statements != null) {
            for (String select_ : select_statements) {
                query += " " + select_;
            }
        }
        Log.d("SQL", query);

        // A null select_statements returns all columns.
        response = db.query(table_, select_statements, where_statment, null,
                null, null, order_by_, null);
        return response;
    }

    public android.database.Cursor select (String table_,
                                           String where_statment) {
        String query = "Select into " + table_ + " where " + where_statment;
        Log.d("SQL", query);

        // These overloads log their own string and then delegate, so each query is logged twice.
        return select(table_, null, where_statment, null);
    }

    public android.database.Cursor select (String table_,
                                           String where_statment, String order_by_) {
        String query = "Select into " + table_ + " where " + where_statment;
        Log.d("SQL", query);

        return select(table_, null, where_statment, order_by_);
    }


}

/*
 * Exercises SQLModel on TABLE_FILES in the Robolectric application's database: insert, select,
 * update and delete with raw where clauses, a rebuild through the helper's upgrade, and waitSQL
 * returning after writes that fail. The file helper builds one complete row and count reads all
 * rows through a cursor that try-with-resources closes.
 */
package com.valdano.flavorFrame.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Rows of DataBaseModel.TABLE_FILES, written and read through SQLModel.
 */
@RunWith(RobolectricTestRunner.class)
public class SQLModelTest {

    /**
     * Builds the values for one frame asset row: its name, the file type, the frames parent and
     * its asset URI.
     */
    private static ContentValues file(String name) {
        ContentValues values = new ContentValues();
        values.put(DataBaseModel.COLUMN_NAME_FILE, name);
        values.put(DataBaseModel.COLUMN_TYPE_FILE, DataBaseModel.TYPE_FILE.FILE.getValue());
        values.put(DataBaseModel.COLUMN_PARENT, "frames");
        values.put(DataBaseModel.COLUMN_URI, "file:///android_asset/frames/" + name);
        return values;
    }

    private static int count(SQLModel sql) {
        // A null selection selects every row.
        try (Cursor cursor = sql.select(DataBaseModel.TABLE_FILES, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void rowsAreInsertedSelectedUpdatedAndDeleted() {
        SQLModel sql = new SQLModel(RuntimeEnvironment.getApplication());
        // insert returns the new row's id, which the where clauses below match on.
        long first = sql.insert(DataBaseModel.TABLE_FILES, file("a.png"));
        sql.insert(DataBaseModel.TABLE_FILES, file("b.png"));
        assertEquals(2, count(sql));

        ContentValues renamed = new ContentValues();
        renamed.put(DataBaseModel.COLUMN_NAME_FILE, "c.png");
        // update returns the number of rows it changed; matching on the id changes exactly one.
        assertEquals(1, sql.update(DataBaseModel.TABLE_FILES, DataBaseModel.COLUMN_ID_ROW + "=" + first, renamed));
        try (Cursor cursor = sql.select(DataBaseModel.TABLE_FILES, DataBaseModel.COLUMN_ID_ROW + "=" + first, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("c.png", cursor.getString(cursor.getColumnIndexOrThrow(DataBaseModel.COLUMN_NAME_FILE)));
            // The type column set from TYPE_FILE.FILE reads back as "file".
            assertEquals("file", cursor.getString(cursor.getColumnIndexOrThrow(DataBaseModel.COLUMN_TYPE_FILE)));
        }

        // delete also returns its count of removed rows.
        assertEquals(1, sql.delete(DataBaseModel.TABLE_FILES, DataBaseModel.COLUMN_ID_ROW + "=" + first));
        assertEquals(1, count(sql));
    }

    @Test
    public void aVersionChangeRebuildsTheTableEmpty() {
        SQLModel sql = new SQLModel(RuntimeEnvironment.getApplication());
        sql.insert(DataBaseModel.TABLE_FILES, file("a.png"));

        // Calling the helper's upgrade directly from version 1 to 2 must empty the table and leave
        // it usable for inserts.
        sql.DB.onUpgrade(sql.DB.getWritableDatabase(), 1, 2);

        assertEquals(0, count(sql));
        sql.insert(DataBaseModel.TABLE_FILES, file("b.png"));
        assertEquals(1, count(sql));
    }

    /** Whether waitSQL returns, that is, no write is left marked in progress. */
    private static boolean waitReturns(SQLModel sql) throws InterruptedException {
        // A daemon thread cannot keep the JVM alive if waitSQL never returns; the join waits at
        // most 2 seconds, and a thread still alive after it means waitSQL is still waiting.
        Thread wait = new Thread(() -> sql.waitSQL(1));
        wait.setDaemon(true);
        wait.start();
        wait.join(2000);
        return !wait.isAlive();
    }

    @Test
    public void aWriteThatFailsIsNoLongerInProgress() throws InterruptedException {
        SQLModel sql = new SQLModel(RuntimeEnvironment.getApplication());
        ContentValues taken = file("a.png");
        // taken carries the id of an existing row, so inserting it again must fail on the key.
        taken.put(DataBaseModel.COLUMN_ID_ROW, sql.insert(DataBaseModel.TABLE_FILES, file("a.png")));
        sql.insert(DataBaseModel.TABLE_FILES, file("b.png"));

        assertThrows(SQLException.class, () -> sql.insert(DataBaseModel.TABLE_FILES, taken));
        assertTrue(waitReturns(sql));

        // This update would give row b the id row a already has, so it must fail.
        assertThrows(SQLException.class, () -> sql.update(DataBaseModel.TABLE_FILES, DataBaseModel.COLUMN_NAME_FILE + "='b.png'", taken));
        assertTrue(waitReturns(sql));

        // The where clause naming size is expected to be rejected with an SQLException.
        assertThrows(SQLException.class, () -> sql.delete(DataBaseModel.TABLE_FILES, "size > 0"));
        assertTrue(waitReturns(sql));
        // Both rows remain, so none of the failed writes changed the table.
        assertEquals(2, count(sql));
    }
}

/*
 * An SQLiteOpenHelper for db.db at BuildConfig.database_version, holding a single files table.
 * Creating the database drops and recreates that table, then runs the statements in the asset
 * db.sql. Because onUpgrade calls onCreate on any version change, a new version discards existing
 * rows and reloads them from the asset.
 */
package com.valdano.flavorFrame.Model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.valdano.flavorFrame.BuildConfig;

import java.io.IOException;
import java.io.InputStream;

public class DataBaseModel extends SQLiteOpenHelper {
    public static final String TABLE_FILES = "files";

    public static String FILE_DB = "db.sql";

    private final String DROP_TABLE_FILES = "DROP TABLE IF EXISTS \"" + TABLE_FILES + "\";";
    /**
     * Creates TABLE_FILES with the COLUMN_* columns, the table that the drop above removes.
     */
    private final String CREATE_TABLE_FILES = "CREATE TABLE `" + TABLE_FILES + "` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`file_name` TEXT,`type` TEXT,`parent` TEXT,`uri` TEXT);";

    public static final String COLUMN_NAME_FILE = "file_name";
    public static final String COLUMN_TYPE_FILE = "type"; //es carpeta o archivo
    public static final String COLUMN_PARENT = "parent";
    public static final String COLUMN_URI = "uri";
    public static final String COLUMN_ID_ROW = "_id";

    private static String DATABASE_NAME = "db.db";
    private Context context;

    /**
     * The constructor is private, so newInstance is the entry point; each call creates a separate
     * helper.
     */
    private DataBaseModel(Context context) {
        super(context, DATABASE_NAME, null, BuildConfig.database_version);
        this.context = context;
    }

    public static DataBaseModel newInstance(Context context) {
        return new DataBaseModel(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The drop runs first so that calls to onCreate from onUpgrade start from an empty table.
        db.execSQL(DROP_TABLE_FILES);
        db.execSQL(CREATE_TABLE_FILES);

        // The asset is read twice, once here as an existence check and again in readSQLFile; if it
        // cannot be opened, only the empty table remains.
        if (loadDataFromAsset(FILE_DB) != null) {
            Log.d("INIT DB", "init");
            readSQLFile(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion != newVersion) {
            onCreate(db);
        }
    }

    private void readSQLFile(SQLiteDatabase db) {
        String file_config = loadDataFromAsset(FILE_DB);
        String[] querys = null;

        if (file_config != null) {
            // The text is split at every semicolon, so the piece after the final one is a separate
            // query, and a semicolon inside a string literal would split that statement in two.
            querys = file_config.split(";");
        }

        if (querys != null) {
            for (String query : querys) {
                Log.d("INIT DB", query);
                // Each statement has its own catch, so one failure is logged with the whole file
                // text and the remaining statements still run.
                try {
                    db.execSQL(query);
                } catch (Exception e) {
                    Log.d("queryDB", file_config + " Exception ->  Type: " + e.toString());
                }
            }
        }
    }

    /**
     * Returns null if the asset cannot be opened or read. Otherwise the bytes are decoded with the
     * platform default charset.
     */
    public String loadDataFromAsset(String path_) {
        String textRead = null;
        try {
            InputStream is = context.getAssets().open(path_);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            textRead = new String(buffer);

        } catch (IOException ex) {}

        return textRead;
    }

    public enum TYPE_FILE {
        FOLDER(0), FILE(1);
        String values = "";


        /**
         * Any other key leaves values as an empty string.
         */
        TYPE_FILE(int clave) {
            switch (clave) {
                case 0:
                    values = "folder";
                    break;

                case 1:
                    values = "file";
                    break;
            }
        }
        public String getValue() {
            return values;
        }
    }
}

/*
 * Gives the app a writable SQLite database whose starting content ships as an asset file of the
 * same name. The first open copies the asset into the app's database directory, and later opens
 * reuse that copy, so changes made to it last between runs.
 */
package com.cytalix.building;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ExternalDbOpenHelper {
    private Context context;
    private String DB_NAME;

    public ExternalDbOpenHelper(Context context, String name) {
        this.context = context;
        this.DB_NAME = name;
    }

    // copies the database shipped in assets on first use, then opens the copy read-write
    public SQLiteDatabase openDataBase() {
        File dbFile = context.getDatabasePath(DB_NAME);
        // Only existence is checked, so a newer asset never replaces a copy already on the device.
        if (!dbFile.exists()) {
            try {
                copyDataBase(dbFile);
            } catch (IOException e) {
                throw new RuntimeException("Error copying database " + DB_NAME, e);
            }
        }
        return SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    private void copyDataBase(File dbFile) throws IOException {
        // The databases directory may not exist before the first database is made there.
        dbFile.getParentFile().mkdirs();
        InputStream input = context.getAssets().open(DB_NAME);
        OutputStream output = new FileOutputStream(dbFile);
        byte[] buffer = new byte[8192];
        int length;
        while ((length = input.read(buffer)) > 0) {
            output.write(buffer, 0, length);
        }
        output.close();
        input.close();
    }
}

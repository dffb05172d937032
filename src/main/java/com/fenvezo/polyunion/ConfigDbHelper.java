/*
 * Persists config strings per slot id in an SQLite table AdConfig, with an autoincrement _id, a
 * slotId column and a configData column. setCallback inserts a row, resolveKey returns the config
 * of the first row matching a slot id, and reportError deletes every row for a key. These three
 * calls are synchronized on the helper, and their failures are printed and swallowed instead of
 * thrown.
 */
package com.fenvezo.polyunion;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ConfigDbHelper extends SQLiteOpenHelper implements AdEventHandler {
    private static final String TABLE_NAME = "AdConfig";
    private static final String SLOT_ID = "slotId";
    private static final String CONFIG = "configData";

    private static final int DB_VERSION = 1;


    public ConfigDbHelper(Context context, String dbName) {
        super(context, dbName, null, DB_VERSION);
    }

    @Override
    public synchronized void setCallback(ConfigEntry entry) {
        try {
            ContentValues values = new ContentValues();
            values.put(SLOT_ID, entry.getSlotId());
            values.put(CONFIG, entry.getConfigData());
            SQLiteDatabase db = getWritableDatabase();
            db.insert(TABLE_NAME, null, values);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public synchronized void reportError(String key) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            deleteRow(key, db);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                    "_id Integer PRIMARY KEY AUTOINCREMENT," +
                    SLOT_ID + " text" + "," +
                    CONFIG + " text" +
                    ")";
            db.execSQL(sql);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public synchronized String resolveKey(String slotId) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            cursor = db.query(TABLE_NAME, null, SLOT_ID + " = ?", new String[]{slotId}, null, null, null);
            // Index 2 is configData because onCreate declares _id, slotId and configData in that
            // order; reordering those columns changes these indexes.
            if (cursor.moveToFirst()) {
                String slotId1 = cursor.getString(1);
                String config = cursor.getString(2);
                return config;
            }
            // No matching row and any error both give an empty string, never null.
            return "";
        } catch (Throwable t) {
            t.printStackTrace();
            return "";
        } finally {
            if (cursor != null) cursor.close();
        }

    }

    private void deleteRow(String key, SQLiteDatabase db) {
        try {
            db.delete(TABLE_NAME, SLOT_ID + " = ?", new String[]{key});
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}

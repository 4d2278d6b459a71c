package com.sellarel.jlimomapprototype.utils.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sellarel.jlimomapprototype.utils.GsonUtils;
import com.sellarel.ws.obj.profile.Ws_Profile;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's SQLite database of the profiles signed in on this device (as JSON, by custId) and
 * the jobs booked under them. Each call opens the database and closes it again.
 */
public class DbProvider extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "jlimo.db";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_PROFILES = "profiles";
    private static final String TABLE_JOBS = "jobs";
    private static final String COLUMN_CUST_ID = "cust_id";
    private static final String COLUMN_PROFILE = "profile";

    public DbProvider(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_PROFILES + " (" + COLUMN_CUST_ID + " INTEGER PRIMARY KEY, "
                + COLUMN_PROFILE + " TEXT NOT NULL)");
        db.execSQL("CREATE TABLE " + TABLE_JOBS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_CUST_ID + " INTEGER NOT NULL, job TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Every stored profile, in the order they were stored.
     */
    public List<Ws_Profile> getAllProfiles() {
        List<Ws_Profile> profiles = new ArrayList<>();
        try (SQLiteDatabase db = getReadableDatabase();
             Cursor cursor = db.query(TABLE_PROFILES, new String[]{COLUMN_PROFILE}, null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                profiles.add(GsonUtils.fromJson(cursor.getString(0), Ws_Profile.class));
            }
        }
        return profiles;
    }

    /**
     * Stores the profile, replacing the one stored with the same custId.
     */
    public void saveProfile(Ws_Profile profile) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_CUST_ID, profile.getCustId());
        values.put(COLUMN_PROFILE, GsonUtils.toJson(profile));
        try (SQLiteDatabase db = getWritableDatabase()) {
            db.insertWithOnConflict(TABLE_PROFILES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public void deleteProfile(int custId) {
        try (SQLiteDatabase db = getWritableDatabase()) {
            db.delete(TABLE_PROFILES, COLUMN_CUST_ID + " = ?", new String[]{String.valueOf(custId)});
        }
    }

    /**
     * Deletes the jobs of the customer.
     */
    public void deleteJobs(int custId) {
        try (SQLiteDatabase db = getWritableDatabase()) {
            db.delete(TABLE_JOBS, COLUMN_CUST_ID + " = ?", new String[]{String.valueOf(custId)});
        }
    }
}

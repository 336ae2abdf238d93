/*
 * Keeps cloud recordings in one SQLite table and narrows reads, updates and deletes by path: a
 * third segment is parsed as a number and matched against program_id after "program", or against
 * id otherwise. Every write notifies the single recordings URI, and every cursor is registered on
 * that URI whatever URI was queried, so any change reaches every recordings observer.
 */
package com.lanvonex.core.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.List;

/**
 * Stores the user's cloud recordings behind the RecordingUris: all of them, one by id
 * (recordings/recording/{id}) or those of a program (recordings/program/{programId}).
 */
public class RecordingContentProvider extends ContentProvider {

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "recordings.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // id is the primary key without AUTOINCREMENT, so inserting a recording whose id
                // already exists replaces it under CONFLICT_REPLACE.
                db.execSQL("CREATE TABLE recordings (id INTEGER PRIMARY KEY, cid TEXT, start INTEGER, end INTEGER, "
                        + "episode_title TEXT, title TEXT, image_url TEXT, level TEXT, partial INTEGER, "
                        + "program_id INTEGER, image_token TEXT, tv_series_id INTEGER, "
                        + "series_recording_eligible INTEGER, resume_allowed INTEGER, expiration TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** Narrows the selection to the id or program the uri names. */
    private static String selection(Uri uri, String selection) {
        // For example, recordings/program/42 has the segments [recordings, program, 42] and yields
        // program_id = 42. With the selection "partial = 1" the result is "(partial = 1) AND
        // program_id = 42". Any second segment other than program selects by id.
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 3) {
            return selection;
        }
        String column = "program".equals(segments.get(1)) ? "program_id" : "id";
        String where = column + " = " + Long.parseLong(segments.get(2));
        return selection == null ? where : "(" + selection + ") AND " + where;
    }

    private void notifyChange() {
        getContext().getContentResolver().notifyChange(RecordingUris.recordingsUri, null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Registered on recordingsUri rather than the queried URI, so a cursor for one recording
        // also hears of changes to any other.
        Cursor cursor = helper.getReadableDatabase().query("recordings", projection, selection(uri, selection), selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), RecordingUris.recordingsUri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The URI path is ignored here, so an insert through recordings/program/... stores the row
        // the same way. The returned URI appends the new row id to the URI that was passed in.
        long id = helper.getWritableDatabase().insertWithOnConflict("recordings", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        notifyChange();
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Like query, delete and update honor an id or program named in the path.
        int count = helper.getWritableDatabase().delete("recordings", selection(uri, selection), selectionArgs);
        notifyChange();
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update("recordings", values, selection(uri, selection), selectionArgs);
        notifyChange();
        return count;
    }
}

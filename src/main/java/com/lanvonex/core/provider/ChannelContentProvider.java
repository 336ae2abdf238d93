/*
 * Serves the channel database through a ContentProvider whose tables are chosen by the last path
 * segment of the URI: channels, qualities, or a join of both. Writes go through writableTable,
 * which refuses the join. Queries register their cursor on the URI they were asked for. applyBatch
 * wraps the inherited per-operation dispatch in one SQLite transaction.
 */
package com.lanvonex.core.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Stores the channel list behind the ChannelContract URIs: channels, their qualities (keyed by the
 * channel's cid in channel_id) and the two joined as channels_with_qualities, which is read only.
 * Every change also notifies the joined URI, which the channel list observes.
 */
public class ChannelContentProvider extends ContentProvider {

    /**
     * Passed as the table argument of SQLiteDatabase.query, which accepts a join clause there;
     * writableTable also compares against it to reject writes.
     */
    private static final String JOIN = "channels JOIN qualities ON qualities.channel_id = channels.cid";

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // SQLiteOpenHelper opens the file on the first get*Database call, so this onCreate does no
        // disk work.
        helper = new SQLiteOpenHelper(getContext(), "channels.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // cid is UNIQUE, so an insert with CONFLICT_REPLACE for a known cid replaces that
                // channel's row; favorite is -1 when not supplied.
                db.execSQL("CREATE TABLE channels (_id INTEGER PRIMARY KEY AUTOINCREMENT, cid TEXT UNIQUE, "
                        + "group_name TEXT, title TEXT, recording INTEGER, favorite INTEGER DEFAULT -1, "
                        + "number INTEGER, is_gt12bv INTEGER)");
                // channel_id holds the channel's cid, not its _id; a channel can have several
                // quality rows, and the join yields one row per quality.
                db.execSQL("CREATE TABLE qualities (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id TEXT, "
                        + "level TEXT, stream_types TEXT, title TEXT, availability TEXT, logo_token TEXT, "
                        + "drm_required INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /**
     * A URI ending in qualities gives "qualities" and one ending in channels_with_qualities gives
     * the join clause. Anything else throws IllegalArgumentException, including a URI with a
     * trailing id such as channels/5.
     */
    private static String table(Uri uri) {
        String name = uri.getLastPathSegment();
        if ("channels".equals(name) || "qualities".equals(name)) {
            return name;
        }
        if ("channels_with_qualities".equals(name)) {
            return JOIN;
        }
        throw new IllegalArgumentException("Unknown uri " + uri);
    }

    /**
     * Every write calls this first, so a write to the joined URI fails with
     * UnsupportedOperationException before the database is touched.
     */
    private static String writableTable(Uri uri) {
        String table = table(uri);
        if (JOIN.equals(table)) {
            throw new UnsupportedOperationException("Read only: " + uri);
        }
        return table;
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
        getContext().getContentResolver().notifyChange(ChannelContract.ChannelsWithQualitiesContract.uri, null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
        // A channels cursor is told of writes to channels, and a joined cursor of every write,
        // because notifyChange always includes the joined URI.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // CONFLICT_REPLACE turns an insert of an existing cid into a replace. When the insert
        // fails, SQLite returns -1 as the id and the returned URI ends in -1.
        long id = helper.getWritableDatabase().insertWithOnConflict(writableTable(uri), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(writableTable(uri), selection, selectionArgs);
        // Observers are notified even when no row matched.
        notifyChange(uri);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(writableTable(uri), values, selection, selectionArgs);
        notifyChange(uri);
        return count;
    }

    /** All operations of a batch apply together or not at all. */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The inherited applyBatch calls insert, update and delete one by one on this helper's
        // database, so they run inside this transaction. If any of them throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every change.
        db.beginTransaction();
        try {
            ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }
}

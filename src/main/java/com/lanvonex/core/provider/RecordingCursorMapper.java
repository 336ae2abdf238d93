/*
 * Turns rows of a recordings Cursor into RecordingInfo objects and reads a single count column.
 * mapRecordings walks every row from the first and maps each one through mapRecording. readCount
 * reads the count alias produced by CountProjection.
 */
package com.lanvonex.core.provider;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.lanvonex.core.model.RecordingInfo;

import java.util.ArrayList;
import java.util.List;

public class RecordingCursorMapper {

    /**
     * Maps only the cursor's current row, and any missing column makes getColumnIndexOrThrow throw
     * IllegalArgumentException. partial counts as true for any positive value, while
     * series_recording_eligible and resume_allowed are true only when exactly 1. A stored 2
     * therefore gives partial true but eligibility false.
     */
    private static RecordingInfo mapRecording(final Cursor cursor) {
        return new RecordingInfo(
                cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                cursor.getString(cursor.getColumnIndexOrThrow("cid")),
                cursor.getLong(cursor.getColumnIndexOrThrow("start")),
                cursor.getLong(cursor.getColumnIndexOrThrow("end")),
                cursor.getLong(cursor.getColumnIndexOrThrow("program_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("title")),
                cursor.getString(cursor.getColumnIndexOrThrow("episode_title")),
                cursor.getString(cursor.getColumnIndexOrThrow("image_url")),
                cursor.getInt(cursor.getColumnIndexOrThrow("partial")) > 0,
                cursor.getString(cursor.getColumnIndexOrThrow("level")),
                cursor.getString(cursor.getColumnIndexOrThrow("image_token")),
                cursor.getInt(cursor.getColumnIndexOrThrow("tv_series_id")),
                cursor.getInt(cursor.getColumnIndexOrThrow("series_recording_eligible")) == 1,
                cursor.getInt(cursor.getColumnIndexOrThrow("resume_allowed")) == 1,
                cursor.getString(cursor.getColumnIndexOrThrow("expiration")));
    }

    @NonNull
    public static List<RecordingInfo> mapRecordings(Cursor cursor) {
        final List<RecordingInfo> tvRecordings = new ArrayList<>();
        // An empty cursor yields an empty list. The cursor is left open and positioned after the
        // last row.
        if (cursor.moveToFirst()) {
            do {
                tvRecordings.add(mapRecording(cursor));
            } while (cursor.moveToNext());
        }
        return tvRecordings;
    }

    public static int readCount(Cursor cursor) {
        cursor.moveToFirst();
        return cursor.getInt(cursor.getColumnIndexOrThrow("count"));
    }
}

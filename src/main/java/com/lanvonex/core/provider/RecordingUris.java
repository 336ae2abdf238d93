/*
 * Builds content URIs under the recordings base. recordingUri(42) appends recording/42 and
 * programRecordingsUri(7) appends program/7, each after a slash.
 */
package com.lanvonex.core.provider;

import android.net.Uri;

public class RecordingUris {
    public static final Uri recordingsUri = Uri.parse("content://tv.monacotelecom.play.provider.recording/recordings");

    public static Uri recordingUri(long recordingId) {
        return Uri.withAppendedPath(recordingsUri, "recording/" + recordingId);
    }

    public static Uri programRecordingsUri(long programId) {
        return Uri.withAppendedPath(recordingsUri, "program/" + programId);
    }
}

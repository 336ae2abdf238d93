/*
 * Writes the recordings table through the ContentResolver at RecordingUris.recordingsUri, by
 * deleting every row, inserting one row, or replacing the set with a given list. Each operation
 * catches SQLiteException and logs it instead of propagating it, so callers get no signal of that
 * failure. Other exceptions still propagate.
 */
package com.lanvonex.core.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.lanvonex.android.coremodule.Logger;
import com.lanvonex.core.component.recording.RecordingDataSource;
import com.lanvonex.core.model.RecordingInfo;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class RecordingProviderUtil {

    public static void deleteAll(Context context) {
        final ContentResolver resolver = context.getContentResolver();
        try {
            resolver.delete(RecordingUris.recordingsUri, null, null);
        } catch (SQLiteException e) {
            Logger.error("RecordingProviderUtil", "Exception while deleting all recordings:" + e.getMessage());
        }
    }

    /**
     * Lists the ids from last to first as quoted literals, so the ids 5 then 9 give id NOT IN
     * ('9','5').
     */
    private static String buildNotInClause(List<Long> ids) {
        StringBuilder builder = new StringBuilder("id NOT IN ");
        builder.append("(");
        int size = ids.size();
        while (size > 0) {
            size--;
            builder.append("'" + ids.get(size) + "'");
            if (size > 0) {
                builder.append(",");
            }
        }
        return builder.append(")").toString();
    }

    public static void insert(Context context, RecordingInfo recordingInfo) {
        final ContentValues values = RecordingDataSource.toContentValues(recordingInfo);
        final ContentResolver resolver = context.getContentResolver();
        try {
            resolver.insert(RecordingUris.recordingsUri, values);
        } catch (SQLiteException e) {
            Logger.error("RecordingProviderUtil", "Exception while insert recording:" + e.getMessage());
        }
    }

    /**
     * Inserts every row first and then deletes rows whose id is not in the new list, so no id
     * outside the list remains. If bulkInsert throws SQLiteException, the delete is skipped and
     * the old rows stay.
     */
    public static void replaceAll(Context context, List<RecordingInfo> recordingInfoList) {
        final List<Long> idList = new ArrayList<>(recordingInfoList.size());
        final List<ContentValues> valuesList = new ArrayList<>(recordingInfoList.size());

        for (RecordingInfo recordingInfo : recordingInfoList) {
            valuesList.add(RecordingDataSource.toContentValues(recordingInfo));
            idList.add(Long.valueOf(recordingInfo.getId()));
        }
        final ContentResolver resolver = context.getContentResolver();
        try {
            // toArray with a sized array yields a ContentValues array in list order, which is the
            // form bulkInsert takes.
            resolver.bulkInsert(RecordingUris.recordingsUri, valuesList.toArray(new ContentValues[valuesList.size()]));
            resolver.delete(RecordingUris.recordingsUri, buildNotInClause(idList), null);
        } catch (SQLiteException e) {
            Logger.error("RecordingProviderUtil", "Exception while updating all recordings:" + e.getMessage());
        }
    }
}

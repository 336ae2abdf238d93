/*
 * Mirrors channel data into the channel content provider. Each sync method turns model objects
 * into ContentValues keyed by cid, reads the current rows through ContentResolver queries, and
 * queues deletes, updates and inserts into one list. It applies that list with applyBatch and, on
 * success, notifies the joined channels-with-qualities URI. Qualities whose availability is
 * PVR-only are kept apart: the full group sync leaves them and their channels in place, while
 * insertPvrOnlyChannels manages those rows. A favorite is stored as a list position in the
 * favorite column, with -1 for channels that are not favorites.
 */
package com.lanvonex.core.provider;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import androidx.annotation.NonNull;

import com.lanvonex.android.coremodule.Logger;
import com.lanvonex.core.model.Availability;
import com.lanvonex.core.model.Channel;
import com.lanvonex.core.model.ChannelGroup;
import com.lanvonex.core.model.Quality;
import com.lanvonex.core.model.StreamType;
import com.lanvonex.core.provider.ChannelContract.ChannelsContract;
import com.lanvonex.core.provider.ChannelContract.ChannelsWithQualitiesContract;
import com.lanvonex.core.provider.ChannelContract.QualityContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public class ChannelDbHelper {
    private static final String tag = "p";

    private static final String[] cidColumns = {
            "cid"
    };

    private static final String[] favoriteColumns = {
            "cid",
            "favorite"
    };

    private static final String[] channelIdColumns = {
            "channel_id"
    };

    /**
     * The serialized PVR-only value is concatenated into the selection, so no selection arguments
     * are needed. This string and nonPvrSelection below are complements that split the qualities
     * into PVR-only and all others.
     */
    private static final String pvrOnlySelection = "availability = '" + Availability.PVR_ONLY.serialized + "'";

    private static final String nonPvrSelection = "availability != '" + Availability.PVR_ONLY.serialized + "'";

    /**
     * Booleans are stored as 1 or 0. The favorite column is never put here, so updates built from
     * these values leave a stored favorite position unchanged.
     */
    private static ContentValues buildChannelValues(String groupName, Channel channel) {
        ContentValues channelValues = new ContentValues();
        channelValues.put("cid", channel.getCid());
        channelValues.put("group_name", groupName);
        channelValues.put("title", channel.getTitle());
        channelValues.put("recording", channel.isRecordingAvailable() ? 1 : 0);
        channelValues.put("number", channel.getNumber());
        channelValues.put("is_gt12bv", channel.isGt12BV() ? 1 : 0);
        return channelValues;
    }

    /**
     * Stream types are stored as the text of a JSON array holding their serialized values in list
     * order. Level and availability are stored by their serialized form, which the selections
     * above compare against.
     */
    private static ContentValues buildQualityValues(String cid, Quality quality) {
        ContentValues values;
        values = new ContentValues();
        JSONArray streamTypeArray = new JSONArray();
        for (StreamType streamType : quality.getStreamTypeList()) {
            streamTypeArray.put(streamType.serialized);
        }
        values.put("channel_id", cid);
        values.put("level", quality.getLevel().serialized);
        values.put("stream_types", streamTypeArray.toString());
        values.put("title", quality.getTitle());
        values.put("availability", quality.getAvailability().serialized);
        values.put("logo_token", quality.getLogoToken());
        values.put("drm_required", quality.isDrmRequired() ? 1 : 0);

        return values;
    }

    /**
     * Deletes every channel row through the provider and then notifies the joined URI. Quality
     * rows are removed separately by deleteAllQualities.
     */
    public static void deleteAllChannels(Context context) {
        context.getContentResolver().delete(ChannelContract.ChannelsContract.uri, null, null);
        ChannelDbHelper.notifyChannelsChanged(context);
    }

    public static void deleteAllQualities(Context context) {
        context.getContentResolver().delete(ChannelContract.QualityContract.uri, null, null);
        ChannelDbHelper.notifyChannelsChanged(context);
    }

    /**
     * Replaces the non-PVR channel data with the given groups in one batch. A stored channel is
     * updated if it is in the input, deleted if it is absent and has no PVR-only quality, and left
     * alone otherwise; channels only in the input are inserted. If the batch throws, the exception
     * is logged at debug level and no notification is sent.
     */
    @SuppressWarnings("unchecked")
    public static void syncChannelGroups(Context context, List<ChannelGroup> channelGroups) {
        // Both maps are keyed by cid. If a cid appears twice in the input, the later channel's
        // values and qualities overwrite the earlier ones, so only one row results.
        Map<String, ArrayList<ContentValues>> qualityValues = new HashMap<>();
        Map<String, ContentValues> channelValues = new HashMap<>();
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        Set<String> pvrOnlyCids = new HashSet<>();

        //Setting initial data to Maps
        for (ChannelGroup channelGroup : channelGroups) {
            for (Channel channel : channelGroup.getChannelList()) {
                ArrayList<ContentValues> qualityValuesList = new ArrayList<>(channel.getQualityList().size());

                for (Quality quality : channel.getQualityList()) {
                    qualityValuesList.add(buildQualityValues(channel.getCid(), quality));
                }
                // group_name comes from the enclosing group, so a channel listed in several groups
                // keeps the name of the last one.
                ContentValues channelValue = buildChannelValues(channelGroup.getName(), channel);
                channelValues.put(channel.getCid(), channelValue);
                qualityValues.put(channel.getCid(), qualityValuesList);
            }
        }

        //Deleting all qualities except PVR-only ones
        operations.add(ContentProviderOperation.newDelete(QualityContract.uri)
                .withSelection(nonPvrSelection, null)
                .withYieldAllowed(true)
                .build());

        //Querying Pvr related qualities
        Cursor cursor = context.getContentResolver().query(QualityContract.uri, channelIdColumns, pvrOnlySelection, null, null);
        // The quality delete queued above only runs inside applyBatch, so this query still sees
        // the stored PVR-only qualities. Their channel ids shield those channels from deletion
        // below.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String cid = cursor.getString(cursor.getColumnIndexOrThrow("channel_id"));
                    pvrOnlyCids.add(cid);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
        }

        //Updating existing channels and delete
        Cursor channelsCursor = context.getContentResolver().query(ChannelsContract.uri, cidColumns, null, null, null);
        if (channelsCursor != null) {
            if (channelsCursor.moveToFirst()) {
                do {
                    String cid = channelsCursor.getString(channelsCursor.getColumnIndexOrThrow("cid"));
                    // Example: if stored channel A is absent from the input and has no PVR-only
                    // quality, it is deleted. Stored B, present in the input, is updated and gets
                    // its qualities inserted. Stored C, absent but with a PVR-only quality, is
                    // left untouched.
                    if (!channelValues.containsKey(cid) && !pvrOnlyCids.contains(cid)) {
                        operations.add(ContentProviderOperation.newDelete(ChannelsContract.uri)
                                .withSelection("cid = ?", new String[]{cid})
                                .build());
                    } else if (channelValues.containsKey(cid)) {
                        operations.add(ContentProviderOperation.newUpdate(ChannelsContract.uri)
                                .withSelection("cid = ?", new String[]{cid})
                                .withValues(channelValues.get(cid))
                                .build());

                        // Qualities are inserted rather than updated because every non-PVR quality
                        // is deleted at the head of the batch. Any PVR-only qualities of this
                        // channel stay beside the new ones.
                        ArrayList<ContentValues> qualityValuesList = qualityValues.get(cid);
                        for (ContentValues contentValues : qualityValuesList) {
                            operations.add(ContentProviderOperation.newInsert(QualityContract.uri)
                                    .withValues(contentValues)
                                    .build());
                        }
                    }

                    // After the scan, channelValues holds only cids with no stored row, and the
                    // loop below inserts exactly those. Removing a cid that is not in the map does
                    // nothing.
                    channelValues.remove(cid);

                }
                while (channelsCursor.moveToNext());
            }
            channelsCursor.close();
        }

        //Inserts new channels
        for (ContentValues contentValues : channelValues.values()) {
            operations.add(ContentProviderOperation.newInsert(ChannelsContract.uri)
                    .withValues(contentValues)
                    .build());
            // The cid in the values is the same key used to fill both maps, so the quality list is
            // found for each inserted channel.
            for (ContentValues qualityContentValues : qualityValues.get(contentValues.getAsString("cid"))) {
                operations.add(ContentProviderOperation.newInsert(ChannelContract.QualityContract.uri)
                        .withValues(qualityContentValues)
                        .build());
            }
        }
        try {
            // Operations run in queue order: the non-PVR quality delete, then deletes and updates
            // of stored channels with their quality inserts, then new channels with their
            // qualities. Notification happens only when the batch returns.
            context.getContentResolver().applyBatch("tv.monacotelecom.play.provider.channel", operations);
            notifyChannelsChanged(context);
        } catch (Exception e) {
            Logger.debug(tag, "Exception while channels delete/update: " + e.getMessage());
        }
    }

    /**
     * Stores channels known from PVR data, giving each an empty group name. A null or empty list
     * returns before any query, so stored PVR-only channels stay as they are in that case.
     */
    @SuppressWarnings("unchecked")
    public static void insertPvrOnlyChannels(Context context, List<Channel> pvrInfoChannelList) {
            if (pvrInfoChannelList == null || pvrInfoChannelList.isEmpty()) {
                return;
            }
            Map<String, ArrayList<ContentValues>> qualityValues = new HashMap<>();
            Map<String, ContentValues> channelValues = new HashMap<>();
            // Keeps the input order of cids and ends up listing only channels not yet stored as
            // PVR-only, because handled ids are removed below.
            ArrayList<String> cids = new ArrayList<>();
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();

            //setting initial data to Maps
            for (Channel channel : pvrInfoChannelList) {
                ArrayList<ContentValues> qualityValuesList = new ArrayList<>(channel.getQualityList().size());

                for (Quality quality : channel.getQualityList()) {
                    qualityValuesList.add(buildQualityValues(channel.getCid(), quality));
                }
                ContentValues channelValue = buildChannelValues("", channel);
                channelValues.put(channel.getCid(), channelValue);
                cids.add(channel.getCid());
                qualityValues.put(channel.getCid(), qualityValuesList);

            }

            //Deleting or updating invalid PvrOnly channels;
            ArrayList<String> pvrOnlyChannelIds = getPvrOnlyChannelIds(context);
            // Only channels that already have a PVR-only quality count as stored here. A channel
            // saved by the full sync without such a quality is not in this list, so it falls
            // through to the insert loop.
            for (String channelId : pvrOnlyChannelIds) {
                if (!channelValues.containsKey(channelId)) {
                    operations.add(ContentProviderOperation.newDelete(ChannelsContract.uri)
                            .withSelection("cid = ?", new String[]{channelId})
                            .build());
                } else {
                    ContentValues contentValues = channelValues.get(channelId);
                    if (contentValues != null) {
                        // Dropping number keeps the stored channel number when a PVR-only channel
                        // is updated. Newly inserted PVR-only channels still take the number from
                        // the model.
                        contentValues.remove("number");
                    }
                    operations.add(ContentProviderOperation.newUpdate(ChannelsContract.uri)
                            .withSelection("cid = ?", new String[]{channelId})
                            .withValues(contentValues)
                            .build());

                    // Only this channel's PVR-only qualities are deleted before the new ones are
                    // inserted; its other qualities remain.
                    operations.add(ContentProviderOperation.newDelete(QualityContract.uri)
                            .withSelection("channel_id = ? AND " + pvrOnlySelection, new String[]{channelId})
                            .build());

                    ArrayList<ContentValues> qualityValuesList = qualityValues.get(channelId);
                    for (ContentValues values : qualityValuesList) {
                        operations.add(ContentProviderOperation.newInsert(QualityContract.uri)
                                .withValues(values)
                                .build());
                    }
                }
                cids.remove(channelId);
            }

            // Example: with input {A, B} and stored PVR-only channels {B, C}, C is deleted, B is
            // updated with its PVR-only qualities replaced, and A is inserted here with its
            // qualities.
            for (String cid : cids) {
                ContentValues values = channelValues.get(cid);
                operations.add(ContentProviderOperation.newInsert(ChannelsContract.uri)
                        .withValues(values)
                        .build());
                for (ContentValues qualityContentValues : qualityValues.get(values.getAsString("cid"))) {
                    operations.add(ContentProviderOperation.newInsert(QualityContract.uri)
                            .withValues(qualityContentValues)
                            .build());
                }
            }


        try {
            // The result array has one entry per applied operation, and its length is logged. A
            // failure is logged at debug level and skips the notification.
            ContentProviderResult[] result = context.getContentResolver().applyBatch("tv.monacotelecom.play.provider.channel", operations);
            Logger.debug(tag, "insertPvrOnlyChannels operations done: " + result.length);
            notifyChannelsChanged(context);
        } catch (Exception e) {
            Logger.debug(tag, "Exception while pvr only channels delete/update: " + e.getMessage());
        }
    }

    /**
     * Only the joined URI is signalled. The channels and qualities URIs are not notified by this
     * helper.
     */
    private static void notifyChannelsChanged(Context context) {
        context.getContentResolver().notifyChange(ChannelsWithQualitiesContract.uri, null);
    }

    /**
     * Returns the distinct channel ids that have at least one PVR-only quality, in cursor order.
     * It returns an empty list when the query returns null or no rows.
     */
    @NonNull
    private static ArrayList<String> getPvrOnlyChannelIds(Context context) {
        Cursor cursor = context.getContentResolver().query(QualityContract.uri, channelIdColumns, pvrOnlySelection, null, null);
        ArrayList<String> cids = new ArrayList<>();
        if (cursor != null) {
            // Checking the count before moveToFirst keeps the do-while from reading an empty
            // cursor.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String cid = cursor.getString(cursor.getColumnIndexOrThrow("channel_id"));
                    if (!cids.contains(cid)) {
                        cids.add(cid);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return cids;
    }

    /**
     * Makes each listed channel's favorite equal to its index in favoriteList, sets stored
     * favorites that are not listed to -1, and skips rows whose position is already correct.
     * favoriteList must not be null, and an empty list clears every favorite.
     */
    public static void updateFavorites(Context context, List<String> favoriteList) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        Set<String> remainingChannelIds = new HashSet<>(favoriteList.size());
        remainingChannelIds.addAll(favoriteList);
        // Only current favorites (favorite != -1) are read. Listed channels that are not yet
        // favorites therefore stay in remainingChannelIds.
        Cursor cursor = context.getContentResolver().query(ChannelContract.ChannelsContract.uri, favoriteColumns, "favorite != -1", null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String cid = cursor.getString(cursor.getColumnIndexOrThrow("cid"));
                    int existingPosition = cursor.getInt(cursor.getColumnIndexOrThrow("favorite"));
                    if (!remainingChannelIds.contains(cid)) {
                        try {
                            operations.add(ContentProviderOperation.newUpdate(ChannelContract.ChannelsContract.uri)
                                    .withSelection("cid = ?", new String[]{cid})
                                    .withValue("favorite", -1)
                                    .build());
                        } catch (SQLiteException e) {
                            Logger.error(tag, "Exception while favorites updating:" + e.getMessage());
                        }
                    } else {
                        // indexOf returns the first occurrence, so a cid listed twice gets its
                        // first index. Example: for the list [X, Y] with Y stored at 0, Y is
                        // updated to 1 and X is set to 0 in the loop below.
                        int currentPosition = favoriteList.indexOf(cid);
                        if (existingPosition != currentPosition) {
                            try {
                                operations.add(ContentProviderOperation.newUpdate(ChannelContract.ChannelsContract.uri)
                                        .withSelection("cid = ?", new String[]{cid})
                                        .withValue("favorite", currentPosition)
                                        .build());
                            } catch (SQLiteException e) {
                                Logger.error(tag, "Exception while favorites updating:" + e.getMessage());
                            }
                        }
                    }
                    // Removing each visited cid leaves only listed channels that were not stored
                    // as favorites.
                    remainingChannelIds.remove(cid);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // An update is queued for each remaining cid even if no channel row has that cid; such an
        // update matches zero rows.
        for (String cid : remainingChannelIds) {
            try {
                operations.add(ContentProviderOperation.newUpdate(ChannelContract.ChannelsContract.uri)
                        .withSelection("cid = ?", new String[]{cid})
                        .withValue("favorite", favoriteList.indexOf(cid))
                        .build());
            } catch (SQLiteException e) {
                Logger.error(tag, "Exception while updating favorites:" + e.getMessage());
            }
        }
        try {
            // All favorite changes go in one batch. The notification follows only a successful
            // apply, and a failure is logged at error level.
            context.getContentResolver().applyBatch("tv.monacotelecom.play.provider.channel", operations);
            notifyChannelsChanged(context);
        } catch (Exception e) {
            Logger.error(tag, "Exception while favorites updating: " + e.getMessage());
        }
    }

}

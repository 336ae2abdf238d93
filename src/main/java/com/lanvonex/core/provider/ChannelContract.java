/*
 * Holds the content URIs for the channel provider's qualities table, channels table and joined
 * channels-with-qualities view, plus the column list used to read channels joined with their
 * qualities. A change to qualities is reported on the joined URI, so observers of that view
 * refresh.
 */
package com.lanvonex.core.provider;

import android.content.ContentValues;
import android.net.Uri;

public class ChannelContract {

    public static class QualityContract {
        public static final Uri uri = Uri.parse("content://tv.monacotelecom.play.provider.channel/qualities");

        /**
         * The values argument is ignored. Every quality change notifies only the joined
         * channels-with-qualities URI.
         */
        public static Uri[] getNotifyUris(ContentValues values) {
            return new Uri[] {ChannelsWithQualitiesContract.uri};
        }

    }

    public static class ChannelsWithQualitiesContract {
        public static final Uri uri = Uri.parse("content://tv.monacotelecom.play.provider.channel/channels_with_qualities");
    }

    public static class ChannelsContract {
        public static final Uri uri = Uri.parse("content://tv.monacotelecom.play.provider.channel/channels");
    }

    /**
     * Columns are table-qualified because both tables are read together. The channel title is
     * aliased to channel_title so it does not clash with qualities.title in the same row.
     */
    public static final String[] channelProjection = {
            "channels._id",
            "channels.cid",
            "channels.group_name",
            "channels.title as channel_title",
            "channels.recording",
            "channels.favorite",
            "channels.number",
            "channels.is_gt12bv",


            "qualities.channel_id",
            "qualities.level",
            "qualities.stream_types",
            "qualities.title",
            "qualities.availability",
            "qualities.logo_token",
            "qualities.drm_required"
    };
}

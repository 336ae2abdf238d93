/*
 * Builds the properties of a NEW_SESSION telemetry event from the player's ClientInfo and the
 * MediaItem being played, through Factory.create. Each value sits in a field with a Gson
 * serialized name. Asset and stream types arrive as SDK types and are kept only as strings, so
 * they serialize as text. equals and hashCode cover the same fields, with capabilities compared by
 * content.
 */
package app.telemetry.events

import com.google.gson.annotations.SerializedName
import com.lanvonex.playbacksdk.ClientInfo
import com.lanvonex.playbacksdk.media.AssetType
import com.lanvonex.playbacksdk.media.MediaItem2 as MediaItem
import com.lanvonex.playbacksdk.media.StreamType2 as StreamType

class NewSessionProps(
    @SerializedName("player_name")
    private val playerName: String,
    @SerializedName("player_ver")
    private val playerVer: String,
    @SerializedName("device_os")
    private val playerOs: String,
    @SerializedName("device_os_ver")
    private val playerOsVer: String,
    @SerializedName("device_name")
    private val deviceName: String,
    @SerializedName("asset_id")
    private val assetId: String,
    assetType: AssetType,
    streamType: StreamType,
    @SerializedName("stream_id")
    private val streamId: String?,
    @SerializedName("stream_provider_id")
    private val streamProviderId: String?,
    @SerializedName("net_type")
    private val netType: String,
    @SerializedName("capabilities")
    private val capabilities: Array<String>,
) : EventProps(TelemetryEvent.EVENT_NEW_SESSION) {

    /**
     * The assetType constructor parameter is not a property, so only this string form from
     * toString is serialized as asset_type.
     */
    @SerializedName("asset_type")
    private val assetType: String = assetType.toString()

    /**
     * Likewise, the StreamType parameter is kept only as its zapiStreamType string.
     */
    @SerializedName("stream_type")
    private val streamType: String = streamType.zapiStreamType

    /**
     * Compares all declared fields; the inherited type is skipped, since every instance is built
     * with EVENT_NEW_SESSION.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NewSessionProps

        if (playerName != other.playerName) return false
        if (playerVer != other.playerVer) return false
        if (playerOs != other.playerOs) return false
        if (playerOsVer != other.playerOsVer) return false
        if (deviceName != other.deviceName) return false
        if (assetType != other.assetType) return false
        if (streamType != other.streamType) return false
        // Arrays compare by reference with !=, so capabilities needs contentEquals.
        if (!capabilities.contentEquals(other.capabilities)) return false
        if (assetId != other.assetId) return false
        if (netType != other.netType) return false
        if (streamId != other.streamId) return false
        if (streamProviderId != other.streamProviderId) return false

        return true
    }

    /**
     * Uses the same fields as equals, combined with the usual 31 multiplier; null stream ids add
     * 0, and capabilities use contentHashCode to stay consistent with contentEquals.
     */
    override fun hashCode(): Int {
        var result = playerName.hashCode()
        result = 31 * result + playerVer.hashCode()
        result = 31 * result + playerOs.hashCode()
        result = 31 * result + playerOsVer.hashCode()
        result = 31 * result + deviceName.hashCode()
        result = 31 * result + assetType.hashCode()
        result = 31 * result + streamType.hashCode()
        result = 31 * result + capabilities.contentHashCode()
        result = 31 * result + assetId.hashCode()
        result = 31 * result + netType.hashCode()
        result = 31 * result + (streamId?.hashCode() ?: 0)
        result = 31 * result + (streamProviderId?.hashCode() ?: 0)
        return result
    }

    companion object Factory {
        /**
         * Copies ClientInfo and MediaItem values in constructor order; a null assetId becomes an
         * empty string, and netType is always passed as empty.
         */
        fun create(
            mediaItem: MediaItem,
            playerInfo: ClientInfo,
            capabilities: Array<String>,
        ): NewSessionProps {
            return NewSessionProps(
                playerInfo.playerName,
                playerInfo.playerVersion,
                playerInfo.playerOs,
                playerInfo.playerOsVersion,
                playerInfo.deviceName,
                mediaItem.assetId ?: "",
                mediaItem.assetType,
                mediaItem.streamType,
                mediaItem.streamId,
                mediaItem.streamProviderId,
                "",
                capabilities,
            )
        }
    }
}

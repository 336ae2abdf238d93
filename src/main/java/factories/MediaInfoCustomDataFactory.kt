package factories

import com.lanvonex.cast.api.model.CastPlayableInfo

/**
 * The custom data sent along with a cast MediaInfo, so that the app can tell later which playable
 * a cast session shows.
 */
class MediaInfoCustomDataFactory {
    fun create(info: CastPlayableInfo): Map<String, Any?> =
        mapOf("id" to info.id, "type" to info.javaClass.simpleName, "startTime" to info.startTime, "endTime" to info.endTime, "live" to info.isLive)
}

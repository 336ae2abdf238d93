package factories

import com.google.android.gms.cast.MediaInfo
import com.google.gson.Gson
import com.lanvonex.cast.api.model.CastPlayableInfo
import org.json.JSONObject

/**
 * Starts a MediaInfo.Builder for a playable: its content id, live or buffered stream, and the
 * custom data as JSON.
 */
class MediaInfoBuilderFactory(private val contentIdFactory: ContentIdFactory, private val gson: Gson) {
    fun createBuilder(info: CastPlayableInfo, customData: Map<String, Any?>): MediaInfo.Builder =
        MediaInfo.Builder(contentIdFactory.create(info))
            .setStreamType(if (info.isLive) MediaInfo.STREAM_TYPE_LIVE else MediaInfo.STREAM_TYPE_BUFFERED)
            .setCustomData(JSONObject(gson.toJson(customData)))
}

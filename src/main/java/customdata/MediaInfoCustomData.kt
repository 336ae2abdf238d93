package customdata

import castdata.ContentDataSource
import com.google.gson.annotations.SerializedName

/**
 * The custom data a cast MediaInfo carries, as MediaInfoCustomDataFactory writes it: the content's
 * id and info type, its time window and whether it is live.
 */
class MediaInfoCustomData(
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: String,
    @SerializedName("startTime") val startTime: Long,
    @SerializedName("endTime") val endTime: Long,
    @SerializedName("live") val isLive: Boolean
) {
    val dataSource: ContentDataSource
        get() = ContentDataSource(id)
}

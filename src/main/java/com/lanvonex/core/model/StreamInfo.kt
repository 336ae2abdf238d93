package com.lanvonex.core.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * The "stream" of a zapi watch response: where to play it from, its padding, ad breaks and whether
 * forward seeking is allowed. Parcelled as its JSON.
 */
class StreamInfo : Parcelable {
    @SerializedName("url")
    var url: String? = null

    @SerializedName("cast_url")
    var castUrl: String? = null

    @SerializedName("watch_urls")
    var watchUrlList: MutableList<WatchUrl>? = null

    @SerializedName("padding")
    var paddingInfo: PaddingInfo = PaddingInfo(0, 0)

    @SerializedName("forward_seeking_allowed")
    var isForwardSeekingAllowed: Boolean = true

    @SerializedName("schedule")
    var scheduleList: List<Schedule>? = null

    @SerializedName("ads")
    var adInfoList: List<AdInfo>? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(Gson().toJson(this))

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StreamInfo> {
            override fun createFromParcel(parcel: Parcel): StreamInfo = Gson().fromJson(parcel.readString(), StreamInfo::class.java)
            override fun newArray(size: Int): Array<StreamInfo?> = arrayOfNulls(size)
        }
    }
}

/**
 * One stream address; [maxBitrate] orders the addresses from lowest to highest quality.
 */
data class WatchUrl(
    @SerializedName("url") val url: String,
    @SerializedName("license_url") val licenseUrl: String?,
    @SerializedName("max_bitrate") val maxBitrate: Long
) : Comparable<WatchUrl> {
    override fun compareTo(other: WatchUrl): Int = maxBitrate.compareTo(other.maxBitrate)
}

/**
 * The padding recorded before and after a program, in seconds on the wire.
 */
data class PaddingInfo(
    @SerializedName("pre") val preSeconds: Long,
    @SerializedName("post") val postSeconds: Long
) {
    val pre: java.time.Duration get() = java.time.Duration.ofSeconds(preSeconds)
    val post: java.time.Duration get() = java.time.Duration.ofSeconds(postSeconds)
}

/**
 * A program slot of the stream with its ad breaks.
 */
data class Schedule(
    @SerializedName("program_id") val programId: String?,
    @SerializedName("ad_breaks") val adBreaks: List<StreamAdBreaksInfo>
)

/**
 * One ad break of a schedule; [adBreakStart] is its position in the stream in milliseconds.
 */
data class StreamAdBreaksInfo(
    @SerializedName("start") val adBreakStart: Long?,
    @SerializedName("duration") val duration: Long?,
    @SerializedName("watched") val isWatched: Boolean = false,
    @SerializedName("tracked") val isTracked: Boolean = false
)

/**
 * An ad the stream announces (a pause ad or a break ad), by its type and address.
 */
data class AdInfo(
    @SerializedName("type") val videoAdType: String?,
    @SerializedName("url") val vastUrl: String?,
    /** True when the channel plays its own ads in the stream. */
    @SerializedName("channel_ad") val hasChannelAd: Boolean? = null
)

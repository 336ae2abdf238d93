/*
 * Carries what the player needs to start a VOD episode: the playable data, an optional status, the
 * tracking object, a start position, whether cast connect is used and optional stream properties.
 * It writes its own Parcel form instead of using generated code. @JvmOverloads lets Java callers
 * omit the trailing defaults.
 */
package com.lanvonex.core.model.watchintent

import android.os.Parcel
import android.os.Parcelable
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.player.types.VodEpisodePlayableData
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.playbacksdk.media.StreamProperties

/**
 * Parcelable arguments for a VOD episode; a startPositionAfterPadding of -1 resumes from the saved position.
 */
data class VodEpisodeWatchIntentParams @JvmOverloads constructor(
    val vodEpisodePlayableData: VodEpisodePlayableData,
    val vodStatus: VodStatus?,
    override val trackingObject: Tracking.TrackingObject?,
    val startPositionAfterPadding: Long = -1,
    val isCastConnect: Boolean = false,
    val streamProperties: StreamProperties? = null
) : WatchIntentParams(trackingObject) {

    /**
     * Parcels are read back strictly in write order, so this sequence must match createFromParcel
     * field for field; reordering or adding a field on only one side shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(vodEpisodePlayableData, flags)
        parcel.writeParcelable(vodStatus, flags)
        parcel.writeParcelable(trackingObject, flags)
        parcel.writeLong(startPositionAfterPadding)
        // A Parcel has no plain boolean writer here, so the flag is stored as 1 or 0 and read back
        // as != 0.
        parcel.writeInt(if (isCastConnect) 1 else 0)
        parcel.writeParcelable(streamProperties, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VodEpisodeWatchIntentParams> {
            override fun createFromParcel(parcel: Parcel): VodEpisodeWatchIntentParams {
                // This class's loader is used so that the nested Parcelables of app classes can be
                // found when they are read back.
                val loader = VodEpisodeWatchIntentParams::class.java.classLoader
                // The playable data is required, hence the !! on the first read; the status,
                // tracking object and stream properties may come back null, as they were written.
                return VodEpisodeWatchIntentParams(
                    parcel.readParcelable(loader)!!,
                    parcel.readParcelable(loader),
                    parcel.readParcelable(loader),
                    parcel.readLong(),
                    parcel.readInt() != 0,
                    parcel.readParcelable(loader)
                )
            }

            // newArray is needed by the Parcelable.Creator contract for typed arrays; it returns
            // an array of nulls of the given size.
            override fun newArray(size: Int): Array<VodEpisodeWatchIntentParams?> = arrayOfNulls(size)
        }
    }
}

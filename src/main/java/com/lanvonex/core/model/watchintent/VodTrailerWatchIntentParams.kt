/*
 * Carries what the player needs to start a VOD trailer: the trailer info, tracking, a start
 * position and the cast connect flag. It writes its own Parcel form, in which the trailer info
 * travels as a Gson JSON string rather than as a Parcelable.
 */
package com.lanvonex.core.model.watchintent

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.lanvonex.core.model.VodTrailerInfo
import com.lanvonex.core.tracking.Tracking

/**
 * Parcelable arguments for a VOD trailer; a startPositionAfterPadding of -1 starts at the beginning.
 */
data class VodTrailerWatchIntentParams @JvmOverloads constructor(
    val vodTrailerInfo: VodTrailerInfo,
    override val trackingObject: Tracking.TrackingObject?,
    val startPositionAfterPadding: Long = -1,
    val isCastConnect: Boolean = false
) : WatchIntentParams(trackingObject) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The trailer info is written as Gson JSON text, and createFromParcel rebuilds it with
        // fromJson.
        parcel.writeString(Gson().toJson(vodTrailerInfo))
        parcel.writeParcelable(trackingObject, flags)
        parcel.writeLong(startPositionAfterPadding)
        // The boolean is stored as 1 or 0; createFromParcel reads any non-zero value as true.
        parcel.writeInt(if (isCastConnect) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VodTrailerWatchIntentParams> {
            override fun createFromParcel(parcel: Parcel): VodTrailerWatchIntentParams {
                val loader = VodTrailerWatchIntentParams::class.java.classLoader
                // The arguments are read in the order writeToParcel wrote them: JSON string,
                // tracking object, long position, int flag.
                return VodTrailerWatchIntentParams(
                    Gson().fromJson(parcel.readString(), VodTrailerInfo::class.java),
                    parcel.readParcelable(loader),
                    parcel.readLong(),
                    parcel.readInt() != 0
                )
            }

            // Returns an array of nulls of the given size, as the Parcelable.Creator contract
            // requires.
            override fun newArray(size: Int): Array<VodTrailerWatchIntentParams?> = arrayOfNulls(size)
        }
    }
}

/*
 * Carries the arguments for a live watch intent across Android parcels: channel id, tracking
 * object, preview and cast-connect flags. createFromParcel must read fields in the same order
 * writeToParcel writes them, and each boolean is stored as an int, 1 or 0.
 */
package com.lanvonex.core.model.watchintent

import android.os.Parcel
import android.os.Parcelable
import com.lanvonex.core.tracking.Tracking

data class LiveWatchIntentParams @JvmOverloads constructor(
    val cid: String,
    override val trackingObject: Tracking.TrackingObject?,
    val isPreview: Boolean = false,
    val isCastConnect: Boolean = false
) : WatchIntentParams(trackingObject) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cid)
        parcel.writeParcelable(trackingObject, flags)
        parcel.writeInt(if (isPreview) 1 else 0)
        parcel.writeInt(if (isCastConnect) 1 else 0)
    }

    override fun describeContents(): Int = 0

    /**
     * Reading order must match writing order. A null channel id makes readString()!! throw.
     */
    class Creator : Parcelable.Creator<LiveWatchIntentParams> {
        override fun createFromParcel(parcel: Parcel): LiveWatchIntentParams {
            return LiveWatchIntentParams(
                parcel.readString()!!,
                parcel.readParcelable(LiveWatchIntentParams::class.java.classLoader),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<LiveWatchIntentParams?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LiveWatchIntentParams> = Creator()
    }
}

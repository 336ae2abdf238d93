/*
 * Carries the inputs of a timeshift request through a Parcel. writeToParcel stores the fields in a
 * fixed order and CREATOR reads them back in that same order, so the two must always change
 * together.
 */
package com.lanvonex.core.model.watchintent

import android.os.Parcel
import android.os.Parcelable
import com.lanvonex.core.tracking.Tracking

data class TimeshiftWatchIntentParams(
    val cid: String,
    override val trackingObject: Tracking.TrackingObject?,
    val startPositionInMs: Long,
    val timeshiftRegisteredAtTimeInSecs: Int,
    val playWhenReady: Boolean = true,
    val isCastConnect: Boolean = false,
) : WatchIntentParams(trackingObject) {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(cid)
            writeParcelable(trackingObject, flags)
            writeLong(startPositionInMs)
            writeInt(timeshiftRegisteredAtTimeInSecs)
            // Booleans travel as ints, 1 for true and 0 for false, and the reader treats any
            // nonzero value as true.
            writeInt(if (playWhenReady) 1 else 0)
            writeInt(if (isCastConnect) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<TimeshiftWatchIntentParams> {
        /**
         * Each read must match the write order exactly, because one misplaced read shifts every
         * field after it. A null cid makes the non-null assertion throw.
         */
        override fun createFromParcel(parcel: Parcel): TimeshiftWatchIntentParams = TimeshiftWatchIntentParams(
            cid = parcel.readString()!!,
            trackingObject = parcel.readParcelable(TimeshiftWatchIntentParams::class.java.classLoader),
            startPositionInMs = parcel.readLong(),
            timeshiftRegisteredAtTimeInSecs = parcel.readInt(),
            playWhenReady = parcel.readInt() != 0,
            isCastConnect = parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<TimeshiftWatchIntentParams?> {
            return arrayOfNulls(size)
        }
    }
}

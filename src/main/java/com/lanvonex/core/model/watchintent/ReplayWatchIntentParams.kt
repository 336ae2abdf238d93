/*
 * Carries the caller-supplied part of a replay request through a Parcel. writeToParcel and
 * Creator.createFromParcel must use the same field order: program, tracking object, start
 * position, then three flags. Each flag is stored as an int, 1 for true and 0 for false.
 */
package com.lanvonex.core.model.watchintent

import android.os.Parcel
import android.os.Parcelable
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.tracking.Tracking

data class ReplayWatchIntentParams @JvmOverloads constructor(
    val programInfo: ProgramInfo,
    override val trackingObject: Tracking.TrackingObject?,
    val startPositionAfterPadding: Long = -1,
    val allowReplayAd: Boolean,
    val playWhenReady: Boolean = true,
    val isCastConnect: Boolean = false
) : WatchIntentParams(
    trackingObject = trackingObject
) {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReplayWatchIntentParams> = Creator()
    }

    class Creator : Parcelable.Creator<ReplayWatchIntentParams> {
        /**
         * programInfo is forced non-null with !!, so reading a parcel that holds a null program
         * throws. The tracking object may come back null.
         */
        override fun createFromParcel(parcel: Parcel): ReplayWatchIntentParams = ReplayWatchIntentParams(
            programInfo = parcel.readParcelable<ProgramInfo>(ReplayWatchIntentParams::class.java.classLoader)!!,
            trackingObject = parcel.readParcelable(ReplayWatchIntentParams::class.java.classLoader),
            startPositionAfterPadding = parcel.readLong(),
            allowReplayAd = parcel.readInt() != 0,
            playWhenReady = parcel.readInt() != 0,
            isCastConnect = parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<ReplayWatchIntentParams?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(programInfo, flags)
        parcel.writeParcelable(trackingObject, flags)
        parcel.writeLong(startPositionAfterPadding)
        parcel.writeInt(if (allowReplayAd) 1 else 0)
        parcel.writeInt(if (playWhenReady) 1 else 0)
        parcel.writeInt(if (isCastConnect) 1 else 0)
    }

    override fun describeContents(): Int = 0
}

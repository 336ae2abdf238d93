/*
 * Carries the recording playback request across a Parcel. writeToParcel writes the recording, the
 * tracking object, the start position and two booleans encoded as ints. Creator reads these values
 * back in exactly that order, so the write order and read order must always change together.
 */
package com.lanvonex.core.model.watchintent

import android.os.Parcel
import android.os.Parcelable
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.tracking.Tracking

data class RecordingWatchIntentParams @JvmOverloads constructor(
    val recordingInfo: RecordingInfo,
    override val trackingObject: Tracking.TrackingObject?,
    val startPositionAfterPadding: Long,
    val playWhenReady: Boolean,
    val isCastConnect: Boolean = false
) : WatchIntentParams(trackingObject) {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(recordingInfo, flags)
        out.writeParcelable(trackingObject, flags)
        out.writeLong(startPositionAfterPadding)
        out.writeInt(if (playWhenReady) 1 else 0)
        out.writeInt(if (isCastConnect) 1 else 0)
    }

    class Creator : Parcelable.Creator<RecordingWatchIntentParams> {

        override fun createFromParcel(parcel: Parcel): RecordingWatchIntentParams {
            // recordingInfo is forced non-null with !!, so a parcel holding null there throws.
            // trackingObject may come back null. Any non-zero int is read as true.
            return RecordingWatchIntentParams(
                recordingInfo = parcel.readParcelable(RecordingWatchIntentParams::class.java.classLoader)!!,
                trackingObject = parcel.readParcelable(RecordingWatchIntentParams::class.java.classLoader),
                startPositionAfterPadding = parcel.readLong(),
                playWhenReady = parcel.readInt() != 0,
                isCastConnect = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<RecordingWatchIntentParams?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecordingWatchIntentParams> = Creator()
    }
}

/*
 * Holds the data needed to start watching one VOD movie and lets Android carry it across
 * components as a Parcel. writeToParcel and the nested Creator form one wire format that both
 * sides must follow in the same order: movie, status, term, tracking object, start position, cast
 * flag, stream properties. Both nullable model objects are guarded by a presence int, while the
 * tracking object and stream properties rely on Parcel's own null handling in writeParcelable and
 * readParcelable.
 */
package com.lanvonex.core.model.watchintent

import android.os.Parcel
import android.os.Parcelable
import com.lanvonex.core.model.Term
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.playbacksdk.media.StreamProperties

data class VodMovieWatchIntentParams @JvmOverloads constructor(
    val vodMovie: VodMovie,
    val vodStatus: VodStatus?,
    val svodTerm: Term?,
    override val trackingObject: Tracking.TrackingObject?,
    val startPositionAfterPadding: Long,
    val isCastConnect: Boolean = false,
    val streamProperties: StreamProperties? = null
) : WatchIntentParams(trackingObject) {
    /**
     * Returns 0 because no field needs special marshalling such as a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        vodMovie.writeToParcel(parcel, flags)
        // A leading int marks whether the nullable value follows
        if (vodStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            vodStatus.writeToParcel(parcel, flags)
        }
        if (svodTerm == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            svodTerm.writeToParcel(parcel, flags)
        }
        parcel.writeParcelable(trackingObject, flags)
        parcel.writeLong(startPositionAfterPadding)
        // Parcel has no boolean writer here, so the flag is stored as 1 or 0 and read back as true
        // for any non-zero int.
        parcel.writeInt(if (isCastConnect) 1 else 0)
        parcel.writeParcelable(streamProperties, flags)
    }

    class Creator : Parcelable.Creator<VodMovieWatchIntentParams> {
        /**
         * Arguments are evaluated top to bottom, so reads happen in exactly the write order.
         * Adding, removing or reordering a field on one side without the other shifts every later
         * read to the wrong offset.
         */
        override fun createFromParcel(parcel: Parcel) = VodMovieWatchIntentParams(
            vodMovie = VodMovie.CREATOR.createFromParcel(parcel),
            vodStatus = if (parcel.readInt() == 0) null else VodStatus.CREATOR.createFromParcel(parcel),
            svodTerm = if (parcel.readInt() == 0) null else Term.CREATOR.createFromParcel(parcel),
            trackingObject = parcel.readParcelable<Tracking.TrackingObject>(VodMovieWatchIntentParams::class.java.classLoader),
            startPositionAfterPadding = parcel.readLong(),
            isCastConnect = parcel.readInt() != 0,
            streamProperties = parcel.readParcelable<StreamProperties>(VodMovieWatchIntentParams::class.java.classLoader)
        )

        override fun newArray(size: Int) = arrayOfNulls<VodMovieWatchIntentParams?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VodMovieWatchIntentParams> = Creator()
    }
}

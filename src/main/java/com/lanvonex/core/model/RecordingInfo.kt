/*
 * Models a cloud recording as a ProgramBaseInfo so it can stand where programs are used, and
 * parcels it by hand. The program-detail fields have no source here, and seriesId forwards
 * tvSeriesId. writeToParcel and CREATOR must stay in step: they move the fifteen constructor
 * fields in constructor order, with booleans as the ints 1 or 0. durationInMillis keeps the
 * interface default of end minus start.
 */
package com.lanvonex.core.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A cloud recording as stored in the recordings table (see RecordingCursorMapper for the columns).
 */
data class RecordingInfo(
    val id: Long,
    override val cid: String?,
    override val startInMillis: Long,
    override val endInMillis: Long,
    override val programId: Long,
    override val title: String?,
    override val episodeTitle: String?,
    val imageUrl: String?,
    val isPartial: Boolean,
    val level: String?,
    override val imageToken: String?,
    val tvSeriesId: Int,
    override val isDalnoVikEligible: Boolean,
    val isResumeAllowed: Boolean,
    val expiration: String?,
) : ProgramBaseInfo, Parcelable {

    /**
     * A recording row has no description, categories, genres, age rating or production data, so
     * these getters always return null.
     */
    override val description: String? get() = null
    override val categoryList: List<String>? get() = null
    override val genresList: List<String>? get() = null
    override val fsk: String? get() = null
    override val productionYear: Int? get() = null
    override val productionCountryCode: String? get() = null

    override val seriesId: Int
        get() = tvSeriesId

    override fun describeContents() = 0

    /**
     * A field added to the constructor must be written here and read at the same position in
     * createFromParcel, or every later value shifts into the wrong field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(cid)
        dest.writeLong(startInMillis)
        dest.writeLong(endInMillis)
        dest.writeLong(programId)
        dest.writeString(title)
        dest.writeString(episodeTitle)
        dest.writeString(imageUrl)
        dest.writeInt(if (isPartial) 1 else 0)
        dest.writeString(level)
        dest.writeString(imageToken)
        dest.writeInt(tvSeriesId)
        dest.writeInt(if (isDalnoVikEligible) 1 else 0)
        dest.writeInt(if (isResumeAllowed) 1 else 0)
        dest.writeString(expiration)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RecordingInfo> {
            // Arguments follow the write order exactly; a boolean is true only when its int is
            // exactly 1.
            override fun createFromParcel(p: Parcel) = RecordingInfo(
                p.readLong(), p.readString(), p.readLong(), p.readLong(), p.readLong(), p.readString(),
                p.readString(), p.readString(), p.readInt() == 1, p.readString(), p.readString(), p.readInt(),
                p.readInt() == 1, p.readInt() == 1, p.readString(),
            )

            override fun newArray(size: Int) = arrayOfNulls<RecordingInfo>(size)
        }
    }
}

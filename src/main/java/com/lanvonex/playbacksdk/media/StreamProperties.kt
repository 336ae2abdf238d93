/*
 * Carries the chosen quality, stream type, E-AC-3 flag, optional HDR type and optional cast stream
 * type through an Android Parcel. Enums go out by name and come back through valueOf.
 */
package com.lanvonex.playbacksdk.media

import android.os.Parcel
import android.os.Parcelable

data class StreamProperties(
    val quality: VideoQuality,
    val streamType: StreamType2,
    val eac3Enabled: Boolean,
    val hdrType: String? = null,
    val castStreamType: StreamType2? = null
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(quality.name)
        out.writeString(streamType.name)
        out.writeInt(if (eac3Enabled) 1 else 0)
        out.writeString(hdrType)
        // A 0/1 marker tells the reader whether a cast type name follows.
        if (castStreamType == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeString(castStreamType.name)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<StreamProperties> {
        override fun newArray(size: Int): Array<StreamProperties?> = arrayOfNulls(size)
        /**
         * Reads in exactly the order writeToParcel wrote; an unmatched name makes valueOf throw.
         */
        override fun createFromParcel(parcel: Parcel) = StreamProperties(
            quality = VideoQuality.valueOf(parcel.readString()!!),
            streamType = StreamType2.valueOf(parcel.readString()!!),
            eac3Enabled = parcel.readInt() != 0,
            hdrType = parcel.readString(),
            castStreamType = if (parcel.readInt() == 0)
                null
            else
                StreamType2.valueOf(parcel.readString()!!),
        )
    }
}

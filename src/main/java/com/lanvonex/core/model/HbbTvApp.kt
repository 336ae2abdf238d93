/*
 * Holds an HbbTV app's id and url and parcels them by hand, as two strings written and read back
 * in the same order.
 */
package com.lanvonex.core.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * An HbbTV application that a live watch response announces for its channel.
 */
data class HbbTvApp(
    @SerializedName("id") val id: String?,
    @SerializedName("url") val url: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(url)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HbbTvApp> {
            // Reads in the order writeToParcel wrote, id first and then url; swapping either side
            // would silently swap the two fields.
            override fun createFromParcel(parcel: Parcel) = HbbTvApp(parcel.readString(), parcel.readString())
            override fun newArray(size: Int): Array<HbbTvApp?> = arrayOfNulls(size)
        }
    }
}

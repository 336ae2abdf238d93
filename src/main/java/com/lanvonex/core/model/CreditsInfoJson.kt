package com.lanvonex.core.model

import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.lanvonex.core.model.programinfo.Person
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * The credits of a program, kept as the JSON text the backend sent ({"cast": [...], "crew": [...]})
 * so that they can be stored in one database column.
 */
@Parcelize
data class CreditsInfoJson(val json: String?) : Parcelable {

    private class Credits(
        @SerializedName("cast") val cast: List<Person>?,
        @SerializedName("crew") val crew: List<Person>?,
    )

    @IgnoredOnParcel
    private val credits: Credits? by lazy {
        try {
            json?.let { Gson().fromJson(it, Credits::class.java) }
        } catch (e: JsonSyntaxException) {
            null
        }
    }

    /** Empty when there is no JSON or it is malformed. */
    val cast: List<Person>
        get() = credits?.cast.orEmpty()

    val crew: List<Person>
        get() = credits?.crew.orEmpty()
}

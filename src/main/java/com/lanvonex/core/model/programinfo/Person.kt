package com.lanvonex.core.model.programinfo

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A member of a program's cast or crew. */
@Parcelize
data class Person(
    @field:SerializedName("name") val name: String?,
    @field:SerializedName("role") val role: String?,
    @field:SerializedName("image_url") val imageUrl: String?,
) : Parcelable

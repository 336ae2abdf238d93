/*
 * Image orientation as Gson reads it; UNKNOWN carries no backend name.
 */
package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

enum class ImageStyle {
    @SerializedName("landscape") LANDSCAPE,
    @SerializedName("portrait") PORTRAIT,
    UNKNOWN
}

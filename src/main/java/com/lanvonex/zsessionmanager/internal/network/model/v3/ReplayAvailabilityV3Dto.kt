/*
 * Lists replay availability states that Gson maps from the lowercase JSON strings named in each
 * JsonField annotation.
 */
package com.lanvonex.zsessionmanager.internal.network.model.v3

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

@Keep
enum class ReplayAvailabilityV3Dto {

    @JsonField("available")
    AVAILABLE,

    @JsonField("unavailable")
    UNAVAILABLE,

    @JsonField("needs_activation")
    NEEDS_ACTIVATION,

    @JsonField("subscribable")
    SUBSCRIBABLE
}

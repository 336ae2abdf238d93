package com.lanvonex.mobile.models.cast

import P3.c_2

/**
 * Both fields are nullable, so callers must handle a missing id or language code.
 */
data class MediaTrackItem(
    @c_2("id")
    val id: String?,
    @c_2("languageCode")
    val languageCode: String?
)

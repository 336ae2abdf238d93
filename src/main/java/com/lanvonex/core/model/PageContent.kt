package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/** The display settings of a hub page element. */
data class PageContent(
    @field:SerializedName("style") val pageStyle: PageStyle?,
    @field:SerializedName("per_page") val perPage: Int,
    @field:SerializedName("hide_description") val hideDescriptionFlag: Boolean,
)

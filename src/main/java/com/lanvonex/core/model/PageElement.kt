package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/** One element (lane) of a hub page: the content it shows and how. */
data class PageElement(
    @field:SerializedName("type") val elementType: ElementType?,
    @field:SerializedName("content_id") val elementContentId: String?,
    @field:SerializedName("orientation") val teasableType: Int,
    @field:SerializedName("content") val pageContent: PageContent,
)

package com.lanvonex.core.service.response

import com.google.gson.annotations.SerializedName
import com.lanvonex.core.model.PageElement

/** GET zapi/v2/cached/{pgHash}/pages/{pageId}: a hub page and its elements in display order. */
data class PageResponse(
    @field:SerializedName("public_id") val publicId: String,
    @field:SerializedName("title") val title: String?,
    @field:SerializedName("elements") val elements: List<PageElement>,
    @field:SerializedName("sub_navigation_public_id") val subNavigationPublicId: String?,
    @field:SerializedName("display_empty_recordings") val displayEmptyRecordings: Boolean,
    @field:SerializedName("number_of_recordings_enabled") val isNumberOfRecordingsEnabled: Boolean,
)

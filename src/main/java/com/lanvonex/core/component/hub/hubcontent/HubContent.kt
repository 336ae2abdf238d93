package com.lanvonex.core.component.hub.hubcontent

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A teaser collection opened on its own (drill-down): its id and the title to show. */
@Parcelize
data class HubContent(
    val id: String,
    val title: String? = null,
    val programId: String? = null,
) : Parcelable {
    /** Without a collection id there is nothing to load. */
    val isEmpty: Boolean
        get() = id.isBlank()
}

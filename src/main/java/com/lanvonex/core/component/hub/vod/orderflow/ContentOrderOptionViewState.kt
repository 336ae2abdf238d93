package com.lanvonex.core.component.hub.vod.orderflow

import android.os.Parcelable
import com.lanvonex.android.coremodule.model.vod.VodType
import kotlinx.parcelize.Parcelize

/** The kind of order (buy or rent) the user picked for one piece of content. */
@Parcelize
data class ContentOrderOptionViewState(
    val vodId: String,
    val vodType: VodType,
) : Parcelable

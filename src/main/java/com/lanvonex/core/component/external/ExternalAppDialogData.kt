package com.lanvonex.core.component.external

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the dialog offering to open content in another app shows: the app, its package, the link. */
@Parcelize
data class ExternalAppDialogData(
    val appName: String,
    val packageName: String,
    val url: String?,
) : Parcelable

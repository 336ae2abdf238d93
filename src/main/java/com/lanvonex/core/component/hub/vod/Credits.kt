package com.lanvonex.core.component.hub.vod

import android.os.Parcelable
import com.lanvonex.core.model.programinfo.Person
import kotlinx.parcelize.Parcelize

/** The credits tab of a VOD title's details: its cast and crew. */
@Parcelize
data class Credits(val persons: List<Person>) : Parcelable

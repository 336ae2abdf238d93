/*
 * Parcelable record of one VOD episode's identity, display text, image token, duration, term and
 * series/season position, with Parcelize generating the parceling code.
 */
package com.lanvonex.core.player.types

import android.os.Parcelable
import com.lanvonex.core.model.Term
import kotlinx.parcelize.Parcelize

@Parcelize
data class VodEpisodePlayableData(
    val id: String,
    val title: String,
    val subtitle: String,
    val imageToken: String?,
    val durationInMillis: Long,
    val term: Term?,
    val seriesId: String,
    val seasonId: String,
    val episodeNo: Int?,
    val seasonNo: Int?
) : Parcelable

package com.lanvonex.core.model

/**
 * A VOD episode seen as a program, so the player can show it like a broadcast: it has no channel
 * and no series, starts at 0 and lasts its runtime.
 */
data class VodEpisodeInfo(
    override val title: String?,
    override val episodeTitle: String?,
    override val imageToken: String?,
    override val endInMillis: Long,
) : ProgramBaseInfo {
    override val cid: String? get() = null
    override val programId: Long get() = -1L
    override val seriesId: Int get() = -1
    override val isDalnoVikEligible: Boolean get() = false
    override val startInMillis: Long get() = 0L
    override val description: String? get() = null
    override val categoryList: List<String>? get() = null
    override val genresList: List<String>? get() = null
    override val fsk: String? get() = null
    override val productionYear: Int? get() = null
    override val productionCountryCode: String? get() = null
}

package com.lanvonex.core.model

/**
 * The trailer of a VOD movie or season, played like a program: [id] and [teasableType] name the
 * title whose trailer the backend streams. A trailer has no channel, schedule or series.
 */
data class VodTrailerInfo(
    val id: String,
    val teasableType: TeasableType,
    override val title: String?,
    override val imageToken: String?,
    override val description: String?,
    val audioLanguages: List<String>?,
    val externalStreamId: String?,
) : ProgramBaseInfo {
    override val cid: String? get() = null
    override val episodeTitle: String? get() = null
    override val programId: Long get() = 0L
    override val seriesId: Int get() = 0
    override val isDalnoVikEligible: Boolean get() = false
    override val startInMillis: Long get() = 0L
    override val endInMillis: Long get() = 0L
    override val categoryList: List<String>? get() = null
    override val genresList: List<String>? get() = null
    override val fsk: String? get() = null
    override val productionYear: Int? get() = null
    override val productionCountryCode: String? get() = null

    /** Builds the trailer info of a movie or a season. */
    class Factory {
        fun crateFromVodMovie(vodMovie: VodMovie) = VodTrailerInfo(
            vodMovie.id, TeasableType.VOD_MOVIE, vodMovie.title, vodMovie.imageToken, vodMovie.description,
            vodMovie.audioLanguages, null,
        )

        fun crateFromVodSeason(vodSeason: VodSeason) = VodTrailerInfo(
            vodSeason.id, TeasableType.VOD_SEASON, vodSeason.title, vodSeason.imageToken, null,
            vodSeason.trailerAudioLanguages, vodSeason.trailerExternalStreamId,
        )
    }
}

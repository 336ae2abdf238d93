/*
 * Maps a VodMovie field by field onto VodMovieInfo, the program view the player shows.
 */
package com.lanvonex.core.model.vod

import com.lanvonex.core.model.VodMovie
import java.util.concurrent.TimeUnit

/** Builds the program view of a VOD movie for the player. */
class VodMovieInfoFactory {

    /**
     * The subtitle fills the episode title and the age rating fills fsk. The runtime in minutes
     * becomes the end time: 95 min gives 5700000 ms.
     */
    fun create(vodMovie: VodMovie): VodMovieInfo = VodMovieInfo(
        title = vodMovie.title,
        episodeTitle = vodMovie.subtitle,
        imageToken = vodMovie.imageToken,
        description = vodMovie.description,
        genresList = vodMovie.genres,
        fsk = vodMovie.ageRating,
        productionYear = vodMovie.year,
        endInMillis = TimeUnit.MINUTES.toMillis(vodMovie.runtimeInMinutes.toLong()),
    )
}

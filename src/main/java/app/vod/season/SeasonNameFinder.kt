/*
 * Returns the title of the first season containing the episode id; seasons with null episodes are
 * skipped, and an empty string is returned when nothing matches.
 */
package app.vod.season

class SeasonNameFinder {

    fun findSeasonName(params: EpisodeSeasonsParams): String {
        val season = params.seasons.firstOrNull { season ->
            season.episodes?.firstOrNull { it.id == params.episodeId } != null
        }

        return season?.title ?: ""
    }
}

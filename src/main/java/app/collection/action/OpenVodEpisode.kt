/*
 * An Action naming a VOD episode by its series, season and episode ids.
 */
package app.collection.action

data class OpenVodEpisode(
    val vodSeriesId: String,
    val vodSeasonId: String,
    val vodEpisodeId: String,
) : Action()

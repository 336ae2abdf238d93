package app.collection.action

import com.lanvonex.core.model.Teaser

/**
 * Opens the series that a teaser shows.
 */
data class OpenSeriesTeaser(val teaser: Teaser) : Action()

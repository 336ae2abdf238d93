/*
 * An Action for series details; recordingsOnly narrows what the view shows.
 */
package app.collection.action

data class OpenSeriesDetails(val seriesId: Int, val cid: String, val recordingsOnly: Boolean) : Action()

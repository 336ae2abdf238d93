/*
 * An Action to play a channel live, carrying its favorite flag.
 */
package app.collection.action

data class PlayLive(val cid: String, val isChannelFavorite: Boolean) : Action()

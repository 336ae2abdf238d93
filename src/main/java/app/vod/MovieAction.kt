/*
 * Enumerates seven movie actions, from playback and trailers to buying and renting.
 */
package app.vod

enum class MovieAction {
    PLAY,
    BOOKMARK,
    TRAILER,
    META_LAYER,
    BUY,
    RENT,
    HOW_TO_WATCH
}

package content

/**
 * Something the app can play: live channels, replays, recordings and VOD titles (see Playable).
 */
interface ContentItem

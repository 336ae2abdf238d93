package guide

/** What a hub page shows besides its lanes, e.g. the recordings list. */
interface GuideEntry

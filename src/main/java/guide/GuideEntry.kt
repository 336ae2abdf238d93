package guide

import emptystate.EmptyStateAction

/**
 * What a hub page shows besides its lanes, e.g. the recordings list; and what it shows while it
 * has nothing: an image, a title, a message and a button leading to [action].
 */
interface GuideEntry {
    val imageResId: Int
    val title: Int
    val message: Int
    val buttonText: Int
    val action: EmptyStateAction
}

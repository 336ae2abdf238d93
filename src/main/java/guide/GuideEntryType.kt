/*
 * Supplies each GuideEntry's resources as constructor values. RECORDINGS is the only entry, and
 * its empty-state button leads to OPEN_GUIDE.
 */
package guide

import com.lanvonex.core.R
import emptystate.EmptyStateAction

enum class GuideEntryType(
    override val imageResId: Int,
    override val title: Int,
    override val message: Int,
    override val buttonText: Int,
    override val action: EmptyStateAction,
) : GuideEntry {
    RECORDINGS(
        R.drawable.f1_empty_recordings,
        R.string.hub_recordings_empty_title,
        R.string.hub_recordings_empty_message,
        R.string.hub_recordings_empty_button,
        EmptyStateAction.OPEN_GUIDE,
    )
}

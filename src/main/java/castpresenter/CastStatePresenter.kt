package castpresenter

import com.lanvonex.easycast.CastCoordinator

/**
 * Presents the cast state that the coordinator derives.
 */
class CastStatePresenter(private val castCoordinator: CastCoordinator)

package localsource

import analytics.AnalyticsEvent
import app.tracking.api.EventTracker
import com.lanvonex.ztracker.zolagus.core.ZolagusEvent
import database.ZolagusDao
import mapping.ZolagusEventMapper
import trackerlogging.ZTrackerLogger

/**
 * The stored events of a tracker. A request for a time window also drops what is older than the
 * window (already sent) and what has expired.
 */
class ZolagusLocalSource(
    private val eventMapper: ZolagusEventMapper,
    private val eventEntityMapper: ZolagusEventEntityMapper,
    private val dao: ZolagusDao,
    private val logger: ZTrackerLogger,
) : EventTracker {

    private var userToken: String? = null

    override val startTime: Long = dao.oldestTimestamp() ?: System.currentTimeMillis()

    override fun getEvents(startTime: Long, endTime: Long): List<ZolagusEvent> {
        dao.deleteBefore(startTime)
        dao.deleteExpired(System.currentTimeMillis())
        return dao.eventsBetween(startTime, endTime).map(eventMapper::map)
    }

    override fun setUserToken(uniqueDeviceId: String) {
        userToken = uniqueDeviceId
    }

    override fun track(event: AnalyticsEvent) {
        dao.insert(eventEntityMapper.map(event, userToken))
        logger.log("stored ${event.name}")
    }
}

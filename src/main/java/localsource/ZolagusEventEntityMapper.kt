package localsource

import analytics.AnalyticsEvent
import mapping.EventParamsCodec
import com.lanvonex.ztracker.zolagus.core.EventConfig
import database.ZolagusEventEntity
import mapping.ParametersProvider
import java.util.concurrent.TimeUnit

/**
 * Turns a tracked event into the row it is stored as, stamped now and kept for the tracker's
 * retention days.
 */
class ZolagusEventEntityMapper(
    private val eventConfig: EventConfig,
    private val paramsEncoder: EventParamsCodec,
    private val parametersProvider: ParametersProvider,
) {
    fun map(event: AnalyticsEvent, userToken: String?): ZolagusEventEntity {
        val now = parametersProvider.now()
        return ZolagusEventEntity(
            id = parametersProvider.newId(),
            name = event.name,
            timestamp = now,
            params = paramsEncoder.encodeParams(event.params),
            expiresAt = now + TimeUnit.DAYS.toMillis(eventConfig.retentionDays.toLong()),
            userToken = userToken
        )
    }
}

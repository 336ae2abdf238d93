package mapping

import com.lanvonex.ztracker.zolagus.core.EventConfig
import com.lanvonex.ztracker.zolagus.core.ZolagusEvent
import database.ZolagusEventEntity

/**
 * Turns a stored event into the event that goes to the collector.
 */
class ZolagusEventMapper(
    private val eventConfig: EventConfig,
    private val paramsEncoder: EventParamsCodec,
    private val parametersProvider: ParametersProvider,
) {
    fun map(entity: ZolagusEventEntity): ZolagusEvent = eventConfig.createEvent(
        entity.id,
        entity.name,
        entity.timestamp,
        paramsEncoder.decodeParams(entity.params),
        parametersProvider
    )
}

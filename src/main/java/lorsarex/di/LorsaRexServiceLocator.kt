/*
 * Registers the factories for the tracking pipeline in this locator object and supplies the
 * serializers module for its event type. init must run after the config is placed in dependencies:
 * it reads the config, configures the base locator, then registers the parameters provider,
 * database, event mapper, event entity mapper and local source in that order, logging after each.
 * Every factory looks up its inputs inside its own block by unwrapping the stored Lazy, so each
 * entry it needs must be present when that block runs. Only the local source depends on other
 * entries registered here, and it is registered last.
 */
package lorsarex.di

import com.lanvonex.ztracker.zolagus.core.ZolagusEvent
import com.lanvonex.ztracker.zolagus.core.di.ZolagusServiceLocator
import com.lanvonex.ztracker.zolagus.pa.PaConfig as LorsaRexConfig
import com.lanvonex.ztracker.zolagus.pa.internal.LorsaRexEvent
import context.ContextProvider
import database.ZolagusDatabase
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.serializer
import localsource.ZolagusLocalSource as PaZolagusLocalSource
import localsource.ZolagusEventEntityMapper
import trackerlogging.ZTrackerLogger as Logger
import mapping.ParametersProvider
import mapping.ZolagusEventMapper
import analytics.AnalyticsParamsEncoder

object LorsaRexServiceLocator : ZolagusServiceLocator() {

    /**
     * LorsaRexEvent is the only ZolagusEvent subtype registered for polymorphic serialization
     * here.
     */
    override fun serializersModule(): SerializersModule = SerializersModule {
        polymorphic(ZolagusEvent::class) {
            subclass(LorsaRexEvent::class, serializer<LorsaRexEvent>())
        }
    }

    /**
     * LorsaRexConfig must be registered in dependencies before init is called.
     */
    fun init() {
        // A missing key or a value that is not a Lazy throws IllegalArgumentException; if the
        // forced value is of another type, the cast throws ClassCastException instead.
        val config = (dependencies[LorsaRexConfig::class] as? Lazy<*>
            ?: throw IllegalArgumentException("Unable to get dependency[${LorsaRexConfig::class.simpleName}]"))
            .value as LorsaRexConfig
        // The base locator is configured before any register call below.
        super.configure(config)

        val logger: Logger = config.logger
        // --- parameters provider ---
        registerParamsProvider()
        logger.log("LorsaRexServiceLocator[init] initialized parameters provider")

        // --- database source ---
        registerDatabaseSource()
        logger.log("LorsaRexServiceLocator[init] initialized zolagus database source")

        // --- event mapper ---
        registerEventMapper()
        logger.log("LorsaRexServiceLocator[init] initialized zolagus event mapper")

        // --- event entity mapper ---
        registerEventEntityMapper()
        logger.log("LorsaRexServiceLocator[init] initialized zolagus event entity mapper")

        // --- local source ---
        registerLocalSource()
        logger.log("LorsaRexServiceLocator[init] initialized zolagus local source")
    }

    private fun registerParamsProvider() {
        // This factory needs no lookups, and both mappers read this entry back later.
        register(ParametersProvider::class) {
            ParametersProvider()
        }
    }

    private fun registerDatabaseSource() {
        register(ZolagusDatabase::class) {
            // ContextProvider is never registered in this object, so it must already be in
            // dependencies when the database factory runs; ZolagusDatabase.create builds the
            // database from it.
            val contextProvider = (dependencies[ContextProvider::class] as? Lazy<*>
                ?: throw IllegalArgumentException("Unable to get dependency[${ContextProvider::class.simpleName}]"))
                .value as ContextProvider
            ZolagusDatabase.create(contextProvider)
        }
    }

    private fun registerEventEntityMapper() {
        register(ZolagusEventEntityMapper::class) {
            val config = (dependencies[LorsaRexConfig::class] as? Lazy<*>
                ?: throw IllegalArgumentException("Unable to get dependency[${LorsaRexConfig::class.simpleName}]"))
                .value as LorsaRexConfig
            // AnalyticsParamsEncoder is not registered in init, so it must already be in dependencies
            // when this factory runs.
            val paramsEncoder = (dependencies[AnalyticsParamsEncoder::class] as? Lazy<*>
                ?: throw IllegalArgumentException("Unable to get dependency[${AnalyticsParamsEncoder::class.simpleName}]"))
                .value as AnalyticsParamsEncoder
            val parametersProvider = (dependencies[ParametersProvider::class] as? Lazy<*>
                ?: throw IllegalArgumentException("Unable to get dependency[${ParametersProvider::class.simpleName}]"))
                .value as ParametersProvider
            // The entity mapper is built from config.params plus the encoder and provider, and the
            // local source later reads it back from dependencies.
            ZolagusEventEntityMapper(
                config.params,
                paramsEncoder,
                parametersProvider
            )
        }
    }

    private fun registerEventMapper() {
        // Takes the same three inputs as the entity mapper, looked up the same way.
        register(ZolagusEventMapper::class) {
            val config = (dependencies[LorsaRexConfig::class] as? Lazy<*>
                ?: throw IllegalArgumentException("Unable to get dependency[${LorsaRexConfig::class.simpleName}]"))
                .value as LorsaRexConfig
            val paramsEncoder = (dependencies[AnalyticsParamsEncoder::class] as? Lazy<*>
                ?: throw IllegalArgumentException("Unable to get dependency[${AnalyticsParamsEncoder::class.simpleName}]"))
                .value as AnalyticsParamsEncoder
            val parametersProvider = (dependencies[ParametersProvider::class] as? Lazy<*>
                ?: throw IllegalArgumentException("Unable to get dependency[${ParametersProvider::class.simpleName}]"))
                .value as ParametersProvider
            ZolagusEventMapper(
                config.params,
                paramsEncoder,
                parametersProvider
            )
        }
    }

    private fun registerLocalSource() {
        register(PaZolagusLocalSource::class) {
            val config = (dependencies[LorsaRexConfig::class] as? Lazy<*>
                ?: throw IllegalArgumentException("Unable to get dependency[${LorsaRexConfig::class.simpleName}]"))
                .value as LorsaRexConfig
            // Both mappers and the database are entries that init registers earlier, so if one is
            // missing, this lookup throws IllegalArgumentException naming its class.
            val eventEntityMapper = (dependencies[ZolagusEventEntityMapper::class] as? Lazy<*>
                ?: throw IllegalArgumentException("Unable to get dependency[${ZolagusEventEntityMapper::class.simpleName}]"))
                .value as ZolagusEventEntityMapper
            val eventMapper = (dependencies[ZolagusEventMapper::class] as? Lazy<*>
                ?: throw IllegalArgumentException("Unable to get dependency[${ZolagusEventMapper::class.simpleName}]"))
                .value as ZolagusEventMapper
            val database = (dependencies[ZolagusDatabase::class] as? Lazy<*>
                ?: throw IllegalArgumentException("Unable to get dependency[${ZolagusDatabase::class.simpleName}]"))
                .value as ZolagusDatabase
            // The local source receives the DAO from the database rather than the database itself,
            // and it shares the config's logger.
            PaZolagusLocalSource(
                eventMapper,
                eventEntityMapper,
                database.zolagusDao(),
                config.logger
            )
        }
    }
}

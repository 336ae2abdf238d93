/*
 * Registers factories for the ad event storage path in the inherited dependency map, and supplies
 * the serializer module for ad events. Calling init resolves AdZolagusConfig, so the config has to
 * be registered before init runs. init then hands the config to the base configure, runs the five
 * registration steps in sequence order and logs each one under the name at the same index. The
 * factory lambdas call resolve for their own inputs. SqlDriver and AnalyticsParamsEncoder are
 * registered nowhere in this object, so they must be present by the time those lambdas run.
 */
package ad.zolagus.locator

import com.lanvonex.ztracker.zolagus.ad.AdZolagusConfig
import com.lanvonex.ztracker.zolagus.ad.internal.AdZolagusEvent
import com.lanvonex.ztracker.zolagus.core.ZolagusEvent
import com.lanvonex.ztracker.zolagus.core.di.ZolagusServiceLocator
import database.ZolagusDatabase
import analytics.AnalyticsParamsEncoder
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.serializer
import localsource.ZolagusEventEntityMapper
import localsource.ZolagusLocalSource
import mapping.ParametersProvider
import mapping.ZolagusEventMapper
import app.cash.sqldelight.db.SqlDriver

object AdZolagusServiceLocator : ZolagusServiceLocator() {
    // Looks up a registered lazy dependency and fails if it is missing.
    private inline fun <reified T : Any> resolve(): T {
        // The safe cast means that an entry which is absent and an entry which is not a Lazy both
        // end in the same IllegalArgumentException.
        val dependency = dependencies[T::class] as? Lazy<*>
            ?: throw IllegalArgumentException("Unable to get dependency[${T::class.simpleName}]")
        // Reading value runs the stored initializer if it has not run yet. Because T is reified
        // the cast is checked, so a value of another type throws ClassCastException here.
        return dependency.value as T
    }

    private fun registerParametersProvider() {
        register(ParametersProvider::class) {
            ParametersProvider()
        }
    }

    private fun registerDatabaseSource() {
        register(ZolagusDatabase::class) {
            // SqlDriver is not registered here, so it must be registered before the database is first
            // resolved.
            val sqlDeliteClient = resolve<SqlDriver>()
            ZolagusDatabase.create(sqlDeliteClient)
        }
    }

    private fun registerEventEntityMapper() {
        register(ZolagusEventEntityMapper::class) {
            val config = resolve<AdZolagusConfig>()
            val paramsEncoder = resolve<AnalyticsParamsEncoder>()
            val jsonToMapConverter = resolve<ParametersProvider>()

            ZolagusEventEntityMapper(
                config.eventConfig,
                paramsEncoder,
                jsonToMapConverter,
            )
        }
    }

    private fun registerEventMapper() {
        register(ZolagusEventMapper::class) {
            val config = resolve<AdZolagusConfig>()
            val paramsEncoder = resolve<AnalyticsParamsEncoder>()
            val jsonToMapConverter = resolve<ParametersProvider>()

            ZolagusEventMapper(
                config.eventConfig,
                paramsEncoder,
                jsonToMapConverter,
            )
        }
    }

    private fun registerLocalSource() {
        register(ZolagusLocalSource::class) {
            val config = resolve<AdZolagusConfig>()
            val zolagusEventEntityMapper = resolve<ZolagusEventEntityMapper>()
            val zolagusEventToEventMapper = resolve<ZolagusEventMapper>()
            val database = resolve<ZolagusDatabase>()
            // The DAO is taken from the resolved database, so building the local source also
            // builds the database and therefore needs SqlDriver.
            val eventDao = database.zolagusDao()
            val logger = config.logger

            ZolagusLocalSource(
                zolagusEventToEventMapper,
                zolagusEventEntityMapper,
                eventDao,
                logger
            )
        }
    }

    /**
     * Each entry pairs by position with initializerNames. A step added here without a name at the
     * same index makes the log call in init throw IndexOutOfBoundsException.
     */
    private val initializers: Sequence<() -> Unit> = sequenceOf(
        ::registerParametersProvider,
        ::registerDatabaseSource,
        ::registerEventMapper,
        ::registerEventEntityMapper,
        ::registerLocalSource,
    )

    override fun serializersModule(): SerializersModule = SerializersModule {
        // Lets an AdZolagusEvent held as a ZolagusEvent be encoded and decoded polymorphically; it
        // is the only subclass registered here.
        polymorphic(ZolagusEvent::class) {
            subclass(AdZolagusEvent::class, serializer<AdZolagusEvent>())
        }
    }

    fun init() {
        val config = resolve<AdZolagusConfig>()
        super.configure(config)

        val log = config.logger::log

        initializers.forEachIndexed { index, zolagusServiceInitializer ->
            zolagusServiceInitializer()
            log("AdZolagusServiceLocator[init] initialized ${initializerNames[index]}")
        }
    }

    private val initializerNames: List<String> = listOf(
        "parameters provider",
        "zolagus database source",
        "zolagus event mapper",
        "zolagus event entity mapper",
        "zolagus local source",
    )
}

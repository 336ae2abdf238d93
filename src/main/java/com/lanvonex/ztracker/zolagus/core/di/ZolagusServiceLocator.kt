package com.lanvonex.ztracker.zolagus.core.di

import com.lanvonex.ztracker.zolagus.core.ZolagusConfig
import com.lanvonex.ztracker.zolagus.core.source.remote.ZolagusRemoteSource
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import kotlin.reflect.KClass

/**
 * The dependencies of one event tracker, each built lazily on first use from its registered
 * factory. The caller registers its config (and what the factories need) before init.
 */
abstract class ZolagusServiceLocator {

    val dependencies: MutableMap<KClass<*>, Lazy<*>> = mutableMapOf()

    fun <T : Any> register(type: KClass<T>, factory: () -> T) {
        dependencies[type] = lazy(factory)
    }

    inline fun <reified T : Any> get(): T =
        (dependencies[T::class] ?: throw IllegalArgumentException("Unable to get dependency[${T::class.simpleName}]"))
            .value as T

    /** The event types this tracker sends, for the JSON it posts. */
    protected abstract fun serializersModule(): SerializersModule

    /** Registers the JSON format and the collector connection made from [config]. */
    protected fun configure(config: ZolagusConfig) {
        register(Json::class) {
            Json {
                serializersModule = serializersModule()
                classDiscriminator = "tracker"
                explicitNulls = false
                encodeDefaults = true
            }
        }
        register(OkHttpClient::class) {
            OkHttpClient.Builder().apply {
                config.interceptors.filterIsInstance<Interceptor>().forEach { addInterceptor(it) }
            }.build()
        }
        register(ZolagusRemoteSource::class) {
            ZolagusRemoteSource(config.endpoint, get(), get(), config.logger, config.maxRetries)
        }
    }
}

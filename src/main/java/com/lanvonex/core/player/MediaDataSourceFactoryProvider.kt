/*
 * Builds media3 data source factories that share one bandwidth meter and one user-agent string.
 * The HTTP factory sends transfer events through a new broadcaster to the meter and to an optional
 * caller listener. The default factory wraps that HTTP factory for URIs that are not HTTP. The
 * cache factory places the default factory upstream of a cache that is read from files.
 */
package com.lanvonex.core.player

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.TransferListener
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter

/**
 * Provides Media DataSource Factories for various source types
 */
class MediaDataSourceFactoryProvider(private val context: Context) {

    /**
     * One meter for each provider instance, fed by every HTTP factory this instance creates, so
     * its estimate covers all their transfers.
     */
    private val bandwidthMeter: DefaultBandwidthMeter = DefaultBandwidthMeter.Builder(context).build()

    // Falls back to "?" when the app's version name cannot be read
    private val userAgent: String by lazy {
        var versionName = "?"
        try {
            // API 33 added the PackageInfoFlags overload; older releases only have the int-flags
            // form.
            val packageInfo = if (Build.VERSION.SDK_INT >= 33) {
                context.packageManager.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0L))
            } else {
                context.packageManager.getPackageInfo(context.packageName, 0)
            }
            // versionName can be null, and in that case the fallback stays.
            packageInfo.versionName?.let { versionName = it }
        } catch (e: PackageManager.NameNotFoundException) {
        }
        "ExamplePlayer/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/1.1.1"
    }

    /**
     * Returns a [DataSource.Factory].
     */
    fun createDataSourceFactory(listener: TransferListener? = null): DataSource.Factory =
        DefaultDataSourceFactory(context, bandwidthMeter, createHttpDataSourceFactory(listener))

    /**
     * Returns a [HttpDataSource.Factory].
     */
    fun createHttpDataSourceFactory(
        listener: TransferListener? = null
    ): HttpDataSource.Factory {
        // Each call makes a new broadcaster. The meter is added first, so it gets every callback
        // before the caller's listener. Both are held weakly, so the caller must keep its own
        // listener reachable.
        val transferListenerBroadcaster = TransferListenerBroadcaster().apply {
            addListener(bandwidthMeter)
            listener?.let { addListener(listener) }
        }
        // Sends the lazily built user agent on every request from this factory.
        return DefaultHttpDataSource.Factory()
            .setUserAgent(userAgent)
            .setTransferListener(transferListenerBroadcaster)
    }

    /**
     * Returns a [CacheDataSource.Factory]
     */
    fun createCacheDataSourceFactory(cache: Cache): CacheDataSource.Factory {
        // Cache misses go to a default factory with no extra listener. With
        // FLAG_IGNORE_CACHE_ON_ERROR, a cache error makes reads bypass the cache and use upstream.
        return CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(createDataSourceFactory())
            .setCacheReadDataSourceFactory(FileDataSource.Factory())
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }
}

/*
 * Provides playback helpers: an AdsLoaderFactory bound to the context the module holds, a
 * TimeFormatterImpl exposed as TimeFormatter, and a default Media3 adaptive track-selection
 * factory.
 */
package com.lanvonex.core.dagger.application

import android.content.Context
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import com.lanvonex.core.player.AdsLoaderFactory
import dagger.Module
import dagger.Provides
import timeformat.TimeFormatter
import timeformat.TimeFormatterImpl
import app.ui.DateFormatter

/**
 * The module takes a constructor argument, so an instance carrying the context must be supplied
 * when the graph is built.
 */
@Module
class PlayerModule(private val appContext: Context) {
    @Provides
    fun providePlayer(localeProvider: DateFormatter): AdsLoaderFactory = AdsLoaderFactory(
        context = appContext,
        localeProvider = localeProvider
    )

    @Provides
    fun provideTimeFormatter(): TimeFormatter = TimeFormatterImpl()

    @Provides
    fun provideAdaptiveTrackSelectionFactory(): AdaptiveTrackSelection.Factory {
        return AdaptiveTrackSelection.Factory()
    }
}

package com.lanvonex.core.player

import android.content.Context
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import app.featureflags.FeatureFlags
import flags.FeatureFlag
import com.lanvonex.android.coremodule.Logger
import com.lanvonex.core.model.DeviceIdentifier

/**
 * Factory class for creating and configuring DefaultTrackSelector instances
 */

class TrackSelectorFactory(
    private val context: Context,
    private val featureFlagManager: FeatureFlags,
    private val adaptiveTrackSelectionFactory: AdaptiveTrackSelection.Factory,
    private val deviceIdentifier: DeviceIdentifier
) {

    /**
     * Creates and configures a DefaultTrackSelector based on device capabilities and feature flags
     * @return Configured DefaultTrackSelector instance
     */
    fun createTrackSelector(): DefaultTrackSelector {
        // Defaults come from the context-based builder; only tunneling is changed here.
        val selectorBuilder = DefaultTrackSelector.Parameters.Builder(context)

        // Device-specific configuration for DIW377
        if (deviceIdentifier.deviceModel.isDiw377 &&
            featureFlagManager.isFeatureEnabled(FeatureFlag.Tunneling)
        ) {
            Logger.d(TrackSelectorLogTag.tag, "Activating tunneling mode")
            selectorBuilder.setTunnelingEnabled(true)
        }

        return DefaultTrackSelector(
            context,
            selectorBuilder.build(),
            adaptiveTrackSelectionFactory
        )
    }
}

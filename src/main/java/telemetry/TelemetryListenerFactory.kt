/*
 * Builds a telemetry listener for a player from its options and device capabilities, using the
 * held context.
 */
package telemetry

import android.content.Context
import com.lanvonex.playbacksdk.PlayerOptions
import com.lanvonex.playbacksdk.device.DeviceCapabilities

class TelemetryListenerFactory(
    private val context: Context
) {
    fun create(
        options: PlayerOptions,
        deviceCapabilities: DeviceCapabilities,
    ): PlaybackTelemetryListener {
        return PlaybackTelemetryListener(
            context,
            deviceCapabilities,
            TelemetryOptions(
                appId = options.appId,
                appVersion = options.appVersion,
                userId = options.publicId
            ),
        )
    }
}

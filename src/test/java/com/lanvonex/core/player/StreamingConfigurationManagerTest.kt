/*
 * Checks which stream properties StreamingConfigurationManager picks from the isWidevineSupported,
 * isHdStream and useFhdOnly flags and a provider id. The manager is built over the Robolectric
 * application's device identifier and device capabilities. Each selectStreamProperties call is
 * independent, so the three cases share one manager and need no order between them.
 */
package com.lanvonex.core.player

import com.lanvonex.core.model.DeviceIdentifier
import com.lanvonex.playbacksdk.device.DeviceCapabilities
import com.lanvonex.playbacksdk.media.StreamType2
import com.lanvonex.playbacksdk.media.VideoQuality
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StreamingConfigurationManagerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val manager = StreamingConfigurationManager(DeviceIdentifier(context), DeviceCapabilities(context))

    @Test
    fun streamTypeFollowsWidevineAndOnlyHdGetsACastType() {
        // With DRM support and an HD stream, DRM-protected DASH is chosen both for local playback
        // and for casting.
        val hd = manager.selectStreamProperties(isWidevineSupported = true, isHdStream = true)
        assertEquals(StreamType2.DASH_WIDEVINE, hd.streamType)
        assertEquals(StreamType2.DASH_WIDEVINE, hd.castStreamType)

        // Without the HD flag, clear DASH is chosen and no cast type is set at all, so callers
        // must handle a null castStreamType.
        val clear = manager.selectStreamProperties(isWidevineSupported = false)
        assertEquals(StreamType2.DASH, clear.streamType)
        assertNull(clear.castStreamType)

        // FHD-only wins over the device cap for the external provider, without DRM when Widevine is missing.
        val external = manager.selectStreamProperties("rakuten_tv", isWidevineSupported = false, useFhdOnly = true)
        assertEquals(VideoQuality.FHD, external.quality)
        assertEquals(StreamType2.DASH, external.streamType)
        assertNull(external.castStreamType)
    }
}

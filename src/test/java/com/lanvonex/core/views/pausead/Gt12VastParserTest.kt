/*
 * Runs Gt12VastParser on a VAST 3.0 document with one non-linear image ad and three tracking
 * pings, and checks the ad it returns.
 */
package com.lanvonex.core.views.pausead

import com.lanvonex.core.model.rap.AdTrackingEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Gt12VastParserTest {
    @Test
    fun pauseAdImageTimedAndClosePingsAreRead() {
        val vast = """<VAST version="3.0"><Ad><InLine><Creatives><Creative><NonLinearAds>
            <NonLinear><StaticResource creativeType="image/png"> https://ads.example/p.png </StaticResource></NonLinear>
            <TrackingEvents>
              <Tracking event="creativeView">https://ads.example/view</Tracking>
              <Tracking event="progress" offset="00:01:05">https://ads.example/65s</Tracking>
              <Tracking event="close">https://ads.example/close</Tracking>
            </TrackingEvents></NonLinearAds></Creative></Creatives></InLine></Ad></VAST>"""

        val ad = Gt12VastParser().parse(vast)

        // The spaces around the StaticResource URL are trimmed away.
        assertEquals("https://ads.example/p.png", ad.adsImage.url)
        // Only the timed progress and close pings come back; the offset 00:01:05 becomes 65
        // seconds, as 60 + 5.
        assertEquals(
            listOf(AdTrackingEvent.TimedDisplay(65, "https://ads.example/65s"), AdTrackingEvent.Closed("https://ads.example/close")),
            ad.trackingEvents
        )
        // A VAST with no Ad still parses, and gives an empty image URL.
        assertEquals("", Gt12VastParser().parse("<VAST/>").adsImage.url)
    }
}

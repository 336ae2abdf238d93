package com.lanvonex.core.views.pausead

import android.util.Xml
import com.lanvonex.core.model.rap.AdTrackingEvent
import com.lanvonex.core.model.rap.NonLinearAd
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader

/**
 * Reads the pause ad out of a VAST answer: the first non-linear creative's static image, its
 * "progress" pings (fired [AdTrackingEvent.TimedDisplay.seconds] after display, from the
 * HH:MM:SS offset) and its "close" pings. Other pings are not used by the pause ad.
 */
class Gt12VastParser {

    fun parse(vast: String): NonLinearAd {
        val parser = Xml.newPullParser()
        parser.setInput(StringReader(vast))
        var imageUrl = ""
        val events = mutableListOf<AdTrackingEvent>()
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            when (parser.name) {
                "StaticResource" -> if (imageUrl.isEmpty()) imageUrl = parser.nextText().trim()
                "Tracking" -> {
                    val event = parser.getAttributeValue(null, "event")
                    val offset = parser.getAttributeValue(null, "offset")
                    val url = parser.nextText().trim()
                    when {
                        event == "close" || event == "closeLinear" -> events.add(AdTrackingEvent.Closed(url))
                        event == "progress" && offset != null && !offset.trim().endsWith('%') -> events.add(AdTrackingEvent.TimedDisplay(toSeconds(offset), url))
                    }
                }
            }
        }
        return NonLinearAd(NonLinearAd.AdsImage(imageUrl), events)
    }

    /** "00:01:05" (or "00:01:05.000") gives 65. */
    private fun toSeconds(offset: String): Long =
        offset.substringBefore('.').split(':').fold(0L) { total, part -> total * 60 + part.trim().toLong() }
}

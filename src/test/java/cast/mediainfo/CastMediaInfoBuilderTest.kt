/*
 * Checks the cast MediaInfo built from playable info, using a provider wired by hand from
 * MediaInfoModule's own factory methods. A VOD movie becomes a buffered stream with its duration,
 * movie metadata, title and a custom data id. A live channel becomes a live stream with unknown
 * duration, generic metadata, an empty content URL and an absolute start time in seconds.
 */
package cast.mediainfo

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.gson.Gson
import com.lanvonex.cast.api.model.CastPlayableInfo
import com.lanvonex.cast.api.model.VodMovieCastPlayableInfo
import com.lanvonex.core.dagger.application.MediaInfoModule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CastMediaInfoBuilderTest {

    private val module = MediaInfoModule()
    /**
     * Wired the same way as in the custom data use case test, so both tests build MediaInfo
     * objects identically.
     */
    private val builder = module.provideMediaInfoProvider(
        module.provideMediaInfoCustomDataFactory(),
        module.provideMediaInfoBuilderFactory(module.provideContentIdFactory(), Gson()),
        module.provideMetaDataBuilder(),
        module.provideStartTimeCalculator(),
        module.provideDurationCalculator(),
    )

    @Test
    fun movieIsBufferedWithItsLengthMetadataAndCustomData() {
        val info = builder.buildMediaInfo(VodMovieCastPlayableInfo("m1", "Movie", "http://img/m1", "http://stream/m1", 5_400_000L))
        assertEquals("m1", info.contentId)
        assertEquals("http://stream/m1", info.contentUrl)
        assertEquals(MediaInfo.STREAM_TYPE_BUFFERED, info.streamType)
        // The 5,400,000 ms length passed in comes through unchanged.
        assertEquals(5_400_000L, info.streamDuration)
        // A movie gets no absolute start time.
        assertEquals(MediaInfo.UNKNOWN_START_ABSOLUTE_TIME, info.startAbsoluteTime)
        assertEquals(MediaMetadata.MEDIA_TYPE_MOVIE, info.metadata!!.mediaType)
        assertEquals("Movie", info.metadata!!.getString(MediaMetadata.KEY_TITLE))
        assertEquals("m1", info.customData!!.getString("id"))
    }

    @Test
    fun liveHasNoLengthButAnAbsoluteStartInSeconds() {
        val info = builder.buildMediaInfo(CastPlayableInfo("ch1", "News", null, null, null, 1_700_000_000_000L, 1_700_003_600_000L, isLive = true))
        assertEquals(MediaInfo.STREAM_TYPE_LIVE, info.streamType)
        assertEquals(MediaInfo.UNKNOWN_DURATION, info.streamDuration)
        // A start of 1,700,000,000,000 ms becomes 1,700,000,000 seconds after dividing by 1000,
        // while the duration stays unknown.
        assertEquals(1_700_000_000L, info.startAbsoluteTime)
        assertEquals(MediaMetadata.MEDIA_TYPE_GENERIC, info.metadata!!.mediaType)
        // With a null stream URL the content URL is an empty string, not null.
        assertEquals("", info.contentUrl)
    }
}

/*
 * Covers taking over playback from a cast device. A MediaInfo built by the module's provider is
 * read back into custom data, and that custom data is turned into watch intent params. The live
 * case yields a cast-connect LiveWatchIntentParams for the channel. A MediaInfo without custom
 * data fails to map, and a non-live CastPlayableInfo maps but its params fail with
 * IllegalArgumentException. A VOD API proxy that errors on any call makes a VOD request fail
 * loudly on these paths.
 */
package castmedia

import app.vod.VodMovieRepository
import app.vod2.VodApi
import com.google.android.gms.cast.MediaInfo
import com.google.gson.Gson
import com.lanvonex.cast.api.model.CastPlayableInfo
import com.lanvonex.core.dagger.application.MediaInfoModule
import com.lanvonex.core.model.watchintent.LiveWatchIntentParams
import com.lanvonex.core.model.watchintent.usecase.GetWatchIntentParamsUseCase
import com.lanvonex.core.model.watchintent.usecase.GetWatchIntentParamsUseCaseParams
import customdata.MediaInfoCustomDataDeserializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import parsing.CustomDataParser
import java.lang.reflect.Proxy

/** Taking over what a cast device plays: its MediaInfo's custom data back to watch intent params. */
@RunWith(RobolectricTestRunner::class)
class MapMediaInfoCustomDataUseCaseTest {

    private val module = MediaInfoModule()
    private val builder = module.provideMediaInfoProvider(
        module.provideMediaInfoCustomDataFactory(),
        module.provideMediaInfoBuilderFactory(module.provideContentIdFactory(), Gson()),
        module.provideMetaDataBuilder(),
        module.provideStartTimeCalculator(),
        module.provideDurationCalculator(),
    )
    /**
     * Parses back the custom data JSON that the builder wrote into the MediaInfo.
     */
    private val mapCustomData = MapMediaInfoCustomDataUseCase(CustomDataParser(MediaInfoCustomDataDeserializer(Gson())))
    /**
     * Every VodApi method throws IllegalStateException, which is not the IllegalArgumentException
     * the second test expects.
     */
    private val noVodApi = Proxy.newProxyInstance(VodApi::class.java.classLoader, arrayOf(VodApi::class.java)) { _, _, _ -> error("no VOD call expected") } as VodApi
    private val getParams = GetWatchIntentParamsUseCase(VodMovieRepository(noVodApi))

    @Test
    fun liveChannelOnTheDeviceBecomesACastConnectLiveIntent() {
        // Built with isLive true. Without it, as in the second test, the same info counts as a
        // replay.
        val info = builder.buildMediaInfo(CastPlayableInfo("ch1", "News", null, null, null, 1_000L, 2_000L, isLive = true))
        val result = mapCustomData.execute(MapMediaInfoCustomDataParams(info)) as CustomDataResult.Success
        assertEquals("ch1", result.customData.dataSource.id)
        // With these arguments the resulting params come out with isPreview false and
        // isCastConnect true.
        val params = getParams.execute(GetWatchIntentParamsUseCaseParams(result.customData, -1L, false, true)).blockingGet()
        assertEquals(LiveWatchIntentParams("ch1", null, isPreview = false, isCastConnect = true), params)
    }

    @Test
    fun missingCustomDataFailsAndAReplayCannotBeTakenOver() {
        // A MediaInfo built with only a content id has no custom data, so mapping returns Failure
        // rather than throwing.
        assertTrue(mapCustomData.execute(MapMediaInfoCustomDataParams(MediaInfo.Builder("x").build())) is CustomDataResult.Failure)
        val replay = builder.buildMediaInfo(CastPlayableInfo("ch1", "News", null, null, null, 1_000L, 2_000L))
        val data = (mapCustomData.execute(MapMediaInfoCustomDataParams(replay)) as CustomDataResult.Success).customData
        // Mapping the replay succeeds, but turning it into params emits IllegalArgumentException
        // through the Single.
        getParams.execute(GetWatchIntentParamsUseCaseParams(data, -1L, false, true)).test().assertError(IllegalArgumentException::class.java)
    }
}

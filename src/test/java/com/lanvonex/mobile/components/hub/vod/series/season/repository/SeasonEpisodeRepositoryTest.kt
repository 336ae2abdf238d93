/*
 * Builds a season episode repository from the real view-state mapper, status repository and
 * ratings provider over the Robolectric application. The network API is a proxy whose calls never
 * emit, so episode statuses come only from the in-memory database seeded here. Two episodes are
 * loaded, the second marked as the one to highlight. The test checks ownership, watch progress,
 * highlight, rating text and locking per episode, and that the season is not reported as all owned
 * while one episode is not.
 */
package com.lanvonex.mobile.components.hub.vod.series.season.repository

import android.content.res.Resources
import androidx.preference.PreferenceManager
import app.featureflags.FeatureFlags
import app.imdb.ImdbMetadata
import app.provider.ItemsProvider
import app.ui.DateFormatter
import app.ui.ResourceStrings
import app.ui.TimeProvider
import app.vod2.VodApi
import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.android.coremodule.util.AndroidOsProvider
import com.lanvonex.core.AppSettings
import com.lanvonex.core.component.hub.vod.Overview
import com.lanvonex.core.component.hub.vod.series.details.VodSeriesDetailsViewState
import com.lanvonex.core.component.hub.vod.series.season.VodEpisodeViewState
import com.lanvonex.core.component.hub.vod.series.season.VodEpisodeViewStateMapper
import com.lanvonex.core.component.hub.vod.status.VodStatusDbDataSource
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.component.hub.vod.status.VodStatusZapiDataSource
import com.lanvonex.core.model.ImdbRatingsDTO
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.Term
import com.lanvonex.core.model.TermsCatalog
import com.lanvonex.core.model.VodEpisode
import com.lanvonex.core.util.ImageUrlFactory
import com.lanvonex.core.util.ProgramDateFormatter
import flags.FeatureFlag
import io.reactivex.rxjava3.core.Single
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ratings.ImdbRatingsProvider
import sdk.SdkConfig
import session.ZSessionManager
import settings.ApiSettings
import vod.VodStatusFactory
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class SeasonEpisodeRepositoryTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Every episode built here shares the series and season ids, the price text and a single TVOD
     * term; only the id, episode number and rating differ, and a null rating still gets a ratings
     * object around it.
     */
    private fun episode(id: String, number: Int, rating: Float?) = VodEpisode(id, "s", "season", 2, number, "T$id", null, null, null, 50,
        null, ImdbRatingsDTO(ImdbRatingsDTO.Rating(rating)), null, "2,99", false,
        listOf(TermsCatalog(VodType.TVOD, listOf(Term("t", null, null, null, null, false, false, null, null, "2,99", null)))))

    @Test
    fun episodesGetTheirStatusProgressAndRatingAndAllOwnedOnlyWhenEveryOneIs() {
        val db = VodStatusDbDataSource()
        // Only e1 gets a stored status: ordered, not expired and 1500 s in; e2 has none, so it
        // must come out unowned, without progress and locked.
        db.saveStatuses(listOf(VodStatusFactory.createVodStatus(TeasableType.VOD_EPISODE, "e1", null, null, null)
            .copy(ordered = true, expired = false, positionInSeconds = 1500)))
        // Every method of this API proxy returns a Single that never emits, so nothing from the
        // network can replace or add to the seeded status.
        val api = Proxy.newProxyInstance(VodApi::class.java.classLoader, arrayOf(VodApi::class.java)) { _, _, _ -> Single.never<Any>() } as VodApi
        val flags = object : FeatureFlags {
            override fun runCommand(command: (String) -> String) = ""
            override fun isFeatureEnabled(feature: FeatureFlag, default: Boolean) = false
        }
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        val helper = com.lanvonex.core.component.hub.vod.vodsubscriptions.VodSubscriptionHelper(AppSettings(prefs, null, null, null), TimeProvider(), flags)
        val formatter = DateFormatter(app.resources, AndroidOsProvider())
        // The strings object's constructor taking resources and a date formatter is reached by
        // reflection with access forced.
        val strings = ResourceStrings::class.java.getDeclaredConstructor(Resources::class.java, DateFormatter::class.java)
            .apply { isAccessible = true }.newInstance(app.resources, formatter)
        val images = ImageUrlFactory(ZSessionManager.create(app, SdkConfig(false), ApiSettings("http://127.0.0.1/"), OkHttpClient()))
        val mapper = VodEpisodeViewStateMapper(images, app.resources, ProgramDateFormatter(app, strings, formatter), helper, ImdbRatingsProvider(images))
        // The metadata's "10" is the value that the expected "7.5/10" meter text ends with.
        val imdb = object : ItemsProvider { override fun get() = Single.just(ImdbMetadata(null, "10")) }
        val repository = SeasonEpisodeRepository(mapper, VodStatusRepository(VodStatusZapiDataSource(api), db, flags), imdb)
        val series = VodSeriesDetailsViewState("s", "S", emptyList(), Overview(null, null, null, null), null, false, emptyList(), null, false,
            null, -1, false, null, false, null, null, null, false, false, false, null, false)

        // e2 is passed as the episode to highlight; blockingFirst takes the first emission, a pair
        // of the view states and the all-owned flag.
        val (states, allOwned) = repository.loadSeasonEpisodes(listOf(episode("e1", 1, 7.5f), episode("e2", 12, null)), series, "e2").blockingFirst()
        val (owned, other) = states.map { it as VodEpisodeViewState }
        assertEquals(listOf(true, false), listOf(owned.isPurchasedVod, other.isPurchasedVod))
        // 1500 s of position gives 0.5, which matches the builder's 50 read as minutes: 1500 /
        // 3000 s.
        assertEquals(0.5f, owned.progressPercent)
        assertEquals(null, other.progressPercent)
        assertEquals(listOf(false, true), listOf(owned.isHighlighted, other.isHighlighted))
        assertEquals("7.5/10", owned.imdbRatings?.meterText)
        assertEquals(null, other.imdbRatings)
        assertEquals(listOf(false, true), listOf(owned.isLocked, other.isLocked))
        // With e2 not owned, the flag stays false even though e1 is owned.
        assertEquals(false, allOwned)
    }
}

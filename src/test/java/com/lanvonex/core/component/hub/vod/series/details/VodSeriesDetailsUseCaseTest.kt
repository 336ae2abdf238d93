/*
 * Builds VodSeriesDetailsUseCase by hand over one VodApi from a logged-in StandInSession, with
 * every feature flag on. That api feeds the series provider, the watch list and the status
 * repository. Series s-201 is fetched once and observed twice: first with no season asked for and
 * nothing on the watch list, then with season s-201-2 asked for after the series is added to the
 * watch list through the same api. Each observation takes only its first emission.
 */
package com.lanvonex.core.component.hub.vod.series.details

import android.content.res.Resources
import androidx.preference.PreferenceManager
import app.featureflags.FeatureFlags
import app.imdb.ImdbMetadata
import app.provider.ItemsProvider
import app.ui.DateFormatter
import app.ui.ResourceStrings
import app.ui.TimeProvider
import app.vod2.VodApi
import com.lanvonex.android.coremodule.util.AndroidOsProvider
import com.lanvonex.core.AppSettings
import com.lanvonex.core.component.hub.vod.status.VodStatusDbDataSource
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.component.hub.vod.status.VodStatusZapiDataSource
import com.lanvonex.core.component.hub.vod.vodsubscriptions.VodSubscriptionHelper
import com.lanvonex.core.component.hub.vod.watchlist.WatchlistRepository
import com.lanvonex.core.util.ImageUrlFactory
import com.lanvonex.stub.backend.StandInSession
import flags.FeatureFlag
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import vodseries.VodSeriesProvider
import ratings.ImdbRatingsProvider

@RunWith(RobolectricTestRunner::class)
class VodSeriesDetailsUseCaseTest {

    @Test
    fun seriesDetailsFollowTheAskedSeasonAndTheWatchList() {
        val app = RuntimeEnvironment.getApplication()
        val standIn = StandInSession().open(login = true)
        val sessions = standIn.sessions
        val api = standIn.api(VodApi::class.java)
        // Every flag reads enabled whatever default is passed, and runCommand answers with an
        // empty string.
        val flags = object : FeatureFlags {
            override fun runCommand(command: (String) -> String) = ""
            override fun isFeatureEnabled(feature: FeatureFlag, default: Boolean) = true
        }
        // The constructor is fetched by reflection with isAccessible set, and called with the app
        // resources and a fresh DateFormatter.
        val strings = ResourceStrings::class.java.getDeclaredConstructor(Resources::class.java, DateFormatter::class.java)
            .apply { isAccessible = true }.newInstance(app.resources, DateFormatter(app.resources, AndroidOsProvider()))
        val images = ImageUrlFactory(sessions)
        val helper = VodSubscriptionHelper(AppSettings(PreferenceManager.getDefaultSharedPreferences(app), null, null, null), TimeProvider(), flags)
        val useCase = VodSeriesDetailsUseCase(VodSeriesDetailsViewStateFactory(images, strings, ImdbRatingsProvider(images), helper),
            VodSeriesProvider(api), WatchlistRepository(api), VodStatusRepository(VodStatusZapiDataSource(api), VodStatusDbDataSource(), flags),
            object : ItemsProvider { override fun get() = Single.just(ImdbMetadata(null, "10")) })
        // The same fetched series object is passed to both observations below, so only the
        // asked-for season and the watch list differ between them.
        val series = VodSeriesProvider(api).fetchVodSeries("s-201", null).blockingGet()

        // With no season asked for, currentSeason is s-201-1, the first of the series' seasons 1
        // and 2.
        val first = useCase.observeVodSeriesDetails(series, null).blockingFirst()
        assertEquals(listOf("North Line", "s-201-1"), listOf(first.title, first.currentSeason?.id))
        assertEquals(listOf(1, 2), first.seasons.map { it.seasonNumber })
        // Both the initial selection and seasonIndex read 1, the seasonNumber of the selected
        // s-201-1.
        assertEquals(listOf(1, 1), listOf(first.uxPilotInitialSelectedSeason, first.seasonIndex))
        // nothing owned: the purchase button shows; not on the watch list yet
        assertEquals(listOf(true, false), listOf(first.uxPilotShowPurchaseButton, first.uxPilotShowWatchListPurchaseButton))

        // The series is added through the same api the WatchlistRepository reads, so the next
        // observation sees it on the list.
        api.addToWatchList("s-201", "vod_series").blockingGet()
        val second = useCase.observeVodSeriesDetails(series, "s-201-2").blockingFirst()
        // Asking for s-201-2 moves both season values from 1 to 2.
        assertEquals(listOf(2, 2), listOf(second.uxPilotInitialSelectedSeason, second.seasonIndex))
        // Once the series is on the watch list, uxPilotShowWatchListPurchaseButton turns from
        // false to true.
        assertEquals(true, second.uxPilotShowWatchListPurchaseButton)
    }
}

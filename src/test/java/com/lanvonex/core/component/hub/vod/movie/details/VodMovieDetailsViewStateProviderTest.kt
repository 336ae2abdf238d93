/*
 * Builds VodMovieDetailsViewStateProvider entirely by hand. It uses a VodApi proxy that gives the
 * same watch-list answer to every call, feature flags that always read enabled, and a
 * VodStatusDbDataSource held in a local so statuses can be saved into it between calls. The test
 * asks for the view state of one rentable movie twice: first with no stored status, then after
 * saving an ordered, unexpired status with a playback position. The only input that changes
 * between the two states is that saved status.
 */
package com.lanvonex.core.component.hub.vod.movie.details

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
import com.lanvonex.core.component.hub.vod.status.VodStatusDbDataSource
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.component.hub.vod.status.VodStatusZapiDataSource
import com.lanvonex.core.component.hub.vod.vodsubscriptions.VodSubscriptionHelper
import com.lanvonex.core.component.hub.vod.watchlist.WatchlistRepository
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.Term
import com.lanvonex.core.model.TermsCatalog
import com.lanvonex.core.model.VodCredit
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodWatchListResponse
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
class VodMovieDetailsViewStateProviderTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun unownedMovieOffersItsRentPriceAndOwnedOnePlaysWithItsProgress() {
        // Every VodApi method, whatever its name or arguments, returns a Single of the same
        // response listing "m". That is why watchListStatus comes back true below.
        val api = Proxy.newProxyInstance(VodApi::class.java.classLoader, arrayOf(VodApi::class.java)) { _, _, _ ->
            Single.just(VodWatchListResponse(false, listOf("m"))) } as VodApi
        // Every flag reads enabled whatever default is passed, and runCommand returns an empty
        // string.
        val flags = object : FeatureFlags {
            override fun runCommand(command: (String) -> String) = ""
            override fun isFeatureEnabled(feature: FeatureFlag, default: Boolean) = true
        }
        val helper = VodSubscriptionHelper(AppSettings(PreferenceManager.getDefaultSharedPreferences(app), null, null, null), TimeProvider(), flags)
        val formatter = DateFormatter(app.resources, AndroidOsProvider())
        // The constructor is fetched by reflection and made accessible, then called with the app
        // resources and the date formatter built above.
        val strings = ResourceStrings::class.java.getDeclaredConstructor(Resources::class.java, DateFormatter::class.java)
            .apply { isAccessible = true }.newInstance(app.resources, formatter)
        val dates = ProgramDateFormatter(app, strings, formatter)
        // ImageUrlFactory gets its own ZSessionManager pointed at a loopback URL, separate from
        // anything the provider reads statuses from.
        val images = ImageUrlFactory(ZSessionManager.create(app, SdkConfig(false), ApiSettings("http://127.0.0.1/"), OkHttpClient()))
        val factory = VodMovieDetailsViewStateFactory(images, strings, dates, helper, VodMovieOverviewProvider(strings, dates), ImdbRatingsProvider(images))
        // This instance is shared with the VodStatusRepository below, so statuses saved into it
        // here are what the second getViewState call reads.
        val db = VodStatusDbDataSource()
        val provider = VodMovieDetailsViewStateProvider(factory, VodStatusRepository(VodStatusZapiDataSource(api), db, flags),
            WatchlistRepository(api), object : ItemsProvider { override fun get() = Single.just(ImdbMetadata(null, "10")) })
        // The movie has one TVOD term priced "3,99" and one director credit naming A and B, and
        // these are the values the first state is checked against.
        val movie = VodMovie("m", "Film", null, null, "about", null, null, null, 100, null, 2020, "12", listOf("drama"), 4f, null, null, null,
            false, listOf(TermsCatalog(VodType.TVOD, listOf(Term("t", null, null, null, null, false, false, null, null, "3,99", null)))),
            listOf(VodCredit("director", listOf("A", "B"))), listOf("de"), null, null, null)

        // blockingFirst takes only the first emission. With no status saved, the movie is not
        // playable, is on the watch list, and offers the TVOD term's price.
        val unowned = provider.getViewState(movie).blockingFirst()
        assertEquals(listOf(false, true), listOf(unowned.isPlayable, unowned.watchListStatus))
        assertEquals("3,99", unowned.priceTvod)
        assertEquals(listOf("A", "B"), unowned.credits.map { it.name })
        // The overview's audio languages come from the movie's single language entry, "de".
        assertEquals("de", unowned.overview.audioLanguages)

        // An ordered, unexpired status with 3000 seconds watched is saved for "m" into the same db
        // the repository reads.
        db.saveStatuses(listOf(VodStatusFactory.createVodStatus(TeasableType.VOD_MOVIE, "m", null, null, null)
            .copy(ordered = true, expired = false, positionInSeconds = 3000)))
        // Once the movie is owned, it becomes playable, the rent price is no longer offered (null)
        // and herRating reads 0.5.
        val owned = provider.getViewState(movie).blockingFirst()
        assertEquals(true, owned.isPlayable)
        assertEquals(null, owned.priceTvod)
        assertEquals(0.5f, owned.herRating)
    }
}

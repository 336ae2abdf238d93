/*
 * Checks VodStatusRepository over a proxy VodApi: getVodStatus answers with the given status
 * Single, and every other method answers with the update Single. Each call, of any method, is
 * counted in calls. A stub FeatureFlags answers every feature query with one fixed value. The
 * first test checks the order in which fetched statuses come out, and that a disabled flag returns
 * an empty list without any API call. The second checks that the database gets the local copy only
 * after the update call succeeds.
 */
package com.lanvonex.core.component.hub.vod.status

import app.featureflags.FeatureFlags
import app.vod2.VodApi
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.VodStatusResponse
import com.lanvonex.core.model.VodStatusUpdateData
import flags.FeatureFlag
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import vod.VodStatusFactory
import java.lang.reflect.Proxy

class VodStatusRepositoryTest {
    /**
     * Counts API calls of any method; reset before the flag-off check so only that repository's
     * calls count.
     */
    private var calls = 0

    private fun api(status: Single<VodStatusResponse>, update: Single<VodStatusUpdateData>) =
        Proxy.newProxyInstance(VodApi::class.java.classLoader, arrayOf(VodApi::class.java)) { _, m, _ ->
            calls++
            if (m.name == "getVodStatus") status else update
        } as VodApi

    private fun flags(on: Boolean) = object : FeatureFlags {
        override fun runCommand(command: (String) -> String) = ""
        // Every feature gets on, whatever default the caller passes.
        override fun isFeatureEnabled(feature: FeatureFlag, default: Boolean) = on
    }

    private fun status(type: TeasableType, id: String) = VodStatusFactory.createVodStatus(type, id, null, null, null)

    @Test
    fun syncStoresMoviesSeasonsThenEpisodesAndFlagOffReadsNothing() {
        // Movies and episodes with no season map; the fetch lists the movie "m" before the episode
        // "e".
        val response = VodStatusResponse(
            vodMovies = mapOf("m" to status(TeasableType.VOD_MOVIE, "m")),
            vodSeason = null,
            vodEpisode = mapOf("e" to status(TeasableType.VOD_EPISODE, "e")),
        )
        val db = VodStatusDbDataSource()
        val repository = VodStatusRepository(VodStatusZapiDataSource(api(Single.just(response), Single.never())), db, flags(true))

        // The null season map adds nothing: only the two entries come out, movie first.
        assertEquals(listOf("m", "e"), repository.fetchStatuses(true).blockingFirst().map { it.teasableId })
        // The fetch also stored the episode, which the repository then reads back by id and type.
        assertEquals("e", repository.getStatus("e", TeasableType.VOD_EPISODE).blockingFirst().single().teasableId)

        calls = 0
        // Reuses the same database, with every flag off.
        val off = VodStatusRepository(VodStatusZapiDataSource(api(Single.just(response), Single.never())), db, flags(false))
        assertEquals(emptyList<Any>(), off.fetchStatuses(true).blockingFirst())
        // The disabled repository returns an empty list without touching the API at all.
        assertEquals(0, calls)
    }

    @Test
    fun localCopyIsStoredOnlyAfterTheBackendTookTheUpdate() {
        val update = VodStatusUpdateData(TeasableType.VOD_MOVIE, "m", positionInSeconds = 42)
        val db = VodStatusDbDataSource()
        // Here getVodStatus never emits and every update call fails.
        val failing = VodStatusRepository(VodStatusZapiDataSource(api(Single.never(), Single.error(RuntimeException())),), db, flags(true))
        // onErrorComplete turns the failed update into completion so blockingAwait returns. The
        // database still gets no row.
        failing.updateStatusWithLocalCopy(update).onErrorComplete().blockingAwait()
        assertEquals(0, db.allStatuses.blockingFirst().size)

        val working = VodStatusRepository(VodStatusZapiDataSource(api(Single.never(), Single.just(update))), db, flags(true))
        working.updateStatusWithLocalCopy(update).blockingAwait()
        // Once the update succeeds, the stored status has the position 42 as a Long.
        assertEquals(42L, db.getStatus("m", TeasableType.VOD_MOVIE).blockingFirst().single().positionInSeconds)
    }
}

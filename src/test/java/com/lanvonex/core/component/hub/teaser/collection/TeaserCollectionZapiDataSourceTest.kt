/*
 * Loads the "live" teaser collection twice through TeaserCollectionZapiDataSource, with page sizes
 * of 2 and 50. It checks the page size, the total, and that each teaser's ids match the programme
 * it carries.
 */
package com.lanvonex.core.component.hub.teaser.collection

import com.google.gson.Gson
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.programinfo.ProgramInfoResponse
import com.lanvonex.core.service.retrofit.ZapiService2
import com.lanvonex.stub.backend.StandInSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TeaserCollectionZapiDataSourceTest {

    /** The hub's "live" lane: one programme teaser per channel, paged, each carrying its programme as a Parcelable teasable. */
    @Test
    fun loadsProgrammeTeasersPageByPage() {
        val session = StandInSession().open(login = true)
        val dataSource = TeaserCollectionZapiDataSource(session.api(ZapiService2::class.java), session.sessions, Gson())

        val first = dataSource.loadPage("live", 0, 2, "", emptyMap()).blockingGet()
        // With a size of 50, total must equal the number of teasers returned, so the check holds
        // only while the lane has 50 entries or fewer.
        val all = dataSource.loadPage("live", 0, 50, "", emptyMap()).blockingGet()

        assertEquals(2, first.teasers.size)
        assertEquals(all.total, all.teasers.size)
        // A total above 2 makes the first page a real cut of the lane rather than the whole of it.
        assertTrue(all.total > 2)
        all.teasers.forEach { teaser ->
            assertEquals(TeasableType.TV_BROADCAST, teaser.teasableType)
            // The cast fails unless the teasable is a ProgramInfoResponse. Its cid and programId
            // must match the teaser's own fields, with the id compared as text.
            val programme = (teaser.teasable as ProgramInfoResponse).toProgramInfo()
            assertEquals(teaser.cid, programme.cid)
            assertEquals(teaser.teasableId, programme.programId.toString())
        }
    }
}

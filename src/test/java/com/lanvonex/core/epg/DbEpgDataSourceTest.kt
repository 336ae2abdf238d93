/*
 * Checks DbEpgDataSource over an in-memory Room database that allows main-thread queries, so each
 * call in the test runs and returns inline. Programmes are copies of INVALID_PROGRAM_INFO on
 * channel "a" with given ids and start and end times in milliseconds. One test saves a guide,
 * follows the current programme's stream, replaces the window and then trims.
 */
package com.lanvonex.core.epg

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.lanvonex.core.model.ChannelProgramList
import com.lanvonex.core.model.PowerGuide
import com.lanvonex.core.room.LanvonexRoomDatabase
import org.joda.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DbEpgDataSourceTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), LanvonexRoomDatabase::class.java)
        .allowMainThreadQueries().build()
    private val source = DbEpgDataSource(db.epgDao(), EpgConverter())

    private fun program(id: Long, start: Long, end: Long) =
        PowerGuide.INVALID_PROGRAM_INFO.copy(id = id, title = "p$id", startInMillis = start, endInMillis = end, cid = "a")

    @Test
    fun guideIsStoredReplacedInItsWindowAndTrimmed() {
        source.saveProgramLists(0, 10, listOf(ChannelProgramList("a", listOf(program(1, 1_000, 5_000), program(2, 5_000, 9_000)))))
        // At 6000 ms, programme 2 (5000 to 9000) is the current one.
        val now = source.getCurrentProgramStream("a", Instant(6_000)).test()
        now.awaitCount(1).assertValueAt(0) { it.id == 2L }

        // a new guide for the same window replaces the programs inside it; the stream sees the change
        source.saveProgramLists(0, 10, listOf(ChannelProgramList("a", listOf(program(3, 5_000, 9_000)))))
        // The replacement reaches the open stream as a second value, programme 3.
        now.awaitCount(2).assertValueAt(1) { it.id == 3L }
        // The block 4000 to 6000 now holds only programme 3. Programme 1 (1000 to 5000) was
        // dropped with the replaced window.
        assertEquals(listOf(3L), source.getProgramsInBlock(listOf("a"), 4_000, 6_000).map { it.id })

        // the trim removes only programs that ended before the cutoff
        source.saveProgram(program(4, 1_000, 4_000), "a")
        // Only programme 4 ended before 4500 (it ends at 4000), so the count is 1. Programme 3
        // ends at 9000 and stays.
        assertEquals(1, source.deleteProgramsBefore(4_500))
        assertEquals(listOf(3L), source.getProgramsInBlock(listOf("a"), 0, 10_000).map { it.id })
    }
}

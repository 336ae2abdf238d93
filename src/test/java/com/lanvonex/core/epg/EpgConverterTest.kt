/*
 * Round-trips one programme through EpgConverter: toEntities stores it under the list's cid, and
 * toProgramInfo reads the entity back.
 */
package com.lanvonex.core.epg

import com.lanvonex.core.model.ChannelProgramList
import com.lanvonex.core.model.CreditsInfoJson
import com.lanvonex.core.model.PowerGuide
import org.junit.Assert.assertEquals
import org.junit.Test

class EpgConverterTest {

    @Test
    fun storedProgramReadsBackWithEveryFlagInPlace() {
        val program = PowerGuide.INVALID_PROGRAM_INFO.copy(
            id = 42L, title = "News", startInMillis = 1_000L, endInMillis = 61_000L, cid = "other",
            credits = CreditsInfoJson(null), isBlackout = true, isDalnoVikEligible = true,
            isRecordingEligible = false, isYouthProtectionRequired = false, seriesId = 5, durationInMillis = 60_000L,
        )
        val converter = EpgConverter()
        // One programme in the list gives exactly one entity.
        val entity = converter.toEntities(ChannelProgramList("abc", listOf(program))).single()

        // the list's cid wins and keys the row
        assertEquals("42:abc", entity.id)
        // Apart from the cid, every field reads back equal, including the true and false flags and
        // the series id.
        assertEquals(program.copy(cid = "abc"), converter.toProgramInfo(entity))
    }
}

/*
 * Checks that a backend programme JSON, parsed by Gson into ProgramInfoResponse and mapped with
 * toProgramInfo, gives its times in milliseconds and keeps the cast and the connected contents.
 */
package com.lanvonex.core.model.programinfo

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

class ProgramInfoResponseTest {
    @Test
    fun backendJsonBecomesProgramInfoInMilliseconds() {
        val json = """{"id": 7, "cid": "ard", "title": "News", "start": 100, "end": 160, "series_id": 3,
            "replay_until": 500, "credits": {"cast": [{"name": "Ann", "role": "Host"}]}}"""
        val info = Gson().fromJson(json, ProgramInfoResponse::class.java).toProgramInfo()

        assertEquals(7L, info.programId)
        assertEquals(100_000L, info.startInMillis)
        // Duration is end minus start: 160 − 100 = 60 s, scaled to 60,000 ms.
        assertEquals(60_000L, info.durationInMillis)
        assertEquals(500_000L, info.replayUntilInMillis)
        // a missing "until" time keeps its -1 marker instead of being scaled
        assertEquals(-1L, info.recordingUntilInMillis)
        assertEquals(listOf("Ann"), info.cast?.map { it.name })
        assertEquals(emptyList<ConnectedContent>(), info.connectedContents)
    }
}

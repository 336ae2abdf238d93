/*
 * Checks how MediaTrackRepository chooses audio tracks, using two German tracks (one AAC, one
 * E-AC-3) and one English track placed straight into the mutable audio list. One test picks a
 * preferred track by language and Dolby wish. The other selects a track, marks it unavailable and
 * expects the track to leave the list and its selection and language to clear.
 */
package repository

import androidx.media3.common.C
import com.lanvonex.core.model.MediaTrack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class MediaTrackRepositoryTest {
    private val german = MediaTrack(id = "a1", locale = "deu", channelType = "audio/mp4a-latm")
    private val germanDolby = MediaTrack(id = "a2", locale = "de-DE", channelType = "audio/eac3")
    private val english = MediaTrack(id = "a3", locale = "en", channelType = "audio/mp4a-latm")
    private val repository = MediaTrackRepository().apply {
        getMutableTracks(C.TRACK_TYPE_AUDIO)!!.addAll(listOf(german, germanDolby, english))
    }

    @Test
    fun preferredAudioTrackFollowsLanguageThenDolby() {
        val tracks = repository.getTracks(C.TRACK_TYPE_AUDIO)
        // Both "deu" and "de-DE" answer to "de", and the Dolby wish picks the E-AC-3 one.
        assertEquals(germanDolby, repository.findPreferredTrack(tracks, "de", dolby = true))
        assertEquals(german, repository.findPreferredTrack(tracks, "de", dolby = false))
        // No English track is E-AC-3, so the Dolby wish falls back to the plain English track,
        // while a language with no track gives null.
        assertEquals(english, repository.findPreferredTrack(tracks, "en", dolby = true))
        assertNull(repository.findPreferredTrack(tracks, "fr", dolby = false))
    }

    @Test
    fun failedTrackIsDroppedAndUnselected() {
        repository.setSelectedTrack(C.TRACK_TYPE_AUDIO, germanDolby)
        // Index 1 is germanDolby's place in the list as added, and its "de-DE" locale is reported
        // as "de".
        assertEquals(1, repository.getSelectedIndex(C.TRACK_TYPE_AUDIO))
        assertEquals("de", repository.getAudioLanguage())

        repository.markTrackUnavailable(C.TRACK_TYPE_AUDIO, "a2")

        assertEquals(listOf(german, english), repository.getTracks(C.TRACK_TYPE_AUDIO))
        assertEquals(-1, repository.getSelectedIndex(C.TRACK_TYPE_AUDIO))
        assertEquals("", repository.getAudioLanguage())
    }
}

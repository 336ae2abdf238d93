package repository

import androidx.media3.common.C
import com.lanvonex.core.model.MediaTrack

/**
 * The audio, video and text tracks of the current stream and the one selected of each type.
 */
class MediaTrackRepository {
    private val tracks = mapOf(
        C.TRACK_TYPE_AUDIO to mutableListOf<MediaTrack>(),
        C.TRACK_TYPE_VIDEO to mutableListOf(),
        C.TRACK_TYPE_TEXT to mutableListOf()
    )
    private val selected = mutableMapOf<Int, MediaTrack?>()

    /** Null for a type other than audio, video and text. */
    fun getMutableTracks(trackType: Int): MutableList<MediaTrack>? = tracks[trackType]

    fun getTracks(trackType: Int): List<MediaTrack> = tracks[trackType].orEmpty().toList()

    fun setSelectedTrack(trackType: Int, mediaTrack: MediaTrack?) {
        selected[trackType] = mediaTrack
    }

    fun getSelectedTrack(trackType: Int): MediaTrack? = selected[trackType]

    /** -1 when nothing of the type is selected or the selected track is gone. */
    fun getSelectedIndex(trackType: Int): Int = getTracks(trackType).indexOf(selected[trackType])

    /** The track the stream flags as default, else the first; -1 without tracks. */
    fun getDefaultIndex(trackType: Int): Int {
        val list = getTracks(trackType)
        val flagged = list.indexOfFirst { (it.formatData?.selectionFlags ?: 0) and C.SELECTION_FLAG_DEFAULT != 0 }
        return if (flagged != -1) flagged else if (list.isEmpty()) -1 else 0
    }

    fun getAudioLanguage(): String = selected[C.TRACK_TYPE_AUDIO]?.languageIso639_1.orEmpty()

    fun getDefaultAudioLanguage(): String =
        getTracks(C.TRACK_TYPE_AUDIO).getOrNull(getDefaultIndex(C.TRACK_TYPE_AUDIO))?.languageIso639_1.orEmpty()

    /** A track in [language], the Dolby one when [dolby] asks for it and there is one; null when none has the language. */
    fun findPreferredTrack(audioTracks: List<MediaTrack>, language: String, dolby: Boolean): MediaTrack? {
        val inLanguage = audioTracks.filter { it.languageIso639_1 == language }
        return inLanguage.firstOrNull { it.isDolby == dolby } ?: inLanguage.firstOrNull()
    }

    /** Drops a track the player failed to play, so it is not offered again. */
    fun markTrackUnavailable(trackType: Int, id: String) {
        tracks[trackType]?.removeAll { it.id == id }
        if (selected[trackType]?.id == id) selected.remove(trackType)
    }

    fun clear() = tracks.values.forEach { it.clear() }

    fun reset() {
        clear()
        selected.clear()
    }
}

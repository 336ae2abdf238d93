package subtitles

import androidx.media3.common.text.Cue

/**
 * Prepares the player's cues for the subtitle view: cues that carry neither text nor a bitmap draw
 * nothing and are dropped.
 */
object CueMapper {
    fun convert(cues: List<Cue>): List<Cue> = cues.filter { !it.text.isNullOrBlank() || it.bitmap != null }
}

package com.lanvonex.core.model

import androidx.media3.common.C
import androidx.media3.common.Format
import java.util.Locale

/**
 * One audio, video or text track of the playing stream: from an ExoPlayer track group ([formatData],
 * [trackIndex], [trackGroupId]) or from the playback SDK ([id], [locale], [channelType], [label] = role flag).
 * Stored as JSON in the settings (the format is not stored).
 */
data class MediaTrack(
    @Transient val formatData: Format? = null,
    val trackIndex: Int = 0,
    val trackGroupId: String = "",
    val id: String = formatData?.id ?: "",
    val locale: String? = formatData?.language,
    val isSelected: Boolean = false,
    val channelType: String? = formatData?.sampleMimeType ?: formatData?.codecs,
    val label: Int? = null
) {
    var isEnabled: Boolean = isSelected

    /** Two-letter language code ("de" for "de-DE" or "deu"), null when the track has none. */
    val languageIso639_1: String?
        get() = locale?.takeIf { it.isNotEmpty() && it != C.LANGUAGE_UNDETERMINED }
            ?.let { Locale.forLanguageTag(it).language }
            ?.let { code -> if (code.length == 3) Locale.getISOLanguages().firstOrNull { Locale(it).isO3Language == code } ?: code else code }

    val isDolby: Boolean
        get() = channelType?.lowercase(Locale.US)?.let { type -> DOLBY_CODECS.any { type.contains(it) } } ?: false

    /** 1 marks a forced track. */
    val role: Int
        get() = formatData?.let { if (it.selectionFlags and C.SELECTION_FLAG_FORCED != 0) 1 else 0 } ?: (label ?: 0)

    /** Subtitles for the deaf and hard of hearing. */
    val isSDH: Boolean
        get() = formatData?.let { it.roleFlags and C.ROLE_FLAG_DESCRIBES_MUSIC_AND_SOUND != 0 } ?: false

    private companion object {
        val DOLBY_CODECS = listOf("ac-3", "ec-3", "ac-4", "ac3", "eac3", "ac4")
    }
}

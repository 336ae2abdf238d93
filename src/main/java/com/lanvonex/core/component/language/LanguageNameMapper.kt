package com.lanvonex.core.component.language

import com.lanvonex.core.model.MediaTrack

/** Puts a language's shown name on an audio language or a track; without a name the code stays. */
class LanguageNameMapper {
    fun mapAudioLanguage(language: AudioLanguage, languageName: String?): AudioLanguage =
        if (languageName != null) language.copy(name = languageName) else language

    fun mapMediaTrack(mediaTrack: MediaTrack, languageName: String?): LanguageNameMediaTrack =
        LanguageNameMediaTrack(mediaTrack, languageName ?: mediaTrack.languageIso639_1)
}

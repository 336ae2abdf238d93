package com.lanvonex.core.model

import com.lanvonex.core.component.language.AudioLanguage

/** The option that streams [language]; null when none does or no language is given. */
fun List<StreamingOption>.getStreamingOption(language: String?): StreamingOption? =
    firstOrNull { language != null && it.audioLanguages?.contains(language) == true }

/** [preferredLanguage] when this option has it, else the option's first language. */
fun StreamingOption.getLanguage(preferredLanguage: String?): String? =
    preferredLanguage?.takeIf { audioLanguages?.contains(it) == true } ?: audioLanguages?.firstOrNull()

/** Every audio language of the options, in order, each once per Dolby flag. */
fun List<StreamingOption>.getAudioLanguages(): List<AudioLanguage> =
    flatMap { option ->
        option.audioLanguages.orEmpty().map { AudioLanguage(it, option.dolbyAudioLanguages?.contains(it) == true) }
    }.distinct()

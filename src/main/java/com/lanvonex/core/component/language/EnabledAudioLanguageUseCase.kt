package com.lanvonex.core.component.language

import com.lanvonex.core.AppSettings

/**
 * The audio language in use among those a stream offers: the stored choice (its Dolby flag too),
 * else the first with the stored code, else the first offered.
 */
class EnabledAudioLanguageUseCase(private val appSettings: AppSettings) {
    fun execute(languages: List<AudioLanguage>): AudioLanguage? {
        val code = appSettings.audioLanguage
        return languages.firstOrNull { it.languageCode == code && it.isDolby == appSettings.isAudioLanguageDolby }
            ?: languages.firstOrNull { it.languageCode == code }
            ?: languages.firstOrNull()
    }
}

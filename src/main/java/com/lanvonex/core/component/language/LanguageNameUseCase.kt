package com.lanvonex.core.component.language

/**
 * The shown name of a language from the backend's language names, loaded on the first request;
 * null for an unknown code or when the names cannot be loaded.
 */
class LanguageNameUseCase(private val languageNamesUseCase: LanguageNamesUseCase) {
    suspend fun execute(request: LanguageNameRequest): String? {
        val code = request.languageIso639_1 ?: return null
        if (languageNamesUseCase.names.isEmpty()) {
            runCatching { languageNamesUseCase.load() }
        }
        return languageNamesUseCase.names[code]
    }
}

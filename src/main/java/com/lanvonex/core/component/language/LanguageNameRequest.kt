package com.lanvonex.core.component.language

/** Asks for the shown name of one language, by its ISO 639-1 code. */
data class LanguageNameRequest(val languageIso639_1: String?)

package com.lanvonex.core.component.language

/**
 * One audio language a VOD stream offers; [name] is the display name, the code until a name is known.
 */
data class AudioLanguage(
    val languageCode: String,
    val isDolby: Boolean = false,
    val name: String = languageCode
)

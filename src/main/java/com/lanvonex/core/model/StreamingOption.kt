package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/** One way a VOD title can be streamed: its audio languages, and those that come in Dolby. */
data class StreamingOption(
    @field:SerializedName("audio_languages") val audioLanguages: List<String>?,
    @field:SerializedName("dolby_audio_languages") val dolbyAudioLanguages: List<String>?,
)

package com.lanvonex.core.component.language

import com.lanvonex.core.service.retrofit.ZapiService2

/** Loads the backend's language names (iso code to shown name) while the player screen is started. */
class LanguageNamesUseCase(private val zapiService: ZapiService2) {
    var names: Map<String, String> = emptyMap()
        private set

    suspend fun load() {
        names = zapiService.getLanguageNames().mapValues { it.value.asString }
    }
}

package com.lanvonex.core.component.external

/** The part of the application graph that hands out the external-content service. */
interface ExternalComponent {
    fun externalApi(): ExternalApi
}

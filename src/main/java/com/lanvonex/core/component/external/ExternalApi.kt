package com.lanvonex.core.component.external

/**
 * Retrofit interface of the external-content service, created by the graph
 * (ApplicationModule.provideExternalApi). The content search itself is declared on ZapiService2.
 */
interface ExternalApi

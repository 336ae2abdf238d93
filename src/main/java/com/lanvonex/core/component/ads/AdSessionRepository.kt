/*
 * Turns the ad-completed service call into a Completable that drops its emitted value, subscribing
 * and observing on the shared schedulers.
 */
package com.lanvonex.core.component.ads

import com.lanvonex.core.service.retrofit.ZapiService2
import scheduling.Schedulers

class AdSessionRepository(private val zapiInterface: ZapiService2) {
    fun loadSession(): io.reactivex.rxjava3.core.Completable = zapiInterface.getAdCompleted()
        .ignoreElement()
        .subscribeOn(Schedulers.subscribeScheduler())
        .observeOn(Schedulers.observeScheduler())
}

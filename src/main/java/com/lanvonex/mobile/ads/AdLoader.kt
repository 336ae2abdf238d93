/*
 * Fetches an interstitial ad from the backend for a logged-in session and hands it, on the main
 * scheduler, to the attached listener. Callers attach a listener and call refresh; detaching drops
 * the listener and cancels any pending request.
 */
package com.lanvonex.mobile.ads

import com.lanvonex.core.model.AdStyle
import com.lanvonex.core.service.retrofit.ZapiService2
import com.lanvonex.core.util.RxUtil
import session.ZSessionManager
import schedulers.RxSchedulers
import io.reactivex.rxjava3.disposables.Disposable

class AdLoader(
    private val zSessionManager: ZSessionManager,
    private val zapiInterface: ZapiService2,
) {

    private var view: AdResponseListener? = null
    private var disposable: Disposable? = null

    private fun loadAd() {
        // Disposing first keeps at most one request running, so each refresh cancels the one
        // before it.
        disposable?.dispose()
        // A response that arrives while no view is attached is dropped by the safe call.
        disposable = RxUtil.subscribeOnSuccess(zapiInterface
                .getAd(AdStyle.INTERSTITIAL.serialized, null)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.main())) { response -> view?.onAdResponse(response) }
    }

    fun attachView(view: AdResponseListener) {
        this.view = view
    }

    fun detachView() {
        this.view = null
        disposable?.dispose()
    }

    fun refresh() {
        if (zSessionManager.isLoggedIn) {
            loadAd()
        }
    }
}

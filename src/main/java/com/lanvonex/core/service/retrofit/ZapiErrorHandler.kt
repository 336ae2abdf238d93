package com.lanvonex.core.service.retrofit

import com.lanvonex.core.AppSettings
import com.lanvonex.core.provider.CookieHelper
import com.lanvonex.network_util.exceptions.ZapiException
import io.reactivex.rxjava3.core.Single

class ZapiErrorHandler(
    private val appPrefs: AppSettings,
    private val cookieStoreProvider: CookieHelper,
    private val zapiClientV2: SessionService
) {
    /**
     * A completed refresh maps to true; a failed refresh reaches the caller as an error, not as
     * false.
     */
    private fun refreshSession(forceRefresh: Boolean) = zapiClientV2.requestSessionRefresh(forceRefresh)
        .map { true }

    /**
     * Checks if the [zapiException] can be handles and if specific actions are needed.
     * Might call and refresh the session.
     * @return [Single] with 'true' if the exception was handled or 'false' if it wasn't
     */
    fun handleZapiException(zapiException: ZapiException): Single<Boolean> {
        // Only codes 3 and 18 trigger a refresh; any other code yields false without a request.
        return when (zapiException.errorCode) {
            3 -> {
                refreshSession(false)
            }
            // The failed subscription and cookies are cleared before the forced refresh is
            // requested.
            18 -> {
                appPrefs.failedSubscription = null // Reset failed subscription if exists
                cookieStoreProvider.clearCookies()
                refreshSession(true)
            }

            else -> Single.just(false)
        }
    }
}

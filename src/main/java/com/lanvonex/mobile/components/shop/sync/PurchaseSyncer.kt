package com.lanvonex.mobile.components.shop.sync

import Fa.d_2
import com.lanvonex.android.iab.crossgrading.CrossGradingInteractor
import purchase.NotifySuccessfulPurchaseUseCase
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Passes each purchase record observed by [crossGradingInteractor] to [notifySuccessfulPurchaseUseCase].
 */
class PurchaseSyncer(
    private val crossGradingInteractor: CrossGradingInteractor,
    private val notifySuccessfulPurchaseUseCase: NotifySuccessfulPurchaseUseCase
) : PurchaseSync {

    /**
     * Holds every subscription made by start so that destroy can dispose them together.
     */
    private val disposables = CompositeDisposable()

    /**
     * Starts observing purchase records and passes each one to [notifySuccessfulPurchaseUseCase].
     * Errors are printed.
     */
    override fun start() {
        val disposable = d_2.c(
            crossGradingInteractor.observeRecords(),
            { error: Throwable -> error.printStackTrace() },
            { record -> notifySuccessfulPurchaseUseCase.execute(record) }
        )
        // Each call to start adds another subscription; all of them stay alive until destroy.
        disposables.b(disposable)
    }

    /**
     * Disposes all active subscriptions.
     */
    override fun destroy() = disposables.dispose()
}

package com.lanvonex.mobile.components.shop.sync

import io.reactivex.rxjava3.kotlin.subscribeBy
import com.lanvonex.android.iab.crossgrading.CrossgradingHelper
import iab.IabManager
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Passes each purchase record observed by [crossGradingInteractor] to [notifySuccessfulPurchaseUseCase].
 */
class PurchaseSyncer(
    private val crossGradingInteractor: CrossgradingHelper,
    private val notifySuccessfulPurchaseUseCase: IabManager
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
        val disposable = crossGradingInteractor.observeRecords().subscribeBy(
            onError = { error: Throwable -> error.printStackTrace() },
            onNext = { record -> notifySuccessfulPurchaseUseCase.execute(record) }
        )
        // Each call to start adds another subscription; all of them stay alive until destroy.
        disposables.add(disposable)
    }

    /**
     * Disposes all active subscriptions.
     */
    override fun destroy() = disposables.dispose()
}

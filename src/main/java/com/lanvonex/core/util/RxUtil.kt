/*
 * Every public method ends in one of two subscribe calls that take the shared logError.
 * safeSubscribe, subscribeOnNext and subscribeObservable only delegate to subscribe, and
 * subscribeAndForget delegates to subscribeCompletable. After an error is logged, the stream is
 * over and onNext or onSuccess is not called again.
 */
package com.lanvonex.core.util

import com.lanvonex.android.coremodule.Logger
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Subscribes Rx streams with an error handler that logs, so an error never reaches the global
 * Rx error handler.
 */
object RxUtil {

    private const val TAG = "RxUtil"

    /**
     * The message may be null; the throwable is still passed on, so its stack trace is logged.
     */
    private val logError: (Throwable) -> Unit = { Logger.error(TAG, it.message, it) }

    /**
     * JvmStatic lets Java code call these as RxUtil.subscribe(...) without INSTANCE.
     */
    @JvmStatic
    fun <T : Any> subscribe(observable: Observable<T>, onNext: (T) -> Unit): Disposable =
        observable.subscribe({ onNext(it) }, logError)

    @JvmStatic
    fun <T : Any> safeSubscribe(observable: Observable<T>, onNext: (T) -> Unit): Disposable =
        subscribe(observable, onNext)

    @JvmStatic
    fun <T : Any> subscribeOnNext(observable: Observable<T>, onNext: (T) -> Unit): Disposable =
        subscribe(observable, onNext)

    @JvmStatic
    fun <T : Any> subscribeObservable(observable: Observable<T>, onNext: (T) -> Unit): Disposable =
        subscribe(observable, onNext)

    @JvmStatic
    fun <T : Any> subscribeOnSuccess(single: Single<T>, onSuccess: (T) -> Unit): Disposable =
        single.subscribe({ onSuccess(it) }, logError)

    /**
     * Completion itself triggers nothing; only an error gets handled, by logging it.
     */
    @JvmStatic
    fun subscribeCompletable(completable: Completable): Disposable =
        completable.subscribe({}, logError)

    /** Runs the completable without keeping the subscription. */
    @JvmStatic
    fun subscribeAndForget(completable: Completable) {
        // The Disposable is discarded, so no caller can cancel the work; it runs until it
        // completes or fails.
        subscribeCompletable(completable)
    }
}

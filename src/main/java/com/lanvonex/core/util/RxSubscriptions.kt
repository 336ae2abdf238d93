package com.lanvonex.core.util

import android.util.Log
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

private const val TAG = "RxSubscriptions"

private val logError: (Throwable) -> Unit = { Log.w(TAG, "Stream failed", it) }

/** Subscribes with [onSuccess]; an error is logged instead of reaching the global error handler. */
fun <T : Any> Single<T>.subscribeSingle(onSuccess: (T) -> Unit = {}): Disposable = subscribe(onSuccess, logError)

/** Subscribes with [onNext]; an error is logged and ends the stream. */
fun <T : Any> Observable<T>.subscribeObservable(onNext: (T) -> Unit = {}): Disposable = subscribe(onNext, logError)

/** Subscribes with [onComplete]; an error is logged. */
fun Completable.subscribeCompletable(onComplete: () -> Unit = {}): Disposable = subscribe(onComplete, logError)

/** Runs the work on the io scheduler without waiting for it; an error is only logged. */
fun Completable.fireAndForget(): Disposable = subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).subscribeCompletable()

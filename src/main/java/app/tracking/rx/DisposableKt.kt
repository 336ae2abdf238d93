/*
 * Adds a Disposable to a CompositeDisposable and returns the same Disposable, so the call can be
 * chained.
 */
package app.tracking.rx

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

internal fun Disposable.addTo(compositeDisposable: CompositeDisposable): Disposable =
    this.apply { compositeDisposable.add(this) }

package reactive

import io.reactivex.rxjava3.core.Observable

/**
 * A stream of pushed events (server-sent events from zpush).
 */
typealias EventStream<T> = Observable<T>

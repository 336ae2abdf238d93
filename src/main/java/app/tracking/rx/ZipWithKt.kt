package app.tracking.rx

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.BiFunction

@Suppress("UNCHECKED_CAST") // An unchecked cast here is safe since combiner always returns a Pair.
internal infix fun <T : Any, U : Any> Single<T>.zipWith2(other: SingleSource<U>): Single<Pair<T, U>> =
    this.zipWith(other, PairCombiner) as Single<Pair<T, U>>

/**
 * One shared combiner serves every call. Its Pair<Any, Any> result is cast to the typed pair
 * above.
 */
private object PairCombiner : BiFunction<Any, Any, Pair<Any, Any>> {
    override fun apply(t: Any, u: Any): Pair<Any, Any> = Pair(t, u)
}

/*
 * Provider whose stream emits one absent Optional and completes, so subscribers never get a
 * SimpleCache from it; every read returns the same Observable.
 */
package cache.provider

import androidx.media3.datasource.cache.SimpleCache
import com.google.common.base.Optional
import io.reactivex.rxjava3.core.Observable

object SimpleCacheHolder : SimpleCacheProvider {
    private val cacheSingle: Observable<Optional<SimpleCache>> = Observable.just(Optional.absent())

    override val simpleCache: Observable<Optional<SimpleCache>>
        get() = cacheSingle
}

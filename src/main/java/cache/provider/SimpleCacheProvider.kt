/*
 * Contract for handing out a media SimpleCache as an Observable of Optional, which may be absent.
 */
package cache.provider

import androidx.media3.datasource.cache.SimpleCache
import com.google.common.base.Optional
import io.reactivex.rxjava3.core.Observable

interface SimpleCacheProvider {
    val simpleCache: Observable<Optional<SimpleCache>>
}

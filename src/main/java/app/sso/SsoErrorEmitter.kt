/*
 * An SsoRequest that always fails. Each time logout or observeResult is subscribed, it emits an
 * error that the subclass's toSsoException builds from the descriptor fixed at construction.
 */
package app.sso

import model.ErrorDescriptor
import model.SsoResult
import com.lanvonex.ssomanager.provider.SsoException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

abstract class SsoErrorEmitter(private val zError: ErrorDescriptor) : SsoRequest {

    abstract fun toSsoException(error: ErrorDescriptor): SsoException

    override fun logout(): Completable = Completable.create { emitter ->
        emitter.onError(toSsoException(zError))
    }

    override fun observeResult(): Single<SsoResult> = Single.create { emitter ->
        emitter.onError(toSsoException(zError))
    }
}

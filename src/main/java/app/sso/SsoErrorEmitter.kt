package app.sso

import app.ssomodel.ErrorDescriptor
import app.ssomodel.SsoResult
import com.lanvonex.ssomanager.provider.SsoException
import ta.b_2
import ta.y_2

abstract class SsoErrorEmitter(private val zError: ErrorDescriptor) : SsoRequest {

    abstract fun toSsoException(error: ErrorDescriptor): SsoException

    override fun logout(): b_2 = b_2.g { emitter ->
        emitter.onError(toSsoException(zError))
    }

    override fun observeResult(): y_2<SsoResult> = y_2.e { emitter ->
        emitter.onError(toSsoException(zError))
    }
}

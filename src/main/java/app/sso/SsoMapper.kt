package app.sso

import app.ssomodel.ErrorDescriptor
import app.ssomodel.SsoResult

interface SsoMapper<RESULT, ERROR> {
    fun mapResult(result: RESULT): SsoResult
    fun mapError(error: ERROR): ErrorDescriptor
}

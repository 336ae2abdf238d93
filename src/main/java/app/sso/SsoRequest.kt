package app.sso

import app.ssomodel.SsoResult
import ta.b_2
import ta.y_2

interface SsoRequest {
    fun observeResult(): y_2<SsoResult>
    fun logout(): b_2
}

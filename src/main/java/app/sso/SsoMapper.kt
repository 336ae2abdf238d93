/*
 * Converts a provider's result and nullable error into the app's SSO models.
 */
package app.sso

import model.ErrorDescriptor
import model.SsoResult

interface SsoMapper<RESULT, ERROR> {
    fun mapResult(result: RESULT): SsoResult
    fun mapError(error: ERROR?): ErrorDescriptor
}

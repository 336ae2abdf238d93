/*
 * Exposes an SSO result as a Single and logout as a Completable.
 */
package app.sso

import model.SsoResult
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface SsoRequest {
    fun observeResult(): Single<SsoResult>
    fun logout(): Completable
}

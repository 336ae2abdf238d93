/*
 * Builds Facebook sign-in pieces from SsoConfig, with everything switched by facebookEnabled. When
 * it is false, the callback request code is 0 and createFacebookSso returns
 * FacebookSsoDisabledProvider. Otherwise createFacebookSso passes the activity holder, the login
 * manager from LoginManagerHolder, a new CallbackManager, the scopes, the result subject and the
 * mapper into FacebookSsoProvider.
 */
package sso

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookSdk
import com.lanvonex.ssomanager.SsoConfig
import com.lanvonex.ssomanager.provider.facebook.FacebookResponseMapper
import com.lanvonex.ssomanager.provider.facebook.FacebookSsoDisabledProvider
import com.lanvonex.ssomanager.provider.facebook.FacebookSsoProvider
import com.lanvonex.ssomanager.provider.facebook.LoginManagerHolder
import io.reactivex.rxjava3.subjects.PublishSubject
import app.sso.ActivityResult
import app.sso.SsoMapper
import app.sso.SsoRequest

class FacebookSsoModule {

    fun getCallbackRequestCode(config: SsoConfig): Int {
        return if (config.facebookEnabled) {
            // The SDK's base offset for its callback request codes, read only when Facebook is
            // enabled.
            FacebookSdk.getCallbackRequestCodeOffset()
        } else {
            0
        }
    }

    fun createFacebookSso(
        config: SsoConfig,
        scopes: List<String>,
        resultPublishSubject: PublishSubject<ActivityResult>,
        responseMapper: SsoMapper<AccessToken, Exception>
    ): SsoRequest {
        return if (config.facebookEnabled) {
            // CallbackManager.Factory.create() runs on every call, so each provider built here
            // gets its own callback manager.
            FacebookSsoProvider(
                config.activityHolder,
                LoginManagerHolder.getLoginManager(),
                CallbackManager.Factory.create(),
                scopes,
                resultPublishSubject,
                responseMapper
            )
        } else {
            FacebookSsoDisabledProvider()
        }
    }

    fun createResponseMapper(): SsoMapper<AccessToken, Exception> {
        return FacebookResponseMapper()
    }

    /**
     * Permissions requested from Facebook login: email and public profile.
     */
    fun getScopes(): List<String> = listOf("email", "public_profile")
}

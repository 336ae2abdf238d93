/*
 * Prepares classic Google sign-in. createGoogleSignInOptions builds default sign-in options that
 * request email, or returns null when googleEnabled is false. createGoogleSso wires those options,
 * a scope string, the result subject and a mapper into a GoogleSsoProvider. It does so only if
 * googleEnabled and googleSignInEnabled are both true and the options are non-null. Otherwise it
 * returns a GoogleSsoErrorProvider with an error code.
 */
package sso

import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.lanvonex.ssomanager.SsoConfig
import com.lanvonex.ssomanager.provider.google.GoogleResponseMapper
import com.lanvonex.ssomanager.provider.google.GoogleSsoErrorProvider
import com.lanvonex.ssomanager.provider.google.GoogleSsoProvider
import io.reactivex.rxjava3.subjects.PublishSubject
import app.sso.ActivityResult
import app.sso.SsoMapper
import app.sso.SsoRequest
import model.ErrorDescriptor

class GoogleSsoModule {
    /**
     * Fixed request code for this flow, distinct from the 10516 used by GoogleOneTapSsoModule.
     */
    fun getRequestCode() = 54648

    fun createGoogleSignInOptions(zSsoConfig: SsoConfig): GoogleSignInOptions? {
        return if (zSsoConfig.googleConfig.googleEnabled) {
            GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build()
        } else {
            null
        }
    }

    fun createGoogleSso(
        config: SsoConfig,
        options: GoogleSignInOptions?,
        scopes: String,
        resultPublishSubject: PublishSubject<ActivityResult>,
        googleResponseMapper: SsoMapper<String, Exception>
    ): SsoRequest {
        val googleConfig = config.googleConfig
        // All three conditions must hold; if any one fails, the error provider is returned
        // instead.
        return if (googleConfig.googleEnabled && googleConfig.googleSignInEnabled && options != null) {
            GoogleSsoProvider(
                config = config.activityHolder,
                googleSignInOptions = options,
                scopes = scopes,
                resultPublishSubject = resultPublishSubject,
                responseMapper = googleResponseMapper
            )
        } else {
            GoogleSsoErrorProvider(
                ErrorDescriptor(
                    description = "Google SSO is disabled.",
                    code = if (!googleConfig.googleEnabled) {
                        "GOOGLE_SSO_DISABLED"
                    } else {
                        "GOOGLE_PLAY_SERVICE_NOT_AVAILABLE"
                    }
                )
            )
        }
    }

    fun createResponseMapper(): SsoMapper<String, Exception> = GoogleResponseMapper()

    /**
     * An OAuth2 scope string for reading the account email address.
     */
    fun getEmailScope() = "oauth2:https://www.googleapis.com/auth/userinfo.email"
}

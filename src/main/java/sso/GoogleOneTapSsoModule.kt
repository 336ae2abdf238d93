/*
 * Prepares Google One Tap sign-in in steps the caller chains together. getCredentialsClient gives
 * a SignInClient only when One Tap is enabled. createSignInRequest gives a BeginSignInRequest only
 * when One Tap is enabled and a client ID is set. createOneTapSso builds a GoogleOneTapSsoProvider
 * from the two. If either is null, it builds a disabled provider whose error code getErrorMessage
 * picks from the Google config. The token and credentials mappers are created separately and
 * passed in, and the result subject carries activity results to the provider.
 */
package sso

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.lanvonex.ssomanager.SsoFeatureConfig
import com.lanvonex.ssomanager.SsoConfig
import com.lanvonex.ssomanager.provider.google.onetap.GoogleOneTapCredentialsResponseMapper
import com.lanvonex.ssomanager.provider.google.onetap.GoogleOneTapSsoDisabledProvider
import com.lanvonex.ssomanager.provider.google.onetap.GoogleOneTapSsoProvider
import com.lanvonex.ssomanager.provider.google.onetap.GoogleOneTapTokenResponseMapper
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import io.reactivex.rxjava3.subjects.PublishSubject
import app.sso.ActivityResult
import app.sso.SsoMapper
import app.sso.SsoRequest
import model.ErrorDescriptor

class GoogleOneTapSsoModule {

    /**
     * Checks run in order, so a disabled flag wins over a missing client ID. If both checks pass,
     * as when the caller passed a null client or request anyway, the generic code is returned.
     */
    @VisibleForTesting
    fun getErrorMessage(config: SsoFeatureConfig): String {
        return when {
            !config.isOneTapEnabled -> {
                "GOOGLE_ONE_TAP_SSO_DISABLED"
            }
            config.oneTapClientId == null -> {
                "GOOGLE_ONE_TAP_CLIENT_ID_NOT_AVAILABLE"
            }
            else -> {
                "GOOGLE_ONE_TAP_GENERIC_AUTH_ERROR"
            }
        }
    }

    /**
     * clientId is copied into a local so the null check can smart-cast it; the property on another
     * object could not be smart-cast.
     */
    fun createSignInRequest(config: SsoConfig): BeginSignInRequest? {
        val googleConfig = config.googleConfig
        val clientId = googleConfig.oneTapClientId
        return if (googleConfig.isOneTapEnabled && clientId != null) {
            // Offers both saved passwords and Google ID tokens for the server client ID. Accounts
            // are not filtered to those already authorized, and auto-select is off, so the user
            // always picks an account.
            BeginSignInRequest
                .builder()
                .setPasswordRequestOptions(
                    BeginSignInRequest.PasswordRequestOptions
                        .builder()
                        .setSupported(true)
                        .build()
                )
                .setGoogleIdTokenRequestOptions(
                    BeginSignInRequest.GoogleIdTokenRequestOptions
                        .builder()
                        .setSupported(true)
                        .setServerClientId(clientId)
                        .setFilterByAuthorizedAccounts(false)
                        .build()
                )
                .setAutoSelectEnabled(false)
                .build()
        } else {
            // A null request later makes createOneTapSso choose the disabled provider.
            null
        }
    }

    /**
     * The cast is unchecked: generic types are erased, so it only retypes the mapper and nothing
     * verifies the type arguments at run time.
     */
    @Suppress("UNCHECKED_CAST")
    fun createCredentialsResponseMapper(): SsoMapper<Pair<String, String>, Exception> =
        GoogleOneTapCredentialsResponseMapper() as SsoMapper<Pair<String, String>, Exception>

    fun createOneTapSso(
        config: SsoConfig,
        signInClient: SignInClient?,
        request: BeginSignInRequest?,
        tokenResponseMapper: SsoMapper<String, Exception>,
        credentialsResponseMapper: SsoMapper<Pair<String, String>, Exception>,
        resultPublishSubject: PublishSubject<ActivityResult>
    ): SsoRequest {
        val googleConfig = config.googleConfig
        // Only the nullness of client and request decides here; the config flags were already
        // applied when those two were built.
        return if (signInClient != null && request != null) {
            GoogleOneTapSsoProvider(
                activityHolder = config.activityHolder,
                signInClient = signInClient,
                request = request,
                tokenResponseMapper = tokenResponseMapper,
                credentialsResponseMapper = credentialsResponseMapper,
                resultPublishSubject = resultPublishSubject
            )
        } else {
            // Example: with One Tap disabled and no client ID, the code is
            // GOOGLE_ONE_TAP_SSO_DISABLED, because getErrorMessage checks the flag first.
            GoogleOneTapSsoDisabledProvider(
                ErrorDescriptor(
                    description = "Google One Tap SSO is disabled.",
                    code = getErrorMessage(googleConfig)
                )
            )
        }
    }

    /**
     * Fixed request code for this flow, distinct from the 54648 used by GoogleSsoModule.
     */
    fun getRequestCode() = 10516

    /**
     * Null when One Tap is disabled; the client ID is not checked here, only in
     * createSignInRequest.
     */
    fun getCredentialsClient(config: SsoConfig, context: Context): SignInClient? {
        return if (config.googleConfig.isOneTapEnabled) {
            Identity.getSignInClient(context)
        } else {
            null
        }
    }

    fun createTokenResponseMapper(): SsoMapper<String, Exception> = GoogleOneTapTokenResponseMapper()
}

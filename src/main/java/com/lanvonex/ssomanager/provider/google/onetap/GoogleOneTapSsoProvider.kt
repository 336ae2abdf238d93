/*
 * Runs a One Tap sign-in as a Single. It asks the SignInClient for a pending intent, launches it
 * from the held activity, then waits on resultPublishSubject for the activity result with
 * REQUEST_CODE and turns the returned credential into an SsoResult. An id token goes through
 * tokenResponseMapper, and a saved password through credentialsResponseMapper. Every failure,
 * including failed Google tasks, reaches subscribers as a GoogleOneTapSsoException. logout signs
 * out through the same client.
 */
package com.lanvonex.ssomanager.provider.google.onetap

import android.app.Activity
import app.sso.ActivityResult
import app.sso.SsoMapper
import app.sso.SsoRequest
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.SignInClient
import com.lanvonex.ssomanager.SsoActivityHolder
import com.lanvonex.ssomanager.provider.SsoException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject
import model.ErrorDescriptor
import model.SsoResult

/**
 * Google One Tap: shows the account / saved password picker and returns either the Google id token
 * or the picked credentials.
 */
class GoogleOneTapSsoProvider(
    private val activityHolder: SsoActivityHolder,
    private val signInClient: SignInClient,
    private val request: BeginSignInRequest,
    private val tokenResponseMapper: SsoMapper<String, Exception>,
    private val credentialsResponseMapper: SsoMapper<Pair<String, String>, Exception>,
    private val resultPublishSubject: PublishSubject<ActivityResult>,
) : SsoRequest {

    /**
     * Nothing runs until subscription. Without a held activity the Single fails at once and Google
     * is never called.
     */
    override fun observeResult(): Single<SsoResult> {
        val activity = activityHolder.activity
            ?: return Single.error(fail(ErrorDescriptor("activity is not passed.", "GOOGLE_ONE_TAP_ACTIVITY_IS_NOT_SET")))
        // flatMap subscribes to the subject only after the picker has been launched. A
        // PublishSubject replays nothing, so only results published after that point count, and
        // firstOrError takes the first one with the matching code.
        return beginSignIn(activity)
            .flatMap { resultPublishSubject.filter { it.requestCode == REQUEST_CODE }.firstOrError() }
            .map { mapActivityResult(it) }
    }

    private fun beginSignIn(activity: Activity): Single<Unit> = Single.create { emitter ->
        signInClient.beginSignIn(request)
            .addOnSuccessListener { result ->
                activity.startIntentSenderForResult(result.pendingIntent.intentSender, REQUEST_CODE, null, 0, 0, 0)
                // Success here means the picker was started, not that the user signed in; the
                // result arrives later through the subject.
                emitter.onSuccess(Unit)
            }
            .addOnFailureListener { emitter.onError(fail(tokenResponseMapper.mapError(it))) }
    }

    private fun mapActivityResult(result: ActivityResult): SsoResult {
        if (result.resultCode != Activity.RESULT_OK) {
            throw fail(ErrorDescriptor("User canceled sign in", "GOOGLE_UNABLE_TO_SIGN_OUT"))
        }
        val credential = try {
            signInClient.getSignInCredentialFromIntent(result.data)
        } catch (e: Exception) {
            // An ApiException thrown here becomes a GOOGLE_ONE_TAP_STATUS_CODE_ code through
            // mapOneTapError.
            throw fail(tokenResponseMapper.mapError(e))
        }
        val idToken = credential.googleIdToken
        val password = credential.password
        // When the credential holds both, the id token wins. credential.id is the user name that
        // is paired with the password.
        return when {
            idToken != null -> tokenResponseMapper.mapResult(idToken)
            password != null -> credentialsResponseMapper.mapResult(credential.id to password)
            else -> throw fail(ErrorDescriptor("No credential returned", "GOOGLE_ONE_TAP_GENERIC_AUTH_ERROR"))
        }
    }

    override fun logout(): Completable = Completable.create { emitter ->
        signInClient.signOut()
            .addOnSuccessListener { emitter.onComplete() }
            .addOnFailureListener { emitter.onError(fail(tokenResponseMapper.mapError(it))) }
    }

    private fun fail(error: ErrorDescriptor) = SsoException.GoogleOneTapSsoException(error)

    /**
     * The filter in observeResult uses this code, so results of other requests published to the
     * same subject are not taken.
     */
    private companion object {
        /** Same code as GoogleOneTapSsoModule.getRequestCode(). */
        const val REQUEST_CODE = 10516
    }
}

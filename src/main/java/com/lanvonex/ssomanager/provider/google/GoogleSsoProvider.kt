/*
 * Runs Google sign-in and token retrieval as RxJava types built around the activity held in
 * SsoActivityHolder. observeResult builds a sign-in client, launches its sign-in intent and then
 * waits for the next ActivityResult pushed into the shared PublishSubject. handleActivityResult
 * checks that result and throws on failure, which flatMap turns into an error. requestToken then
 * fetches a token for the last signed-in account. signInClient is shared state set during sign-in
 * and reused by logout. onDestroy clears the held activity.
 */
package com.lanvonex.ssomanager.provider.google

import com.google.android.gms.tasks.Task
import model.ErrorDescriptor
import model.SsoResult
import app.sso.ActivityResult
import app.sso.SsoMapper
import app.sso.SsoRequest
import android.app.Activity
import android.app.Activity.RESULT_OK
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.lanvonex.ssomanager.SsoActivityHolder
import com.lanvonex.ssomanager.provider.SsoException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject

class GoogleSsoProvider(
    private val config: SsoActivityHolder,
    private val googleSignInOptions: GoogleSignInOptions,
    private val scopes: String,
    private val resultPublishSubject: PublishSubject<ActivityResult>,
    private val responseMapper: SsoMapper<String, java.lang.Exception>
) : SsoRequest, DefaultLifecycleObserver {

    /**
     * Set only by initSignInClient; stays null until a sign-in has started.
     */
    private var signInClient: GoogleSignInClient? = null

    companion object {
        const val REQUEST_CODE: Int = 54648
    }

    /**
     * Without a prior sign-in, logout builds a client from the holder's context. The Completable
     * finishes only when the sign-out task's listener fires.
     */
    override fun logout(): Completable = Completable.create { emitter ->
        val client = signInClient ?: GoogleSignIn.getClient(
            config.context,
            googleSignInOptions
        )

        val signOutTask: Task<Void> = client.signOut()
        signOutTask.addOnCompleteListener { completedTask ->
            if(completedTask.isSuccessful) {
                emitter.onComplete()
            } else{
                emitter.onError(SsoException.GoogleSsoException(ErrorDescriptor("Unable to sign out",
                    "GOOGLE_UNABLE_TO_SIGN_OUT")))
            }
        }
    }

    override fun observeResult(): Single<SsoResult> {
        val activity = config.activity
        // The let branch returns from the function, so the run branch is reached only when no
        // activity is held.
        activity?.let {
            config.activity?.lifecycle?.addObserver(this)
            initSignInClient(it)
            startSignInIntent(it)
            // The account value passed in is the ActivityResult. If handleActivityResult throws,
            // flatMap emits that exception as the error and requestToken is never subscribed.
            return resultPublishSubject.firstOrError().flatMap { account ->
                handleActivityResult(account)
                requestToken()
            }
        } ?: run {
            return Single.error(SsoException.GoogleSsoException(ErrorDescriptor("activity is not passed.",
                "GOOGLE_FRAGMENT_ACTIVITY_IS_NOT_SET")))
        }

    }

    /**
     * Reads the account from GoogleSignIn's last signed-in state rather than from the activity
     * result. GoogleAuthUtil.getToken blocks, so the work runs on whatever thread subscribes.
     * Exceptions are mapped by responseMapper; for example, an IOException becomes
     * GOOGLE_IO_EXCEPTION.
     */
    fun requestToken(): Single<SsoResult> {
        return Single.create { emitter ->
            try {
                val account = GoogleSignIn.getLastSignedInAccount(config.context)
                account?.account?.let { googleAccount ->
                    val accessToken =
                        GoogleAuthUtil.getToken(config.context, googleAccount, scopes)
                    emitter.onSuccess(responseMapper.mapResult(accessToken))
                } ?: run {
                    // Reached when no account is signed in or the signed-in account has no Android
                    // Account.
                    emitter.onError(SsoException.GoogleSsoException(ErrorDescriptor("Generic Error", "GOOGLE_GENERIC_AUTH_ERROR")))
                }
            } catch (t: java.lang.Exception) {
                val error = responseMapper.mapError(t)
                emitter.onError(SsoException.GoogleSsoException(error))
            }
        }
    }

    private fun initSignInClient(activity: Activity) {
        signInClient = GoogleSignIn.getClient(activity, googleSignInOptions)

        // The returned sign-out task is not awaited, so the sign-in intent launches right after it
        // starts.
        signInClient?.signOut()
    }

    private fun startSignInIntent(activity: Activity) {
        val signInIntent = signInClient?.signInIntent
        activity.startActivityForResult(signInIntent, REQUEST_CODE)
    }

    @VisibleForTesting
    fun handleActivityResult(zActivityResult: ActivityResult) {

        // Success needs all three checks: RESULT_OK, a successful task and a non-null account.
        // Each failure throws a GoogleSsoException instead of returning a value.
        if(zActivityResult.resultCode == RESULT_OK) {
            val task: Task<GoogleSignInAccount> =
                GoogleSignIn.getSignedInAccountFromIntent(zActivityResult.data)

            if(task.isSuccessful) {
                try {
                    // The account is only checked here and then discarded; requestToken reads it
                    // again later.
                    task.getResult(ApiException::class.java)?.account!!
                } catch (e: Exception) {
                    val error = responseMapper.mapError(e)
                    throw SsoException.GoogleSsoException(error)
                }

            } else {
                throw SsoException.GoogleSsoException(ErrorDescriptor("Unable to get google account",  "GOOGLE_UNABLE_TO_GET_ACCOUNT") )
            }
        } else {
            throw SsoException.GoogleSsoException(ErrorDescriptor("User canceled sign in",  "GOOGLE_UNABLE_TO_SIGN_OUT") )
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        with(config.activity) {
            this?.lifecycle?.removeObserver(this@GoogleSsoProvider)
        }
        // After this, observeResult returns the activity-missing error until a new activity is set
        // on the holder.
        config.setActivity(null)
        super.onDestroy(owner)
    }
}

/*
 * Runs Facebook login as an RxJava Single driven by the activity held in SsoActivityHolder.
 * observeResult starts the login, then waits for the next ActivityResult pushed into the shared
 * PublishSubject. It forwards that result to the CallbackManager, where a fresh
 * FacebookLoginCallback emits the outcome. As a lifecycle observer it drops the held activity on
 * destroy, so later calls fail fast until a new activity is set. Logout wraps LoginManager.logOut
 * in a Completable.
 */
package com.lanvonex.ssomanager.provider.facebook

import model.ErrorDescriptor
import model.SsoResult
import app.sso.ActivityResult
import app.sso.SsoMapper
import app.sso.SsoRequest
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.lanvonex.ssomanager.SsoActivityHolder
import com.lanvonex.ssomanager.provider.SsoException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject

class FacebookSsoProvider(
    private val config: SsoActivityHolder,
    private val loginManager: LoginManager,
    private val callbackManager: CallbackManager,
    private val scopes: List<String>,
    private val resultPublishSubject: PublishSubject<ActivityResult>,
    private val responseMapper: SsoMapper<AccessToken, Exception>
) : SsoRequest, DefaultLifecycleObserver {

    /**
     * Any exception thrown by logOut is mapped through responseMapper and emitted as a
     * FacebookSsoException instead of escaping create.
     */
    override fun logout(): Completable = Completable.create { emitter ->
        try {
            loginManager.logOut()
            emitter.onComplete()
        } catch (e: Exception) {
            emitter.onError(
                SsoException.FacebookSsoException(
                    responseMapper.mapError(e)
                )
            )
        }
    }

    override fun observeResult(): Single<SsoResult> {
        // Clears a callback left from an earlier attempt before the new login starts.
        loginManager.unregisterCallback(callbackManager)
        val activity = config.activity
        return if (activity != null) {
            config.activity?.lifecycle?.addObserver(this)
            loginManager.logInWithReadPermissions(activity, scopes)
            // firstOrError takes only the next ActivityResult from the subject, so the host must
            // push the login result after this Single is subscribed. The callback is registered
            // inside Single.create, so the emitter it completes belongs to this subscription.
            resultPublishSubject.firstOrError().flatMap { zActivityResult ->
                Single.create<SsoResult> { emitter ->
                    loginManager.registerCallback(
                        callbackManager,
                        FacebookLoginCallback(
                            emitter,
                            responseMapper,
                            loginManager,
                            callbackManager
                        )
                    )
                    callbackManager.onActivityResult(
                        zActivityResult.requestCode,
                        zActivityResult.resultCode,
                        zActivityResult.data
                    )
                }
            }
        } else {
            // With no held activity, nothing is launched and the caller gets this error
            // immediately.
            Single.error(
                SsoException.FacebookSsoException(
                    ErrorDescriptor(
                        "Activity is not passed.",
                        "FACEBOOK_FRAGMENT_ACTIVITY_IS_NOT_SET"
                    )
                )
            )
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        with(config.activity) {
            this?.lifecycle?.removeObserver(this@FacebookSsoProvider)
        }
        // Clearing the holder keeps it from retaining a destroyed activity; observeResult returns
        // the activity-missing error until a new one is set.
        config.setActivity(null)
        super.onDestroy(owner)
    }
}

/*
 * Configures an SsoManager with four sign-in providers. configure sets a shared result subject, a
 * request-code filter and four lazies on the manager. Each lazy builds its provider from the
 * context and config on the first get and returns that same instance afterwards. The Google,
 * Facebook and One Tap providers receive the subject; the Amazon provider is built without it.
 */
package di

import android.content.Context
import com.lanvonex.ssomanager.SsoConfig
import com.lanvonex.ssomanager.SsoManager
import dagger.Lazy
import sso.ActivityResultHelper
import sso.AmazonSsoModule
import sso.FacebookSsoModule
import sso.GoogleOneTapSsoModule
import sso.GoogleSsoModule
import sso.SsoInitializer

/**
 * Hand-written SSO component: wires the provider modules into an [SsoManager]. Every provider is
 * built on first use, and all of them share one activity-result subject.
 */
class DaggerSsoComponent private constructor(
    private val context: Context,
    private val config: SsoConfig,
) : SsoInitializer {

    /**
     * Each call creates a new helper, subject and modules, and replaces the manager's subject,
     * filter and lazies with them.
     */
    override fun configure(manager: SsoManager) {
        val helper = ActivityResultHelper()
        val subject = helper.createResultSubject()
        val google = GoogleSsoModule()
        val facebook = FacebookSsoModule()
        val oneTap = GoogleOneTapSsoModule()
        val amazon = AmazonSsoModule()
        manager.resultPublishSubject = subject
        // Only the Google, Facebook and One Tap request codes pass the filter; no Amazon code is
        // in the list.
        manager.requestCodePredicate = helper.requestCodeFilter(
            helper.requestCodes(google.getRequestCode(), facebook.getCallbackRequestCode(config), oneTap.getRequestCode())
        )
        // The lambdas capture the modules and the subject above, so a provider built later still
        // uses the same subject that was set on the manager.
        manager.googleLazy = lazyOf {
            google.createGoogleSso(config, google.createGoogleSignInOptions(config), google.getEmailScope(), subject, google.createResponseMapper())
        }
        manager.facebookLazy = lazyOf {
            facebook.createFacebookSso(config, facebook.getScopes(), subject, facebook.createResponseMapper())
        }
        manager.amazonLazy = lazyOf {
            amazon.createAmazonSso(
                context, config, amazon.getAmazonSdkWrapper(), amazon.getAmazonRequestContextWrapper(),
                amazon.getScopes(), amazon.createResponseMapper(), amazon.getLifecycle()
            )
        }
        manager.googleOneTapLazy = lazyOf {
            oneTap.createOneTapSso(
                config, oneTap.getCredentialsClient(config, context), oneTap.createSignInRequest(config),
                oneTap.createTokenResponseMapper(), oneTap.createCredentialsResponseMapper(), subject
            )
        }
    }

    /**
     * Kotlin's lazy uses synchronized initialization by default, so concurrent gets create the
     * value only once. The dagger Lazy wrapper just reads that value.
     */
    private fun <T : Any> lazyOf(create: () -> T): Lazy<T> {
        val value = lazy(create)
        return Lazy { value.value }
    }

    private class Builder : SsoInitializer.Builder {
        private var context: Context? = null
        private var config: SsoConfig? = null

        override fun setContext(context: Context): SsoInitializer.Builder = apply { this.context = context }

        override fun setConfig(config: SsoConfig): SsoInitializer.Builder = apply { this.config = config }

        /**
         * checkNotNull throws IllegalStateException with the given message when setContext or
         * setConfig was skipped.
         */
        override fun build(): SsoInitializer =
            DaggerSsoComponent(checkNotNull(context) { "context not set" }, checkNotNull(config) { "config not set" })
    }

    companion object {
        @JvmStatic
        fun builder(): SsoInitializer.Builder = Builder()
    }
}

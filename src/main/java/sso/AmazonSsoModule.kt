/*
 * Supplies the pieces of Amazon sign-in: the SDK and request-context wrapper objects, the process
 * lifecycle, a response mapper, and the profile and postal-code scopes. createAmazonSso assembles
 * them. It returns an AmazonSsoProvider only when config.amazonEnabled is true and otherwise an
 * AmazonSsoDisabledProvider, so callers always get an SsoRequest rather than null.
 */
package sso

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.amazon.identity.auth.device.AuthError
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult
import com.amazon.identity.auth.device.api.authorization.ProfileScope
import com.amazon.identity.auth.device.api.authorization.Scope
import com.lanvonex.ssomanager.SsoConfig
import com.lanvonex.ssomanager.provider.amazon.AmazonRequestContextWrapper
import com.lanvonex.ssomanager.provider.amazon.AmazonResponseMapper
import com.lanvonex.ssomanager.provider.amazon.AmazonSdkWrapper
import com.lanvonex.ssomanager.provider.amazon.AmazonSsoDisabledProvider
import com.lanvonex.ssomanager.provider.amazon.AmazonSsoProvider
import app.sso.SsoMapper
import app.sso.SsoRequest

class AmazonSsoModule {

    /**
     * Returns the object instance itself, so every call yields the same wrapper.
     */
    fun getAmazonRequestContextWrapper(): AmazonRequestContextWrapper = AmazonRequestContextWrapper

    fun getAmazonSdkWrapper(): AmazonSdkWrapper = AmazonSdkWrapper

    /**
     * ProcessLifecycleOwner gives the lifecycle of the whole app process, not of a single
     * activity.
     */
    fun getLifecycle(): Lifecycle = ProcessLifecycleOwner.get().lifecycle

    fun createResponseMapper(): SsoMapper<AuthorizeResult, AuthError> = AmazonResponseMapper()

    fun getScopes(): Array<Scope> = arrayOf(
        ProfileScope.profile(),
        ProfileScope.postalCode()
    )

    fun createAmazonSso(
        context: Context,
        config: SsoConfig,
        amazonSdkWrapper: AmazonSdkWrapper,
        amazonRequestContextWrapper: AmazonRequestContextWrapper,
        scopes: Array<Scope>,
        responseMapper: SsoMapper<AuthorizeResult, AuthError>,
        lifecycle: Lifecycle
    ): SsoRequest {
        // When disabled, every other argument is ignored and the disabled provider is built with
        // no dependencies.
        return if (config.amazonEnabled) {
            AmazonSsoProvider(
                context,
                scopes,
                amazonSdkWrapper,
                amazonRequestContextWrapper,
                responseMapper,
                lifecycle
            )
        } else {
            AmazonSsoDisabledProvider()
        }
    }
}

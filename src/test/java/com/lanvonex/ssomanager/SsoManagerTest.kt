/*
 * Checks that SsoManager, built on the Robolectric application from a fixed SsoConfig and then
 * given its dependencies, fails the login of each of four provider types with an SsoException. The
 * errorCode helper runs one loginWith stream and pulls the code out of the error that stream
 * reports.
 */
package com.lanvonex.ssomanager

import android.content.Context
import com.lanvonex.ssomanager.provider.SsoException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SsoManagerTest {
    private fun errorCode(manager: SsoManager, type: SsoProviderType): String? {
        var error: Throwable? = null
        // The error is read right after subscribe returns, so the stream must report it before
        // then; a success or a later error leaves error null and the cast below throws, failing
        // the test.
        manager.loginWith(type).subscribe({}, { error = it })
        return (error as SsoException).error.code
    }

    @Test
    fun disabledProvidersAndCancelledSignInReportTheirCodes() {
        val context: Context = RuntimeEnvironment.getApplication()
        val google = SsoFeatureConfig(false, true, false, true)
        val manager = SsoManager(context, SsoConfig(SsoActivityHolder(context), true, google, false))
        // Dependencies are injected once, before any loginWith, and the four logins below all
        // share this one manager.
        manager.injectDependencies()

        assertEquals("GOOGLE_SSO_DISABLED", errorCode(manager, SsoProviderType.Google))
        assertEquals("FACEBOOK_SSO_DISABLED", errorCode(manager, SsoProviderType.Facebook))
        assertEquals("GOOGLE_ONE_TAP_SSO_DISABLED", errorCode(manager, SsoProviderType.GoogleOneTap))
        // no Amazon account on the device: the sign-in counts as backed out, not as a failure
        assertEquals("AMAZON_USER_CANCELLED", errorCode(manager, SsoProviderType.Amazon))
    }
}

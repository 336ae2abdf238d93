package session

import com.google.gson.Gson
import com.lanvonex.stub.backend.ZapiStandIn
import com.lanvonex.zsessionmanager.internal.repository.SessionStatus
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import params.SessionParams
import sdk.SdkConfig
import settings.ApiSettings
import zapi.ZapiExceptionFactory
import java.net.CookieManager

@RunWith(RobolectricTestRunner::class)
class ZSessionManagerTest {

    private val params = object : SessionParams {
        override fun appToken() = "tenant"
        override fun uuid() = "uuid-1"
        override fun language() = "de"
        override fun format() = "json"
        override fun deviceType() = "phone"
        override fun deviceName() = "test"
        override fun appVersion() = "1"
        override fun osVersion() = "14"
        override fun platform() = "android"
        override fun region() = "DE"
    }

    @Test
    fun sessionFollowsHelloLoginLogoutAndClear() {
        ZapiStandIn.start()
        val client = OkHttpClient.Builder().cookieJar(JavaNetCookieJar(CookieManager())).build()
        val manager = ZSessionManager.create(
            RuntimeEnvironment.getApplication(), SdkConfig(false), ApiSettings(ZapiStandIn.url()), client,
        )
        manager.init()
        val statuses = manager.observeSessionStatus().test()

        val anonymous = manager.createSession(params).blockingGet()
        assertFalse(anonymous.loggedIn || manager.isLoggedIn)
        assertEquals("pg1", manager.sessionInfo?.powerGuideHash)

        val wrong = ZapiExceptionFactory(Gson()).create(runCatching { manager.login("viewer@example.com", "wrong").blockingGet() }.exceptionOrNull()!!)
        assertEquals(400 to 422, wrong.httpStatus to wrong.errorCode)
        assertFalse(manager.isLoggedIn)

        manager.login("viewer@example.com", "viewer-pass").blockingGet()
        assertTrue(manager.isLoggedIn)
        assertEquals("acc-1001", manager.currentAccount?.publicId)
        assertTrue((statuses.values().last() as SessionStatus.LoggedIn).sessionInfo.loggedIn)

        manager.logout().blockingGet()
        assertFalse(manager.isLoggedIn)

        manager.clear()
        assertNull(manager.sessionInfo)
        assertEquals(SessionStatus.LoggedOut, statuses.values().last())
    }
}

/*
 * Walks one StandInSession manager through a session's life, with a test observer recording each
 * status it emits. It starts with an anonymous session, then tries a login with a wrong password
 * that fails with HTTP 400 and code 422. A good login follows, then logout and clear.
 */
package session

import com.google.gson.Gson
import com.lanvonex.stub.backend.StandInSession
import com.lanvonex.zsessionmanager.internal.repository.SessionStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import zapi.ZapiExceptionFactory

@RunWith(RobolectricTestRunner::class)
class ZSessionManagerTest {

    @Test
    fun sessionFollowsHelloLoginLogoutAndClear() {
        val manager = StandInSession().sessions
        val statuses = manager.observeSessionStatus().test()

        val anonymous = manager.createSession(StandInSession.params).blockingGet()
        assertFalse(anonymous.loggedIn || manager.isLoggedIn)
        assertEquals("pg1", manager.sessionInfo?.powerGuideHash)

        // The raw failure of the blocking login goes through ZapiExceptionFactory so that its HTTP
        // status and error code can be read.
        val wrong = ZapiExceptionFactory(Gson()).create(runCatching { manager.login("viewer@example.com", "wrong").blockingGet() }.exceptionOrNull()!!)
        assertEquals(400 to 422, wrong.httpStatus to wrong.errorCode)
        assertFalse(manager.isLoggedIn)

        manager.login("viewer@example.com", "viewer-pass").blockingGet()
        assertTrue(manager.isLoggedIn)
        assertEquals("acc-1001", manager.currentAccount?.publicId)
        assertTrue((statuses.values().last() as SessionStatus.LoggedIn).sessionInfo.loggedIn)

        manager.logout().blockingGet()
        assertFalse(manager.isLoggedIn)

        // The LoggedOut status is checked only after clear, which also leaves sessionInfo null.
        manager.clear()
        assertNull(manager.sessionInfo)
        assertEquals(SessionStatus.LoggedOut, statuses.values().last())
    }
}

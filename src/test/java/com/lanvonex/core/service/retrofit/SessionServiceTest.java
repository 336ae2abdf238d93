/*
 * Logs in through the application's SessionService against the ZapiStandIn backend, first with a
 * wrong password and then with the right one. It checks what reaches the success and error
 * callbacks and what the ZSessionManager reports afterwards. Both objects come from the same
 * application component, so the session manager shown here is the one the login updates. Callbacks
 * arrive on the main looper, so each step waits with awaitNonNull before asserting.
 */
package com.lanvonex.core.service.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvonex.core.CoreApplication;
import com.lanvonex.network_util.exceptions.ZapiException;
import com.lanvonex.stub.backend.ZapiStandIn;
import com.lanvonex.zsessionmanager.model.ZSessionInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import session.ZSessionManager;

@RunWith(RobolectricTestRunner.class)
public class SessionServiceTest {

    @BeforeClass
    public static void startBackend() {
        ZapiStandIn.start();
    }

    @Test
    public void credentialsLoginStartsTheSessionAndAWrongPasswordIsReported() throws Exception {
        CoreApplication app = (CoreApplication) RuntimeEnvironment.getApplication();
        SessionService service = app.getApplicationComponent().getRetrofitLoader();
        ZSessionManager sessionManager = app.getApplicationComponent().getSessionManager();

        // These are the callback targets: each login is expected to set exactly one of the two.
        AtomicReference<ZSessionInfo> session = new AtomicReference<>();
        AtomicReference<ZapiException> error = new AtomicReference<>();
        service.loginWithCredentials("viewer@example.com", "wrong", session::set, error::set);
        awaitNonNull(error);
        assertNull(session.get());
        // The wrong password is reported with error code 422, and no session is delivered.
        assertEquals(422, error.get().getErrorCode());

        // Cleared so that the check that no error arrived for the second login cannot see the
        // first login's error.
        error.set(null);
        service.loginWithCredentials("viewer@example.com", "viewer-pass", session::set, error::set);
        awaitNonNull(session);
        assertNull(error.get());
        assertTrue(session.get().getLoggedIn() && sessionManager.isLoggedIn());
        // The session manager exposes the account that the successful login returned.
        assertEquals("acc-1001", sessionManager.getCurrentAccount().getPublicId());
    }

    /** The call runs on an io thread and answers on the main looper: idle the looper until it has. */
    private static void awaitNonNull(AtomicReference<?> ref) throws InterruptedException {
        // Gives up after 500 rounds of idling plus a 20 ms sleep, about 10 seconds, and leaves ref
        // null so the following assertion fails instead of the test hanging.
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}

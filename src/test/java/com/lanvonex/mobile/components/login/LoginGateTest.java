package com.lanvonex.mobile.components.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.EditText;

import com.lanvonex.core.ViewIds;
import com.lanvonex.mobile.MobileApp;
import com.lanvonex.stub.backend.ZapiStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import session.ZSessionManager;

/**
 * The login gate: OnboardingActivity, injected from the activity graph, opens the login form; the viewer's
 * credentials typed into it log in against the backend stand-in and the gate closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginGateTest {

    @BeforeClass
    public static void startBackend() {
        ZapiStandIn.start();
    }

    @Test
    public void theLoginFormLogsTheViewerInAndClosesTheGate() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        // Fetched before the gate opens, so the first assertion shows that no session existed
        // ahead of the login.
        ZSessionManager sessions = ((MobileApp) RuntimeEnvironment.getApplication()).getApplicationComponent().getSessionManager();
        OnboardingActivity gate = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        // Polls up to 100 times, 50 ms apart, running pending main-looper tasks each time, until
        // the email field exists; no assertion follows the loop, so a form that never appears
        // fails on the lines after it.
        for (int i = 0; i < 100 && gate.findViewById(ViewIds.emailInput) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(sessions.isLoggedIn());

        ((EditText) gate.findViewById(ViewIds.emailInput)).setText("viewer@example.com");
        ((EditText) gate.findViewById(ViewIds.passwordInput)).setText("viewer-pass");
        gate.findViewById(ViewIds.submitButton).performClick();
        // The same bound waits for the gate to start finishing once the login has been answered;
        // the assertions below fail if it never does.
        for (int i = 0; i < 100 && !gate.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(sessions.isLoggedIn());
        assertTrue(gate.isFinishing());
    }
}

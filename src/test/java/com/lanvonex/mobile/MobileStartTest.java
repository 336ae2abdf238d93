package com.lanvonex.mobile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanvonex.core.ViewIds;
import com.lanvonex.stub.backend.ZapiStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as the start command does: the manifest's application (MobileApp, which builds the
 * application graph), then its launcher activity, which shows the main screen. No account is logged in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MobileStartTest {

    @BeforeClass
    public static void startBackend() {
        ZapiStandIn.start();
    }

    @Test
    public void appStartsItsGraphAndTheLauncherShowsTheMainScreen() throws Exception {
        MobileApp app = (MobileApp) RuntimeEnvironment.getApplication();
        assertFalse(app.getApplicationComponent().getSessionManager().isLoggedIn());
        MobileActivity activity = (MobileActivity) Robolectric.buildActivity(AppStart.launcherActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.findViewById(ViewIds.drawer));
        assertTrue(activity.findViewById(ViewIds.mainContainer).isShown());
    }
}

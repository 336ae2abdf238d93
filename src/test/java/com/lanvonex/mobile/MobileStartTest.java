package com.lanvonex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.material.navigation.NavigationView;
import com.lanvonex.core.ViewIds;
import com.lanvonex.mobile.components.login.OnboardingActivity;
import com.lanvonex.stub.backend.ZapiStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as the start command does (the manifest's application, then its launcher activity,
 * both injected from the app's own graph): the launcher shows its navigation drawer and, with no account
 * logged in, opens the login gate, which shows its login form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MobileStartTest {

    @BeforeClass
    public static void startBackend() {
        ZapiStandIn.start();
    }

    @Test
    public void launcherWithoutLoginOpensTheLoginGate() throws Exception {
        MobileActivity activity = (MobileActivity) Robolectric.buildActivity(AppStart.launcherActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        NavigationView drawerMenu = activity.findViewById(ViewIds.navigation_view);
        assertNotNull(drawerMenu.getMenu().findItem(ViewIds.menu_tv));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        OnboardingActivity gate = Robolectric.buildActivity(OnboardingActivity.class, next).setup().get();
        for (int i = 0; i < 100 && gate.findViewById(ViewIds.emailInput) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(gate.findViewById(ViewIds.emailInput).isShown());
        assertTrue(gate.findViewById(ViewIds.submitButton).isShown());
    }
}

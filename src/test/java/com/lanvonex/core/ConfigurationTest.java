/*
 * Two Robolectric tests launch MobileActivity against the backend that ZapiStandIn starts once for
 * the class, and read the NavigationView's drawer menu to see which items are visible. Each test
 * waits in a bounded loop that sleeps in real time and then runs the main looper. The loop is
 * needed because the drawer items and the flag toast only appear after work that finishes later.
 */
package com.lanvonex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Menu;

import com.google.android.material.navigation.NavigationView;
import com.lanvonex.core.dagger.application.AppComponent;
import com.lanvonex.mobile.MobileActivity;
import com.lanvonex.stub.backend.StandInSession;
import com.lanvonex.stub.backend.ZapiStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import flags.FeatureFlag;

/**
 * The app's configuration from the start: the shipped tenant config (its web pages on the backend's host), the
 * CMS flags that the backend serves (the drawer's TV and guide items) and the client's own flags (the VOD
 * subscription follows the session); the developer toggle sets a flag that the drawer reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ConfigurationTest {

    @BeforeClass
    public static void startBackend() {
        ZapiStandIn.start();
    }

    @Test
    public void afterLoginTheDrawerShowsTvAndGuideAndVodSubscriptionIsOn() throws Exception {
        // The logged-in component is kept so the flags and the variant can be queried directly
        // after the drawer is checked.
        AppComponent app = StandInSession.logInApp();
        Menu menu = drawerMenu(Robolectric.buildActivity(MobileActivity.class).setup());
        // The loop runs up to 200 rounds, each sleeping 50 ms and advancing the main looper 100
        // ms, and ends as soon as the TV item is visible. If the item never shows, the assert
        // after the loop fails.
        for (int i = 0; i < 200 && !menu.findItem(ViewIds.menu_tv).isVisible(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(menu.findItem(ViewIds.menu_tv).isVisible());
        assertTrue(menu.findItem(ViewIds.menu_epg).isVisible());
        assertTrue(app.getFeatureFlags().isFeatureEnabled(FeatureFlag.VOD_SUBSCRIPTION, false));
        assertEquals(ZapiStandIn.url() + "web/", app.getVariant().getWebBaseUrl());
    }

    @Test
    public void theToggleSetsAFlagThatTheDrawerShows() throws Exception {
        ActivityController<MobileActivity> launcher = Robolectric.buildActivity(MobileActivity.class).setup();
        Menu menu = drawerMenu(launcher);
        // The upsell item starts hidden, which is the baseline for the final check after the
        // toggle.
        assertFalse(menu.findItem(ViewIds.menu_upsell_pvr).isVisible());

        // The extra has the form name=value, and the toast checked below repeats that name and the
        // new value.
        Intent toggle = new Intent("lanvonex_ff").putExtra("local_feature_flag", "drawer_upsell_pvr=true");
        // The broadcast is sent again every round until a toast appears, because a broadcast sent
        // before the receiver is registered reaches nothing. The loop is capped at 200 rounds.
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() == 0; i++) {
            // the receiver is registered by the application's deferred start
            RuntimeEnvironment.getApplication().sendBroadcast(toggle);
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The expected text ends in a space and a newline, so the toast text must match character
        // for character.
        assertEquals("drawer_upsell_pvr is now switched to true \n", ShadowToast.getTextOfLatestToast());
        // The item is checked only after a full pause, stop, start, resume cycle, on the same Menu
        // object fetched before the toggle.
        launcher.pause().stop().start().resume();
        assertTrue(menu.findItem(ViewIds.menu_upsell_pvr).isVisible());
    }

    private static Menu drawerMenu(ActivityController<MobileActivity> launcher) {
        // Runs the queued main-looper tasks first, so work posted during setup has finished before
        // the NavigationView is looked up.
        ShadowLooper.idleMainLooper();
        return ((NavigationView) launcher.get().findViewById(ViewIds.navigation_view)).getMenu();
    }
}

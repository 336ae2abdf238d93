package com.lanvonex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.lanvonex.stub.backend.ZapiBackend;
import com.lanvonex.stub.backend.ZapiStandIn;

import io.sentry.Sentry;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Sentry from the app's start: off with the shipped tenant config (its analytics switch is off), started by the
 * app's deferred init once the tenant turns analytics (and so crash reporting) on, sending to the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportingStartTest {
    private static ZapiBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = ZapiStandIn.start();
    }

    @Test
    public void sentryStartsWithCrashReportingOnAndSendsToTheStandIn() throws Exception {
        Application running = RuntimeEnvironment.getApplication();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertFalse(Sentry.isEnabled());

        // a second start of the app with a stored tenant config whose analytics switch is on
        running.getSharedPreferences("lanvonex.prefs", Context.MODE_PRIVATE).edit()
                .putString("tenants_json", "{\"tracking\": {\"analytics\": {\"enabled\": true, \"tracking_id\": \"t1\"}}}")
                .commit();
        MobileApp app = new MobileApp();
        ReflectionHelpers.callInstanceMethod(Application.class, app, "attach",
                ClassParameter.from(Context.class, running.getBaseContext()));
        app.onCreate();
        for (int i = 0; i < 100 && !Sentry.isEnabled(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        try {
            assertTrue(Sentry.isEnabled());
            Map<String, String> tags = new HashMap<>();
            Sentry.configureScope(scope -> tags.putAll(scope.getTags()));
            assertEquals("uiMobile", tags.get("screenType"));
            URI dsn = URI.create(Sentry.getCurrentHub().getOptions().getDsn());
            assertEquals(URI.create(ZapiStandIn.url()).getAuthority(), dsn.getRawAuthority().replace("publickey@", ""));

            Sentry.captureMessage("from the test");
            Sentry.flush(5000);
            for (int i = 0; i < 100 && backend.crashReports.isEmpty(); i++) Thread.sleep(50);
            assertTrue(backend.crashReports.get(0).contains("sentry_key=publickey"));
        } finally {
            Sentry.close();
        }
    }
}

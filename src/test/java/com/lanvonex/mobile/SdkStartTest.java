package com.lanvonex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.braze.Braze;
import com.braze.BrazeActivityLifecycleCallbackListener;

import com.lanvonex.stub.backend.ZapiBackend;
import com.lanvonex.stub.backend.ZapiStandIn;

import io.sentry.Sentry;
import notifications.NotificationsManager;

import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The SDKs that the app's start brings up, each against the backend stand-in: the application that Robolectric
 * created starts with the shipped tenant config; {@link #startApp} starts the app a second time (its own onCreate
 * and graph) with a stored tenant config.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {
    private static ZapiBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = ZapiStandIn.start();
    }

    /** Starts the app again over the running one's base context, with the given tenant config stored. */
    private static MobileApp startApp(String tenantJson) {
        Application running = RuntimeEnvironment.getApplication();
        running.getSharedPreferences("lanvonex.prefs", Context.MODE_PRIVATE).edit()
                .putString("tenants_json", tenantJson).commit();
        MobileApp app = new MobileApp();
        ReflectionHelpers.callInstanceMethod(Application.class, app, "attach",
                ClassParameter.from(Context.class, running.getBaseContext()));
        app.onCreate();
        return app;
    }

    @Test
    public void brazeStartsWhenTheTenantEnablesItAndSendsToTheStandIn() throws Exception {
        MobileApp app = startApp("{\"tracking\": {\"braze\": {\"value\": true}}}");
        assertNotNull(NotificationManagerCompat.from(app).getNotificationChannelCompat(NotificationsManager.CHANNEL_ID));
        List<Application.ActivityLifecycleCallbacks> callbacks =
                ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
        Application.ActivityLifecycleCallbacks braze = callbacks.stream()
                .filter(c -> c instanceof BrazeActivityLifecycleCallbackListener).findFirst().orElseThrow();

        // an activity's start opens Braze's session, whose data goes to the stand-in
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        braze.onActivityCreated(activity, null);
        braze.onActivityStarted(activity);
        Braze.getInstance(app).requestImmediateDataFlush();
        for (int i = 0; i < 400 && backend.brazeRequests.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("00000000-0000-0000-0000-000000000000", backend.brazeRequests.get(0));
    }

    @Test
    public void sentryStartsWithTheShippedConfigAndSendsACrashToTheStandIn() throws Exception {
        // crash reporting follows the tenant's analytics switch, which the shipped config turns on
        Map<String, String> tags = new HashMap<>();
        for (int i = 0; i < 100 && !tags.containsKey("screenType"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            Sentry.configureScope(scope -> tags.putAll(scope.getTags()));
        }
        try {
            assertTrue(Sentry.isEnabled());
            assertEquals("uiMobile", tags.get("screenType"));
            URI dsn = URI.create(Sentry.getCurrentHub().getOptions().getDsn());
            assertEquals(URI.create(ZapiStandIn.url()).getAuthority(), dsn.getRawAuthority().replace("publickey@", ""));

            // an uncaught exception on a thread of the app is a crash: Sentry's handler reports it
            int before = backend.crashReports.size();
            Thread crashing = new Thread(() -> { throw new IllegalStateException("crash from the test"); });
            crashing.start();
            crashing.join();
            Sentry.flush(5000);
            for (int i = 0; i < 100 && backend.crashReports.size() == before; i++) Thread.sleep(50);
            assertTrue(backend.crashReports.get(before).contains("sentry_key=publickey"));
        } finally {
            Sentry.close();
        }
    }
}

package com.lanvonex.mobile.ads;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.lanvonex.core.CoreApplication;
import com.lanvonex.mobile.components.player.MobilePlayerFragmentTest;
import com.lanvonex.zsessionmanager.model.ZSessionInfo;
import com.lanvonex.stub.backend.ZapiBackend;
import com.lanvonex.stub.backend.ZapiStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.atomic.AtomicReference;

/**
 * On a device with Play services, the app reads the advertising id as it starts a backend session and
 * names it in the session hello (SessionService hands it on in its SessionRequest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AdvertisingIdTest.PlayServicesPresent.class, AdvertisingIdTest.AdvertisingIdService.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.ads.identifier"})
public class AdvertisingIdTest {

    /** Play services are there (this host has none). */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesPresent {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    /** Play services' advertising id service, with the device's id. */
    @Implements(AdvertisingIdClient.class)
    public static class AdvertisingIdService {
        @Implementation
        protected static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
            return new AdvertisingIdClient.Info("device-ad-id", false);
        }
    }

    private static ZapiBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = ZapiStandIn.start();
    }

    /** The app's session service starts a session (as the login gate does when it has none): its hello names the id. */
    @Test
    public void theSessionHelloNamesTheAdvertisingId() throws Exception {
        CoreApplication app = (CoreApplication) RuntimeEnvironment.getApplication();
        AtomicReference<ZSessionInfo> session = new AtomicReference<>();
        app.getApplicationComponent().getRetrofitLoader().refreshSessionCallback(session::set);
        MobilePlayerFragmentTest.waitUntil(() -> session.get() != null);
        assertEquals("device-ad-id", backend.advertisingId());
    }
}

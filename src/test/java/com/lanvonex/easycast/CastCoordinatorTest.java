package com.lanvonex.easycast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.IntentFilter;

import java.lang.reflect.Field;

import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import easycast.DaggerEasyCastComponent;
import easycast.EasyCastComponent;
import player.control.PlayerControls;
import player.control.ResettablePlayer;

/** The cast state the phone's player view reads: no device, a connected device, casting stopped from the notification. */
@RunWith(RobolectricTestRunner.class)
public class CastCoordinatorTest {

    // The router is a process-wide singleton bound to the application of the test that made it first.
    @Before
    @After
    public void dropRouter() throws Exception {
        Field global = MediaRouter.class.getDeclaredField("sGlobal");
        global.setAccessible(true);
        global.set(null, null);
    }

    /**
     * For a test whose screens reach the router: before it, its application gets a new router at once (a router the
     * application made before works through it); after it, the router is dropped, so none outlives its application.
     */
    public static TestRule freshRouter() {
        return new ExternalResource() {
            @Override
            protected void before() throws Throwable {
                new CastCoordinatorTest().dropRouter();
                MediaRouter.getInstance(RuntimeEnvironment.getApplication());
            }

            @Override
            protected void after() {
                try {
                    new CastCoordinatorTest().dropRouter();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }

    @Test
    public void castStateFollowsTheSelectedRoute() {
        Context context = RuntimeEnvironment.getApplication();
        EasyCastComponent component = DaggerEasyCastComponent.builder(context)
                .setCastConfig(new CastConfig(false, false, "Main", null, false))
                .castHelperAdapter(new PlayerControls() {
                    public boolean isPlaying() { return false; }
                    public boolean isBuffering() { return false; }
                    public boolean isLive() { return false; }
                    public void pause() { }
                    public void stop() { }
                    public void rewind() { }
                })
                .watchManagerAdapter(new ResettablePlayer() {
                    public boolean isActive() { return false; }
                    public void reset() { }
                })
                .build();
        CastManager manager = component.castManager();
        CastCoordinator coordinator = component.castCoordinator();
        manager.fetchRoutes();

        // Only the phone itself: nothing is connected or cast.
        assertFalse(manager.isConnected() || manager.isRemoteVolumeControl() || coordinator.isCastSessionActive() || coordinator.isDisconnected());

        MediaRouter router = MediaRouter.getInstance(context);
        router.addProvider(new TvProvider(context));
        ShadowLooper.idleMainLooper();
        MediaRouter.RouteInfo tv = null;
        for (MediaRouter.RouteInfo route : router.getRoutes()) {
            if ("Living room".equals(route.getName())) tv = route;
        }
        router.selectRoute(tv);
        ShadowLooper.idleMainLooper();
        assertEquals("Living room", router.getSelectedRoute().getName());
        assertTrue(manager.isConnected() && manager.isRemoteVolumeControl() && coordinator.isCastSessionActive() && coordinator.isDisconnected());

        // The notification's stop action suspends casting: back on the phone, no session.
        coordinator.suspend();
        ShadowLooper.idleMainLooper();
        assertFalse(manager.isConnected() || coordinator.isCastSessionActive() || coordinator.isDisconnected());
    }

    /** One connected TV that takes remote playback and its own volume. */
    private static class TvProvider extends MediaRouteProvider {
        TvProvider(Context context) {
            super(context);
            IntentFilter filter = new IntentFilter();
            filter.addCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK);
            setDescriptor(new MediaRouteProviderDescriptor.Builder().addRoute(
                    new MediaRouteDescriptor.Builder("tv", "Living room").addControlFilter(filter)
                            .setConnectionState(MediaRouter.RouteInfo.CONNECTION_STATE_CONNECTED)
                            .setVolumeHandling(MediaRouter.RouteInfo.PLAYBACK_VOLUME_VARIABLE)
                            .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                            .setEnabled(true).build()).build());
        }

        @Override
        public RouteController onCreateRouteController(String routeId) {
            return new RouteController() { };
        }
    }
}

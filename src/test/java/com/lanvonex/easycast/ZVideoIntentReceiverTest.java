/*
 * Drives ZVideoIntentReceiver's notification actions against a cast component that the test
 * application builds, and records which player calls they make. CastApp builds the component once
 * and caches it. Its player adapters append their call names to the shared calls buffer and read
 * the static live and active flags, so the test steers each action by setting those flags before
 * it. The receiver gets its fields by injection from that component, and each action is passed a
 * Session stub whose lifecycle methods do nothing.
 */
package com.lanvonex.easycast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.cast.framework.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import easycast.DaggerEasyCastComponent;
import easycast.EasyCastComponent;
import easycast.EasyCastProvider;
import player.control.PlayerControls;
import player.control.ResettablePlayer;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZVideoIntentReceiverTest.CastApp.class)
public class ZVideoIntentReceiverTest {

    /**
     * Static so that the adapters built inside CastApp and the test body share the same buffer and
     * flags.
     */
    static final StringBuilder calls = new StringBuilder();
    static boolean live;
    static boolean active;

    public static class CastApp extends Application implements EasyCastProvider {
        private EasyCastComponent component;

        @Override
        public EasyCastComponent provideEasyCastComponent() {
            // Built on the first request and reused afterwards, so the receiver injected below and
            // any later lookup get the same component.
            if (component == null) {
                component = DaggerEasyCastComponent.builder(this)
                        .setCastConfig(new CastConfig(false, true, "Main", null, false))
                        .castHelperAdapter(new PlayerControls() {
                            public boolean isPlaying() { return true; }
                            public boolean isBuffering() { return false; }
                            public boolean isLive() { return live; }
                            public void pause() { calls.append("pause "); }
                            public void stop() { calls.append("stop "); }
                            public void rewind() { calls.append("rewind "); }
                        })
                        .watchManagerAdapter(new ResettablePlayer() {
                            public boolean isActive() { return active; }
                            public void reset() { calls.append("reset "); }
                        })
                        .build();
            }
            return component;
        }
    }

    private static class CastSession extends Session {
        CastSession(Context context) { super(context, "cast", "s1"); }
        @Override protected void end(boolean stopCasting) { }
        @Override protected void resume(Bundle bundle) { }
        @Override protected void start(Bundle bundle) { }
    }

    @Test
    public void notificationActionsDriveTheCastPlayer() {
        Context context = RuntimeEnvironment.getApplication();
        ZVideoIntentReceiver receiver = new ZVideoIntentReceiver();
        // Injection fills the receiver's fields, castCoordinator among them, from the
        // application's cached component.
        EasyCastComponentProviderKt.getEasyCastComponent(context).inject(receiver);
        Session session = new CastSession(context);

        // Five actions run in this order, with the flags changed between them; the assertion
        // checks only the combined sequence of adapter calls that they leave.
        live = true;
        receiver.onReceiveActionTogglePlayback(session);
        live = false;
        receiver.onReceiveActionTogglePlayback(session);
        receiver.onReceiveActionRewind(session, 30000L);
        receiver.onReceiveActionForward(session, 30000L);
        active = true;
        receiver.onReceiveActionForward(session, 30000L);
        assertEquals("reset pause pause rewind stop ", calls.toString());

        // This is the coordinator that injection placed in the receiver, the one its actions used.
        CastCoordinator coordinator = receiver.castCoordinator;
        assertTrue(coordinator.isCastPlayerActive());
        // After suspend the cast player no longer counts as active, as the assertion that follows
        // checks.
        coordinator.suspend();
        assertFalse(coordinator.isCastPlayerActive());
    }
}

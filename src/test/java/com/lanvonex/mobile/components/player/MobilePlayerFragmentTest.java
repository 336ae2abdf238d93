package com.lanvonex.mobile.components.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.work.ListenableWorker;

import app.player.source.LiveChannelSource;
import androidx.media3.exoplayer.ExoPlayer;
import com.lanvonex.core.player.Playable;
import com.lanvonex.core.player.StreamPlayer;
import com.lanvonex.core.service.retrofit.ApiClient;
import com.lanvonex.core.tracking.Tracking;
import com.lanvonex.mobile.AppStart;
import com.lanvonex.mobile.MobileActivity;
import com.lanvonex.mobile.MobileApp;
import com.lanvonex.stub.backend.ZapiStandIn;
import com.lanvonex.zsessionmanager.internal.repository.SessionStatus;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import session.ZSessionManager;

/**
 * Playing a live channel from the main screen: the player screen opens, its host presenter runs the live
 * watch intent against the backend, whose stream becomes the watch manager's current playable and is
 * prepared in the app's player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MobilePlayerFragmentTest {

    @BeforeClass
    public static void startBackend() {
        ZapiStandIn.start();
    }

    @Test
    public void aLiveChannelPlaysTheBackendsStream() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        MobileApp app = (MobileApp) RuntimeEnvironment.getApplication();
        ZSessionManager sessions = app.getApplicationComponent().getSessionManager();
        sessions.observeSessionStatus().filter(s -> s instanceof SessionStatus.LoggedIn).timeout(10, TimeUnit.SECONDS).blockingFirst();
        sessions.login("viewer@example.com", "viewer-pass").blockingGet();
        assertEquals(ListenableWorker.Result.success(), AppStart.runChannelsWorker());

        MobileActivity activity = Robolectric.buildActivity(MobileActivity.class).setup().get();
        activity.playLive("one", Tracking.Screen.CHANNELS);
        ApiClient watchManager = app.getApplicationComponent().getRetrofitApi();
        for (int i = 0; i < 200 && watchManager.getCurrentPlayable() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }

        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("player") instanceof MobilePlayerFragment);
        Playable playable = watchManager.getCurrentPlayable();
        assertTrue(String.valueOf(playable), playable instanceof LiveChannelSource);
        assertEquals(ZapiStandIn.url() + "media/live-one.mpd", playable.getStreamInfo().getUrl());
        // the screen shows it: the app's player has the stream prepared in its ExoPlayer
        ShadowLooper.idleMainLooper();
        Field exo = StreamPlayer.class.getDeclaredField("player");
        exo.setAccessible(true);
        ExoPlayer player = (ExoPlayer) exo.get(app.getApplicationComponent().getPlayerController());
        assertEquals(playable.getStreamInfo().getUrl(), player.getCurrentMediaItem().localConfiguration.uri.toString());
    }
}

package com.lanvonex.mobile.components.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.SeekBar;

import com.lanvonex.core.ViewIds;
import com.lanvonex.core.service.retrofit.ApiClient;
import com.lanvonex.core.tracking.Tracking;
import com.lanvonex.mobile.AppStart;
import com.lanvonex.mobile.MobileActivity;
import com.lanvonex.mobile.MobileApp;
import com.lanvonex.mobile.components.mediaplayer.MobileVideoControllerView;
import com.lanvonex.stub.backend.StandInSession;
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



/** Playing a live channel from the main screen shows the player controls over the video; their seek bar drives the controls' presenter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlayerScreenControlsTest {

    @BeforeClass
    public static void startBackend() {
        ZapiStandIn.start();
    }

    /** Logged in with the backend's channels, the main screen plays channel "one" until the watch manager has it. */
    private MobileActivity playChannelOne() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        MobileApp app = (MobileApp) RuntimeEnvironment.getApplication();
        StandInSession.logInApp();
        AppStart.runChannelsWorker();

        MobileActivity activity = Robolectric.buildActivity(MobileActivity.class).setup().get();
        activity.playLive("one", Tracking.Screen.CHANNELS);
        ApiClient watchManager = app.getApplicationComponent().getRetrofitApi();
        MobilePlayerFragmentTest.waitUntil(() -> watchManager.getCurrentPlayable() != null);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The controls over the playing video have the video's size, and their PiP button puts the screen in picture-in-picture. */
    @Test
    public void theControlsCoverTheVideoAndPipEntersPictureInPicture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        MobileActivity activity = playChannelOne();
        MobileVideoControllerView controls = activity.getSupportFragmentManager().findFragmentByTag("player").getView()
                .findViewById(com.lanvonex.core.R.id.videoController);
        MobilePlayerFragmentTest.waitUntil(((MobileApp) RuntimeEnvironment.getApplication()).getApplicationComponent().getPlayerController()::isPlaying);
        assertTrue(controls.getWidth() > 0);
        assertEquals(controls.getWidth() * 9 / 16, controls.getHeight());

        View pip = controls.findViewById(ViewIds.playerControlsPipButton);
        assertEquals(View.VISIBLE, pip.getVisibility());
        pip.performClick();
        assertTrue(activity.isInPictureInPictureMode());
    }

    @Test
    public void aLiveChannelShowsItsControlsOverTheVideo() throws Exception {
        MobileActivity activity = playChannelOne();
        View screen = activity.getSupportFragmentManager().findFragmentByTag("player").getView();
        MobileVideoControllerView controls = screen.findViewById(com.lanvonex.core.R.id.videoController);
        assertTrue(controls.isShown());
        // the live stream's controls: restart and back-to-live are offered
        assertEquals(View.VISIBLE, controls.findViewById(ViewIds.playerControlsButtonRestart).getVisibility());
        assertEquals(View.VISIBLE, controls.findViewById(ViewIds.playerControlsButtonLive).getVisibility());

        SeekBar seekBar = controls.findViewById(ViewIds.playerControlsProgress);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        assertTrue(controls.getPresenter().isSeeking());
        drag.onStopTrackingTouch(seekBar);
        assertFalse(controls.getPresenter().isSeeking());
    }
}

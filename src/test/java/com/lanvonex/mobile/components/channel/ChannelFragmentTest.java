package com.lanvonex.mobile.components.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.lanvonex.core.ViewIds;
import com.lanvonex.mobile.AppStart;
import com.lanvonex.mobile.MobileActivity;
import com.lanvonex.mobile.components.channel.list.ChannelListAdapter;
import com.lanvonex.mobile.models.DrawerItem;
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

import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;


/**
 * The channels screen once logged in: opened from the drawer, its empty list schedules the channels update;
 * once that job has run, it lists the channels the backend serves, in the backend's groups.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChannelFragmentTest {

    @BeforeClass
    public static void startBackend() {
        ZapiStandIn.start();
    }

    @Test
    public void loggedInTheChannelsScreenListsTheBackendsChannels() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        StandInSession.logInApp();

        MobileActivity activity = Robolectric.buildActivity(MobileActivity.class).setup().get();
        activity.onItemSelected(DrawerItem.CHANNELS);
        // the empty list asks for the channels: the update job is scheduled; run it as WorkManager does
        WorkManager work = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 400 && work.getWorkInfosByTag("channels").get().isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(WorkInfo.State.ENQUEUED, work.getWorkInfosByTag("channels").get().get(0).getState());
        assertEquals(ListenableWorker.Result.success(), AppStart.runChannelsWorker());

        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 400 && shown.size() < 3; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            shown = shownChannels(activity.findViewById(ViewIds.channelList));
        }
        assertEquals(Arrays.asList("General: Channel One", "General: Channel Two", "Sports: Sport Three"), shown);
    }

    private static List<String> shownChannels(ExpandableListView list) {
        List<String> shown = new ArrayList<>();
        ExpandableListAdapter adapter = list == null ? null : list.getExpandableListAdapter();
        if (!(adapter instanceof ChannelListAdapter)) {
            return shown;
        }
        ChannelListAdapter channels = (ChannelListAdapter) adapter;
        for (int g = 0; g < channels.getGroupCount(); g++) {
            for (int c = 0; c < channels.getChildrenCount(g); c++) {
                shown.add(channels.getGroup(g).getName() + ": " + channels.getChild(g, c).getFirst().getChannel().getTitle());
            }
        }
        return shown;
    }
}

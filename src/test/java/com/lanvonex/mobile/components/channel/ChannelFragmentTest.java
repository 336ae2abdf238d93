package com.lanvonex.mobile.components.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvonex.core.IntentProvider;
import com.lanvonex.core.StringIds;
import com.lanvonex.core.ViewIds;
import com.lanvonex.mobile.AppStart;
import com.lanvonex.mobile.MobileActivity;
import com.lanvonex.mobile.components.channel.list.ChannelGridFragment;
import com.lanvonex.mobile.components.channel.list.ChannelListAdapter;
import com.lanvonex.mobile.components.detail.DetailsActivity;
import com.lanvonex.mobile.components.login.OnboardingActivity;
import com.lanvonex.mobile.components.guide.GuideFragment;
import com.lanvonex.mobile.components.guide.GuideWebFragment;
import com.lanvonex.mobile.models.DrawerItem;
import com.lanvonex.stub.backend.StandInSession;
import com.lanvonex.stub.backend.ZapiStandIn;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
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
import java.util.function.BooleanSupplier;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;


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

    /** Each test starts on the stand-in's own data (a test may change the favourites). */
    @Before
    public void freshBackend() {
        ZapiStandIn.start();
    }

    @After
    public void resetRxErrors() {
        RxJavaPlugins.setErrorHandler(null);
    }

    @Test
    public void loggedInTheChannelsScreenListsTheBackendsChannels() throws Exception {
        MobileActivity activity = openChannels(false);

        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 400 && shown.size() < 4; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            shown = shownChannels(activity.findViewById(ViewIds.channelList));
        }
        assertEquals(Arrays.asList("General: Channel One", "General: Channel Two", "Sports: Sport Three", "Films: Night Cinema"), shown);
    }

    /** Each row shows its channel's name, what runs on it now and its logo (a placeholder until one loads), readably. */
    @Test
    public void channelRowsShowNameProgrammeAndLogoReadably() throws Exception {
        MobileActivity activity = openChannels(true);
        ExpandableListView list = activity.findViewById(ViewIds.channelList);
        List<View> rows = awaitRows(list, 4);

        List<String> names = new ArrayList<>();
        String noTitle = activity.getString(StringIds.noTitle);
        for (View row : rows) {
            TextView title = row.findViewById(ViewIds.channelTitle);
            TextView programme = row.findViewById(ViewIds.channelDescription);
            names.add(title.getText().toString());
            assertTrue(title.getWidth() > 0);
            assertFalse(programme.getText().toString().isEmpty() || noTitle.contentEquals(programme.getText()));
            int background = ((ColorDrawable) row.findViewById(ViewIds.channelContainer).getBackground()).getColor();
            assertTrue("name readable", contrast(title.getCurrentTextColor(), background) >= 4.5);
            assertTrue("programme readable", contrast(programme.getCurrentTextColor(), background) >= 4.5);
            SimpleDraweeView logo = row.findViewById(ViewIds.channelLogo);
            assertTrue(logo.getHierarchy().hasPlaceholderImage());
            assertTrue(String.valueOf(logo.getController()), String.valueOf(logo.getController()).contains("images/logo-"));
        }
        assertEquals(Arrays.asList("Channel One", "Channel Two", "Sport Three", "Night Cinema"), names);

        // the favourites tab: its one group is headed by the page's name
        ExpandableListView favourites = favouritesList(activity);
        await(() -> favourites.getChildCount() > 0);
        assertEquals(activity.getString(StringIds.favorites),
                ((TextView) favourites.getChildAt(0).findViewById(ViewIds.groupTitle)).getText().toString());
    }

    /** A tap on a row's programme opens its details, also once the list has recycled its rows; the details open without error. */
    @Test
    public void aTapOnARowsProgrammeOpensItsDetails() throws Exception {
        List<Throwable> rxErrors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(rxErrors::add);
        MobileActivity activity = openChannels(true);
        ExpandableListView list = activity.findViewById(ViewIds.channelList);
        awaitRows(list, 3);
        // rows go to the recycler and come back, as scrolling does
        ((BaseExpandableListAdapter) list.getExpandableListAdapter()).notifyDataSetChanged();
        List<View> rows = awaitRows(list, 3);

        TextView programme = rows.get(1).findViewById(ViewIds.channelDescription);
        programme.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no details opened", details);
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());

        DetailsActivity detailsActivity = Robolectric.buildActivity(DetailsActivity.class, details).setup().get();
        await(() -> programme.getText().toString().contentEquals(
                ((TextView) detailsActivity.findViewById(ViewIds.titleText)).getText()));
        assertEquals(programme.getText().toString(), ((TextView) detailsActivity.findViewById(ViewIds.titleText)).getText().toString());
        assertEquals(new ArrayList<Throwable>(), rxErrors);
    }

    /** The drawer's "TV" opens the channel list, its "Guide" the web guide, which the guide screen holds under its factory's tag. */
    @Test
    public void drawerItemsOpenWhatTheyName() throws Exception {
        logIn();
        MobileActivity activity = Robolectric.buildActivity(MobileActivity.class).setup().get();
        NavigationView drawer = activity.findViewById(ViewIds.navigation_view);

        drawer.getMenu().performIdentifierAction(ViewIds.menu_tv, 0);
        await(() -> screen(activity) instanceof ChannelFragment);
        assertTrue(screen(activity) instanceof ChannelFragment);

        drawer.getMenu().performIdentifierAction(ViewIds.menu_epg, 0);
        await(() -> screen(activity) instanceof GuideFragment && screen(activity).isResumed());
        Fragment guide = screen(activity);
        assertTrue(guide instanceof GuideFragment);
        assertTrue(guide.getChildFragmentManager().findFragmentByTag(IntentProvider.GUIDE_WEB) instanceof GuideWebFragment);
        assertEquals(activity.getString(com.lanvonex.core.R.string.drawer_epg), activity.getTitle().toString());
    }

    /**
     * The favourites edit: a long press puts the favourites tab into moving mode, a row dragged below the next
     * one swaps with it; when the tab stops, the order is saved to the backend, the favourites update (run as
     * WorkManager would) reads it back, and the tab shows the new order.
     */
    @Test
    public void movedFavouritesAreSavedAndShown() throws Exception {
        MobileActivity activity = openChannels(true);
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(ViewIds.viewPager)).setCurrentItem(1);
        ExpandableListView favourites = favouritesList(activity);
        assertEquals(Arrays.asList("Channel One", "Sport Three"), rowNames(awaitRows(favourites, 2)));

        // a long press on a row, as the list reports it
        View first = awaitRows(favourites, 2).get(0);
        int position = favourites.getPositionForView(first);
        favourites.getOnItemLongClickListener().onItemLongClick(favourites, first, position, favourites.getItemIdAtPosition(position));
        // the rows, bound again in moving mode, show the logo alone
        await(() -> channelRows(favourites).size() == 2
                && channelRows(favourites).get(0).findViewById(ViewIds.channelTitle).getVisibility() == View.GONE);
        List<View> rows = channelRows(favourites);
        touch(favourites, MotionEvent.ACTION_DOWN, rows.get(0));
        touch(favourites, MotionEvent.ACTION_MOVE, rows.get(1));
        touch(favourites, MotionEvent.ACTION_UP, rows.get(1));
        String group = activity.getString(StringIds.favorites) + ": ";
        assertEquals(Arrays.asList(group + "Sport Three", group + "Channel One"), shownChannels(favourites));

        activity.onItemSelected(DrawerItem.GUIDE);
        WorkManager work = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 400 && work.getWorkInfosByTag("favorites").get().isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(ListenableWorker.Result.success(), AppStart.runFavoritesWorker());

        activity.onItemSelected(DrawerItem.CHANNELS);
        ExpandableListView shown = favouritesList(activity);
        assertEquals(Arrays.asList("Sport Three", "Channel One"), rowNames(awaitRows(shown, 2)));
    }

    /** A login through the gate schedules, with the guide's update, its daily trim, and the favourites update. */
    @Test
    public void aLoginSchedulesTheGuideTrimAndTheFavouritesUpdate() throws Exception {
        MobileActivity launcher = Robolectric.buildActivity(MobileActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Intent gate = shadowOf(launcher).getNextStartedActivity();
        AppStart.logIn(launcher, Robolectric.buildActivity(OnboardingActivity.class, gate).setup().get(), "viewer@example.com:viewer-pass");

        // scheduled, not cancelled: queued, or already run by WorkManager's own scheduler
        WorkManager work = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        assertNotEquals(WorkInfo.State.CANCELLED, work.getWorkInfosForUniqueWork("epg_shrink").get().get(0).getState());
        assertNotEquals(WorkInfo.State.CANCELLED, work.getWorkInfosByTag("favorites").get().get(0).getState());
    }

    // ---- helpers (the guide's and favourites' tests use them too) ----

    /** Online, the app's session logged in as the stand-in's viewer. */
    public static void logIn() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        StandInSession.logInApp();
    }

    /**
     * Logs in, opens the channels from the launcher's drawer and runs the channels update that the empty list
     * schedules, as WorkManager does; with [guide], the guide update that the login schedules too.
     */
    public static MobileActivity openChannels(boolean guide) throws Exception {
        logIn();
        MobileActivity activity = Robolectric.buildActivity(MobileActivity.class).setup().get();
        activity.onItemSelected(DrawerItem.CHANNELS);
        // the empty list asks for the channels: the update job is scheduled; run it as WorkManager does
        WorkManager work = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 400 && work.getWorkInfosByTag("channels").get().isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // scheduled: queued, or already picked up by WorkManager's own scheduler
        assertFalse(work.getWorkInfosByTag("channels").get().isEmpty());
        assertEquals(ListenableWorker.Result.success(), AppStart.runChannelsWorker());
        if (guide) {
            assertEquals(ListenableWorker.Result.success(), AppStart.runGuideWorker());
        }
        await(() -> activity.findViewById(ViewIds.channelList) != null);
        return activity;
    }

    /** The screen in the launcher's main container. */
    public static Fragment screen(MobileActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(ViewIds.mainContainer);
    }

    /** The favourites tab's list (the channels screen's second page). */
    public static ExpandableListView favouritesList(MobileActivity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Fragment page : screen(activity).getChildFragmentManager().getFragments()) {
                if (page instanceof ChannelGridFragment && page.getView() != null) {
                    return page.getView().findViewById(ViewIds.channelList);
                }
            }
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        throw new AssertionError("no favourites page");
    }

    /** The channel rows that the list shows once it shows [count] of them with their programmes (at most 20 s). */
    public static List<View> awaitRows(ExpandableListView list, int count) throws InterruptedException {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < 400; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            rows.clear();
            for (int c = 0; c < list.getChildCount(); c++) {
                View row = list.getChildAt(c);
                TextView programme = row.findViewById(ViewIds.channelDescription);
                if (programme != null && programme.getText().length() > 0) {
                    rows.add(row);
                }
            }
            if (rows.size() >= count) {
                break;
            }
        }
        return rows;
    }

    /** The list's laid-out channel rows. */
    private static List<View> channelRows(ExpandableListView list) {
        List<View> rows = new ArrayList<>();
        for (int c = 0; c < list.getChildCount(); c++) {
            if (list.getChildAt(c).findViewById(ViewIds.channelContainer) != null && list.getChildAt(c).getHeight() > 0) {
                rows.add(list.getChildAt(c));
            }
        }
        return rows;
    }

    private static List<String> rowNames(List<View> rows) {
        List<String> names = new ArrayList<>();
        for (View row : rows) {
            names.add(((TextView) row.findViewById(ViewIds.channelTitle)).getText().toString());
        }
        return names;
    }

    /** One touch event on the list at the middle of [row], then the looper runs. */
    private static void touch(ExpandableListView list, int action, View row) {
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        MotionEvent event = MotionEvent.obtain(0, android.os.SystemClock.uptimeMillis(), action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until [done] holds, at most 20 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** The WCAG contrast ratio of two opaque colours. */
    private static double contrast(int a, int b) {
        double la = luminance(a), lb = luminance(b);
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    private static double luminance(int color) {
        double[] c = {Color.red(color) / 255.0, Color.green(color) / 255.0, Color.blue(color) / 255.0};
        for (int i = 0; i < 3; i++) {
            c[i] = c[i] <= 0.03928 ? c[i] / 12.92 : Math.pow((c[i] + 0.055) / 1.055, 2.4);
        }
        return 0.2126 * c[0] + 0.7152 * c[1] + 0.0722 * c[2];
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

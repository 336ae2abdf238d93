package com.lanvonex.mobile;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanvonex.android.coremodule.Logger;
import com.lanvonex.core.BaseActivity;
import com.lanvonex.core.LifecycleDelegate;
import com.lanvonex.core.R;
import com.lanvonex.core.ResourceIds;
import com.lanvonex.core.ViewIds;
import com.lanvonex.core.component.detail.DetailActivityResult;
import com.lanvonex.core.component.hub.HubPageProvider;
import com.lanvonex.core.component.hub.HubPage;
import com.lanvonex.core.component.hub.HubPageData;
import com.lanvonex.core.component.hub.hubcontent.HubContent;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.model.VodSeries;
import com.lanvonex.core.model.VodMovie;
import com.lanvonex.core.model.watchintent.LiveWatchIntentParams;
import com.lanvonex.core.model.watchintent.WatchIntentParams;
import com.lanvonex.core.tracking.Tracking;
import com.lanvonex.mobile.components.channel.ChannelFragment;
import com.lanvonex.mobile.components.channel.list.ChannelListView;
import com.lanvonex.mobile.components.consents.ConsentDialogListener;
import com.lanvonex.mobile.components.consents.ConsentDialogPresenter;
import com.lanvonex.mobile.components.consents.ConsentDialogView;
import com.lanvonex.mobile.components.detail.DetailsActivity;
import com.lanvonex.mobile.components.guide.GuideFragment;
import com.lanvonex.mobile.components.guide.GuideWebFragment;
import com.lanvonex.mobile.components.hub.HubFragment;
import com.lanvonex.mobile.components.hub.drilldown.HubDrillDownFragment;
import com.lanvonex.mobile.components.login.OnboardingActivity;
import com.lanvonex.mobile.components.player.MobilePlayerFragment;
import com.lanvonex.mobile.components.settings.SettingsFragment;
import com.lanvonex.mobile.models.DrawerItem;
import com.lanvonex.zsessionmanager.internal.repository.SessionStatus;

import app.di.graph.AppComponent;
import app.drawer.BaseDrawerFragment;
import app.drawer.BaseToolbarFragment;
import app.drawer.NavigationDrawerFragment;
import app.onboarding.OnboardingWebViewFragment;
import channel.ChannelData;
import emptystate.EmptyStateAction;
import io.reactivex.rxjava3.disposables.Disposable;
import schedulers.RxSchedulers;
import search.SearchResultsFragment;
import session.ZSessionManager;

/**
 * The app's main screen and launcher. While no account is logged in, it starts the login gate
 * (OnboardingActivity) on top of itself, which backs out of the whole task; once logged in it closes
 * the gate (FINISH_ONBOARDING_ACTIVITY broadcast) and shows the highlights hub. Its navigation drawer
 * (NavigationDrawerFragment) opens the hub pages, the channel list (TV), the guide and the shop in the main container.
 */
public class MobileActivity extends BaseActivity implements NavigationDrawerFragment.DrawerItemListener,
        BaseDrawerFragment.DrawerListener, BaseToolbarFragment.DismissListener, HubFragment.Listener,
        ChannelListView.Listener, ChannelFragment.Host, GuideWebFragment.GuideHost, HubDrillDownFragment.DrillDownHost,
        SearchResultsFragment.SearchResultsListener, app.series.SeriesFragment.SeriesFragmentListener,
        com.lanvonex.mobile.components.mediaplayer.PlayerControlListener, SettingsFragment.SettingsListener,
        ConsentDialogView, ConsentDialogListener, C4.BaseCallbacks, shop.OpenShopListener {
    private static final String TAG = "MobileActivity";
    private static final String SCREEN_TAG = "drawer_screen";
    private static final String DRAWER_TAG = "navigation_drawer";
    private static final String PLAYER_TAG = "player";
    private static final int REQUEST_DETAILS = 1;
    /** DetailsActivity's result code for DetailActivityResult.WatchIntended. */
    private static final int RESULT_WATCH = 97;

    ZSessionManager sessionManager;
    HubPageProvider hubPageProvider;
    /** Asks for the consents the session names as required, one dialog each, while the launcher is resumed. */
    ConsentDialogPresenter consentDialogPresenter;
    /** Shows the account's in-app messages after each login and start. */
    private app.inappmessage.InAppMessagePresenter inAppMessages;

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    @Nullable
    private Disposable sessionSubscription;
    @Nullable
    private MenuItem searchItem;
    /** True from starting the login gate until a logged-in session is seen, so the gate starts once. */
    private boolean gateStarted = false;
    /** The sign-in providers' results (a page's sign-in, e.g. the shop's) go to it, as the login gate's do. */
    private dagger.Lazy<com.lanvonex.ssomanager.SsoManager> ssoManager;

    @Override
    protected int getLayoutResId() {
        return ResourceIds.activity_mobile;
    }

    @Override
    protected void injectComponent(@NonNull AppComponent appComponent) {
        appComponent.injectMobile(this);
        consentDialogPresenter.attachView(this);
        consentDialogPresenter.setListener(this);
        inAppMessages = new app.inappmessage.InAppMessagePresenter(this, appComponent.getInAppMessaging(),
                appComponent.getSettings(), appComponent.getVariant());
        ssoManager = dagger.internal.DoubleCheck.lazy(appComponent::getSsoManager);
    }

    @Override
    protected LifecycleDelegate getLifecycleDelegate() {
        return consentDialogPresenter;
    }

    @Nullable
    @Override
    public AlertDialog createDialog(@NonNull String title, @Nullable String message, @NonNull DialogInterface.OnClickListener positiveListener,
                                    @Nullable DialogInterface.OnClickListener negativeListener,
                                    @Nullable DialogInterface.OnClickListener neutralListener,
                                    @NonNull DialogInterface.OnDismissListener dismissListener) {
        if (isFinishing()) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, positiveListener).setOnDismissListener(dismissListener).setCancelable(false);
        if (negativeListener != null) {
            builder.setNegativeButton(android.R.string.cancel, negativeListener);
        }
        if (neutralListener != null) {
            builder.setNeutralButton(R.string.learn_more, neutralListener);
        }
        return builder.show();
    }

    @Override
    public void onConsentsExhausted() {
        Logger.d(TAG, "No consent left to ask for");
    }

    @Override
    protected void initViews() {
        drawerLayout = findViewById(ViewIds.drawer);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        FragmentManager fm = getSupportFragmentManager();
        // Toolbar screens (the settings) open on the back stack and tell no one that they resumed: the title follows them here.
        fm.addOnBackStackChangedListener(this::onRefresh);
        // After a recreation the fragment manager has restored the drawer and the screen already.
        if (fm.findFragmentByTag(DRAWER_TAG) == null) {
            fm.beginTransaction().add(ViewIds.drawerContainer, NavigationDrawerFragment.newInstance(), DRAWER_TAG).commitNow();
        }
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    setEnabled(false);
                    getOnBackPressedDispatcher().onBackPressed();
                    setEnabled(true);
                }
            }
        });
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    protected void onStart() {
        super.onStart();
        onSessionStatus(null);
        sessionSubscription = sessionManager.observeSessionStatus()
                .subscribeOn(RxSchedulers.background())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onSessionStatus, t -> Logger.e(TAG, "Session status failed", t));
    }

    @Override
    protected void onStop() {
        if (sessionSubscription != null) {
            sessionSubscription.dispose();
        }
        super.onStop();
    }

    /**
     * The search field in the action bar: a submitted query opens the search results, and typing on the results
     * screen searches again once the user pauses.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        SearchView searchView = new SearchView(getSupportActionBar().getThemedContext());
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction()
                        .replace(ViewIds.mainContainer, SearchResultsFragment.create(query), SCREEN_TAG);
                commitFragment(currentScreen() instanceof SearchResultsFragment ? ft : ft.addToBackStack(null));
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Fragment screen = currentScreen();
                return screen instanceof SearchResultsFragment && ((SearchResultsFragment) screen).scheduleSearch(newText);
            }
        });
        searchItem = menu.add(R.string._search_results).setActionView(searchView)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    /** Only screens that allow search (BaseDrawerFragment.isSearchEnabled) show the search field. */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Fragment screen = currentScreen();
        if (searchItem != null) {
            searchItem.setVisible(screen instanceof BaseDrawerFragment && ((BaseDrawerFragment) screen).isSearchEnabled());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Nullable
    private Fragment currentScreen() {
        return getSupportFragmentManager().findFragmentByTag(SCREEN_TAG);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    /**
     * Only a logged-in account passes the gate; an anonymous session (loggedIn false) does not.
     */
    private void onSessionStatus(@Nullable SessionStatus status) {
        if (sessionManager.isLoggedIn()) {
            // Closes the login gate; its receiver is not exported, so the broadcast names this package.
            sendBroadcast(new Intent("FINISH_ONBOARDING_ACTIVITY").setPackage(getPackageName()));
            // After each login at the gate (the screen shown while logged out was loaded for no account) the highlights open.
            if (gateStarted || getSupportFragmentManager().findFragmentByTag(SCREEN_TAG) == null) {
                onItemSelected(DrawerItem.HIGHLIGHTS);
            }
            gateStarted = false;
            if (status instanceof SessionStatus.LoggedIn) {
                // The account's VOD statuses (orders, positions) are fetched and stored after each login and start.
                ((com.lanvonex.core.CoreApplication) getApplication()).getApplicationComponent().getVodStatus().fetchStatuses(true)
                        .take(1).subscribeOn(RxSchedulers.background())
                        .subscribe(statuses -> { }, t -> Logger.e(TAG, "VOD statuses failed", t));
                inAppMessages.refresh();
            }
        } else if (!gateStarted) {
            gateStarted = true;
            OnboardingActivity.start(this);
        }
    }

    /**
     * Opens the screen of a drawer entry in the main container. The hub pages need a session, which
     * gives their ids.
     */
    @Override
    public void onItemSelected(DrawerItem drawerItem) {
        drawerLayout.closeDrawer(GravityCompat.START);
        BaseDrawerFragment screen;
        switch (drawerItem) {
            case HIGHLIGHTS:
                screen = HubFragment.newInstance(hubPageProvider.createHighlightsHub());
                break;
            case HUBTYPE_RECORDINGS:
                screen = HubFragment.newInstance(hubPageProvider.createRecordingsHub());
                break;
            case VOD:
                screen = HubFragment.newInstance(hubPageProvider.createVodHub());
                break;
            case CHANNELS:
                screen = ChannelFragment.newInstance();
                break;
            case GUIDE:
                screen = new GuideFragment();
                break;
            case SHOP:
                screen = new OnboardingWebViewFragment();
                break;
            case SETTINGS:
                // A toolbar screen over the current one: its close button (onDismissed) and back return to it.
                commitFragment(getSupportFragmentManager().beginTransaction()
                        .replace(ViewIds.mainContainer, SettingsFragment.Companion.createInstance(), SCREEN_TAG).addToBackStack(null));
                return;
            default:
                return;
        }
        commitFragment(getSupportFragmentManager().beginTransaction().replace(ViewIds.mainContainer, screen, SCREEN_TAG));
    }

    /**
     * A drawer screen resumed: the title and the checked drawer entry follow it.
     */
    @Override
    public void onRefresh() {
        Fragment screen = getSupportFragmentManager().findFragmentByTag(SCREEN_TAG);
        Fragment drawer = getSupportFragmentManager().findFragmentByTag(DRAWER_TAG);
        if (!(screen instanceof BaseDrawerFragment)) {
            invalidateOptionsMenu();
            // A toolbar screen over the drawer's (the settings) gives the action bar its own title.
            if (screen instanceof BaseToolbarFragment) {
                setTitle(((BaseToolbarFragment) screen).getTitleRes());
            }
            return;
        }
        BaseDrawerFragment drawerScreen = (BaseDrawerFragment) screen;
        invalidateOptionsMenu();
        // A screen without a title resource (0 or -1, e.g. the hub, which sets its title itself) keeps the current title.
        if (drawerScreen.getTitleRes() > 0) {
            setTitle(drawerScreen.getTitleRes());
        }
        if (drawer instanceof NavigationDrawerFragment) {
            ((NavigationDrawerFragment) drawer).setCheckedItem(drawerScreen.getDrawerItem());
        }
    }

    @Override
    public void onDismissed() {
        getSupportFragmentManager().popBackStack();
    }

    /** The settings logged out: they close, and the session's change opens the login gate. */
    @Override
    public void onSettingsRequested() {
        getSupportFragmentManager().popBackStack();
    }

    // The hub's navigation: details open in DetailsActivity; a program opens its details (their watch button
    // starts it), live channels and watch requests play in the player screen.

    /** The details' watch button closes them with what to watch: the player screen plays it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ssoManager.get().onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DETAILS && resultCode == RESULT_WATCH && data != null
                && data.getParcelableExtra("EXTRA_RESULT") instanceof DetailActivityResult.WatchIntended) {
            watch(((DetailActivityResult.WatchIntended) data.getParcelableExtra("EXTRA_RESULT")).getWatchIntentParams());
        }
        // "Go to series" (result 96): the programme's series page, its series id carried as seasonId
        if (requestCode == REQUEST_DETAILS && resultCode == 96 && data != null
                && data.getParcelableExtra("EXTRA_RESULT") instanceof DetailActivityResult.GoToSeries) {
            DetailActivityResult.GoToSeries series = data.getParcelableExtra("EXTRA_RESULT");
            openSeries(series.getSeasonId(), series.getCid(), false, series.getTrackingReferenceLabel());
        }
        // the details' shop action (result 98, DetailActivityResult.GoToShop): the shop
        if (requestCode == REQUEST_DETAILS && resultCode == 98) {
            goToShop();
        }
    }

    @Override
    public void showProgramDetails(long programId, @NonNull String cid, @NonNull Tracking.TrackingObject trackingReferenceLabel) {
        startActivityForResult(DetailsActivity.channelIntent(this, cid, programId), REQUEST_DETAILS);
    }

    @Override
    public void playProgram(long programId, @NonNull String cid, @NonNull Tracking.TrackingObject trackingReferenceLabel,
                            boolean shouldStartPlayImmediately) {
        showProgramDetails(programId, cid, trackingReferenceLabel);
    }

    @Override
    public void playLive(@NonNull String cid, @NonNull Tracking.TrackingObject trackingReferenceLabel) {
        watch(new LiveWatchIntentParams(cid, trackingReferenceLabel));
    }

    /** The cast controls' PIN input: while a cast is controlled from here, the player view sends its states to it. */
    private final pin.input.PinInputPresenter castPinInput = new pin.input.PinInputPresenter();

    @Override
    public void onPlayerCommand(@NonNull com.lanvonex.core.player.PlayerState command) {
        castPinInput.onPlayerCommand(command);
    }

    @Override
    public void onReady() {
        castPinInput.onReady();
    }

    @Override
    public void onPlayerClosed() {
        castPinInput.onPlayerClosed();
    }

    /** Plays in the player screen: opened over the current screen (back returns to it), or the shown one plays it. */
    @Override
    public void watch(@NonNull WatchIntentParams watchIntentParams) {
        Fragment shown = getSupportFragmentManager().findFragmentByTag(PLAYER_TAG);
        if (shown instanceof MobilePlayerFragment && shown.isAdded()) {
            ((MobilePlayerFragment) shown).watch(watchIntentParams);
            return;
        }
        commitFragment(getSupportFragmentManager().beginTransaction()
                .replace(ViewIds.mainContainer, MobilePlayerFragment.newInstance(watchIntentParams), PLAYER_TAG)
                .addToBackStack(null));
    }

    @Override
    public void showVodMovieDetails(@NonNull VodMovie vodMovie, @NonNull Tracking.TrackingObject trackingLabel) {
        startActivityForResult(DetailsActivity.movieIntent(this, vodMovie), REQUEST_DETAILS);
    }

    @Override
    public void showVodSeriesDetails(@NonNull VodSeries vodSeries, @Nullable String selectBookmarkId, @Nullable String selectEpisode,
                                    @NonNull Tracking.TrackingObject trackingLabel) {
        startActivityForResult(DetailsActivity.seriesIntent(this, vodSeries, selectBookmarkId, selectEpisode), REQUEST_DETAILS);
    }

    /** A recorded series opens its series page on top of the current screen; back returns to it. */
    @Override
    public void openSeries(int recordingId, @NonNull String cid, boolean show, @NonNull Tracking.TrackingObject trackingReferenceLabel) {
        commitFragment(getSupportFragmentManager().beginTransaction()
                .replace(ViewIds.mainContainer, app.series.SeriesFragment.newInstance(recordingId, cid, show), SCREEN_TAG)
                .addToBackStack(null));
    }

    // The series page's episode rows (besides the drill-down's calls below): a recorded one plays, a scheduled
    // recording is managed in the recordings hub.

    @Override
    public void onTitleChanged(@NonNull String title) {
        setTitle(title);
    }

    @Override
    public void trackSeriesEvent(long programId, @NonNull String cid, @NonNull Tracking.TrackingObject trackingObject) {
        playProgram(programId, cid, trackingObject, true);
    }

    @Override
    public void onPositionTrackingEvent(long recordingId, @NonNull Tracking.TrackingObject trackingObject) {
        onItemSelected(DrawerItem.HUBTYPE_RECORDINGS);
    }

    /** A hub page opens on top of the current screen; back returns to it. */
    @Override
    public void onPageClicked(@NonNull HubPageData hubPageData, @NonNull Tracking.TrackingObject trackingObject) {
        String title = hubPageData.getTitle() == null ? "" : hubPageData.getTitle();
        commitFragment(getSupportFragmentManager().beginTransaction()
                .replace(ViewIds.mainContainer, HubFragment.newInstance(HubPage.Companion.create(0, hubPageData.getContentId(), title)), SCREEN_TAG)
                .addToBackStack(null));
    }

    /** A collection opens as a drill-down grid on top of the current screen; back returns to it. */
    @Override
    public void onContentClicked(@NonNull HubContent hubContent, @NonNull Tracking.TrackingObject trackingObject) {
        commitFragment(getSupportFragmentManager().beginTransaction()
                .replace(ViewIds.mainContainer, HubDrillDownFragment.invoke(hubContent), SCREEN_TAG)
                .addToBackStack(null));
    }

    // The drill-down's host calls carry the hub's navigation under other names (HubFragment makes the same
    // calls as playLive, playProgram, openSeries, showVodSeriesDetails and showVodMovieDetails).

    @Override
    public void launchWatchIntent(@NonNull WatchIntentParams params) {
        watch(params);
    }

    @Override
    public void onTrackingEvent(@NonNull String cid, @NonNull Tracking.TrackingObject trackingObject) {
        playLive(cid, trackingObject);
    }

    @Override
    public void onTimedTrackingEvent(long programId, @NonNull String cid, @NonNull Tracking.TrackingObject trackingObject,
                                     boolean shouldStartPlayImmediately) {
        playProgram(programId, cid, trackingObject, shouldStartPlayImmediately);
    }

    @Override
    public void onSeriesClicked(int seriesId, @NonNull String cid, boolean isHubPage, @NonNull Tracking.TrackingObject trackingObject) {
        openSeries(seriesId, cid, isHubPage, trackingObject);
    }

    @Override
    public void onVodSeriesClicked(@NonNull VodSeries vodSeries, @Nullable String url, @Nullable String deeplinkUrl,
                                  @NonNull Tracking.TrackingObject trackingLabel) {
        showVodSeriesDetails(vodSeries, url, deeplinkUrl, trackingLabel);
    }

    @Override
    public void trackVodSeries(@NonNull VodSeries vodSeries, @Nullable String seriesId, @Nullable String source,
                              @NonNull Tracking.TrackingObject trackingPath) {
        showVodSeriesDetails(vodSeries, seriesId, source, trackingPath);
    }

    @Override
    public void trackMovieEvent(@NonNull VodMovie movie, @NonNull Tracking.TrackingObject trackingObject) {
        showVodMovieDetails(movie, trackingObject);
    }

    // The search results' host calls.

    @Override
    public void openProgram(@Nullable String cid, long programId, @NonNull Tracking.TrackingObject trackingObject) {
        startActivityForResult(DetailsActivity.channelIntent(this, cid, programId), REQUEST_DETAILS);
    }

    @Override
    public void openChannel(@NonNull String channelCid, @NonNull Tracking.TrackingObject screenObject) {
        playLive(channelCid, screenObject);
    }

    /** The channel-unavailable message's "Go to shop" opens the shop. */
    @Override
    public void dismissAlert() {
        goToShop();
    }

    @Override
    public void onRecordingStarted(long recordingId, @NonNull String cid, @NonNull Tracking.TrackingObject trackingReferenceLabel) {
        Logger.d(TAG, "Recording " + recordingId + " started on " + cid);
    }

    @Override
    public void setTitle(@NonNull String title) {
        super.setTitle(title);
    }

    /** Loads the current screen again: detaching and attaching it rebuilds its view. */
    @Override
    public void retry() {
        Fragment screen = getSupportFragmentManager().findFragmentByTag(SCREEN_TAG);
        if (screen != null) {
            commitFragment(getSupportFragmentManager().beginTransaction().detach(screen).attach(screen));
        }
    }

    @Override
    public void setToolbarTitle(@Nullable String title) {
        setTitle(title);
    }

    /** The shop that a screen's subscription dialog asks for (the drill-down's, the details'): as the hub's upsell opens it. */
    @Override
    public void goToShop() {
        openUpgrade();
    }

    /** The player's shop message (a title not in the package) opens the shop as the other shop links do. */
    @Override
    public void execute() {
        goToShop();
    }

    @Override
    public void openUpgrade() {
        // The shop over the screen whose upsell opened it: back returns there.
        commitFragment(getSupportFragmentManager().beginTransaction()
                .replace(ViewIds.mainContainer, new OnboardingWebViewFragment(), SCREEN_TAG).addToBackStack(null));
    }

    /** Both empty-state actions lead to the channels screen, which holds the guide. */
    @Override
    public void onEmptyStateAction(@NonNull EmptyStateAction action) {
        onItemSelected(DrawerItem.CHANNELS);
    }

    // The channels screen and the guide.

    /** No player is shown in this activity: the channel tabs stay and the screen is never fullscreen. */
    @Override
    public void setTabsHidden(boolean hidden) {
    }

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public void onChannelSelected(ChannelData channelData) {
        playLive(channelData.getCid(), Tracking.Screen.CHANNEL_LIST);
    }

    @Override
    public void onProgramSelected(ProgramInfo programInfo) {
        startActivityForResult(DetailsActivity.channelIntent(this, programInfo.getCid(), programInfo.getId()), REQUEST_DETAILS);
    }

    /** The full-screen guide and the guide's close button go back to the screen below. */
    @Override
    public void onCloseRequested() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void close() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void setEdgeHidden(boolean hidden) {
    }

    @Override
    public void trackEvent(String event, Tracking.TrackingObject trackingObject) {
        getActivityComponent().getTracker().trackEvent(trackingObject, event, null, null, null);
    }

    @Override
    public void handleUri(Uri uri, Tracking.TrackingObject trackingObject) {
        // the app's own link to a programme's details opens them; any other link (a web page) opens outside the app
        app.ui.ResourceStrings strings = ((com.lanvonex.core.CoreApplication) getApplication()).getApplicationComponent().getLicenseProvider();
        if (new app.deeplink.DeepLinkResolver(strings).isDetailsLink(uri.toString())
                && uri.getQueryParameter("cid") != null && uri.getQueryParameter("program_id") != null) {
            showProgramDetails(Long.parseLong(uri.getQueryParameter("program_id")), uri.getQueryParameter("cid"), trackingObject);
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (android.content.ActivityNotFoundException e) {
            Logger.error(TAG, "nothing opens " + uri, e);
        }
    }
}

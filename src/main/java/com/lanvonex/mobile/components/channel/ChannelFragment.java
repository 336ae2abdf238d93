/*
 * Runs the channels screen and keeps the visible pager page in step with the show-only-favorites
 * flag in AppSettings, in both directions. Selecting a page writes the flag. A subscription held
 * between onResume and onPause reads the flag back and switches pages. onCreate seeds the flag
 * from the arguments, and onStart applies it. Ads flow through updateAdVisibility, canShowAd and
 * updateContent, which ask forgotPasswordStepView to load one; showAd and removeAd then place
 * banners in adContainer. Fields without modifiers are filled through
 * ChannelFragmentMembersInjector.
 */
package com.lanvonex.mobile.components.channel;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.drawer.BaseDrawerFragment;
import app.ui.DateFormatter;
import app.ui.ResourceStrings;

import analytics.events.PageOpenEvent;

import connectivity.CacheWarmer;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import schedulers.RxSchedulers;
import session.ZSessionManager;
import snackbar.ActivityPresenter;
import tracking.Tracker;
import di.modules.ScreenInjector;

import com.lanvonex.core.AppSettings;
import com.lanvonex.core.BoolIds;
import com.lanvonex.core.LifecycleDelegate;
import com.lanvonex.core.ResourceIds;
import com.lanvonex.core.StringIds;
import com.lanvonex.core.ViewIds;
import com.lanvonex.core.component.channel.ChannelsUpdateScheduler;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.epg.EpgUpdateScheduler;
import com.lanvonex.core.provider.AdManagerAdLoader;
import com.lanvonex.core.provider.MobileBannerAdStyle;
import com.lanvonex.core.service.ZapiService;
import com.lanvonex.core.service.response.AdResponse;
import com.lanvonex.core.tracking.Tracking;
import com.lanvonex.mobile.components.channel.list.ChannelListFragment;
import com.lanvonex.mobile.components.channel.list.ChannelListView;
import com.lanvonex.mobile.models.DrawerItem;
import com.lanvonex.mobile.views.SlidingTabLayout;
import com.lanvonex.mobile.views.SwipeFixableViewPager;

/**
 * Channels screen: a pager with the channel list and the favorites list, plus a banner ad container.
 */
public class ChannelFragment extends BaseDrawerFragment
        implements ViewPager.OnPageChangeListener,
        ChannelListView.Host,
        ForgotPasswordStepView.Listener {

    ZapiService.Api zapiService;

    AppSettings appSettings;

    ZSessionManager sessionManager;

    DateFormatter dateFormatter;

    CacheWarmer cacheWarmer;

    EpgRepository epgRepository;

    javax.inject.Provider<AdManagerAdLoader> adLoaderProvider;

    ResourceStrings resourceStrings;

    ChannelsUpdateScheduler channelsUpdateScheduler;

    EpgUpdateScheduler epgUpdater;

    ActivityPresenter activityPresenter;

    Tracker tracker;

    ForgotPasswordStepView forgotPasswordStepView;

    /**
     * Holds the favorites-flag subscription. subscribeToFavorites replaces it and onPause disposes
     * it.
     */
    private io.reactivex.rxjava3.disposables.Disposable disposable;

    private ChannelPagerAdapter pagerAdapter;

    /**
     * Taken from the host context in onAttach. canShowAd tolerates null here, but setTabsVisible
     * does not.
     */
    private ChannelListView.Listener channelListListener;

    private SwipeFixableViewPager viewPager;

    private SlidingTabLayout tabLayout;

    private FrameLayout adContainer;

    /**
     * The banner currently in adContainer. showAd creates it and replaces it on each later call.
     */
    private AdManagerAdView adView;

    public static ChannelFragment newInstance() {
        return new ChannelFragment();
    }

    /**
     * The flag is stored only in the arguments. onCreate copies it into the shared AppSettings
     * value every time the fragment is created.
     */
    public static ChannelFragment newInstance(final boolean showOnlyFavorites) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_favorites", showOnlyFavorites);
        ChannelFragment fragment = new ChannelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void subscribeToFavorites() {
        // Disposing first keeps at most one subscription alive when onResume runs again.
        if (disposable != null) {
            disposable.dispose();
        }
        // Results are delivered on the main thread, where showPage touches the ViewPager. Errors
        // go to onError, which ignores them, and the stream then ends.
        disposable = appSettings.observeShowOnlyFavorites()
                .subscribeOn(RxSchedulers.background())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onFavoritesChanged, ChannelFragment::onError);
    }

    /**
     * true shows the tab strip and tells the listener the tabs are not hidden; false does the
     * reverse. This needs onAttach to have run, since channelListListener is null until then.
     */
    public void setTabsVisible(final boolean isMax) {
        tabLayout.setVisibility(isMax ? View.VISIBLE : View.GONE);

        channelListListener.setTabsHidden(!isMax);
    }

    public void setPagerSwipeable(final boolean swipeable) {
        viewPager.setSwipeable(swipeable);

    }

    public void showFirstPage() {
        viewPager.setCurrentItem(0);
    }

    /**
     * Example: in landscape with landscapeAdsEnabled false, canShowAd returns false and the
     * container is hidden without the session being consulted.
     */
    public void updateAdVisibility() {
        if (canShowAd()) {
            updateContent();
        } else {
            hideAdContainer();
        }
    }

    private void showContent() {
        forgotPasswordStepView.loadAd();
    }

    private void updateContent() {
        // An ad is requested only when sessionManager has session info; otherwise the container
        // stays hidden.
        if (sessionManager.getSessionInfo() != null) {
            showContent();
        } else {
            hideAdContainer();
        }
    }

    @Override
    protected int getLayoutRes() {
        return ResourceIds.fragmentChannels;
    }

    @Override
    protected void bindViews(final View view) {
        viewPager = view.findViewById(ViewIds.viewPager);
        tabLayout = view.findViewById(ViewIds.slidingTabs);
        adContainer = view.findViewById(ViewIds.adContainer);
    }

    @Override
    protected void injectDependencies(@NonNull final ScreenInjector injector) {
        injector.injectChannel(this);
    }

    @Override
    public Tracking.TrackingObject getTrackingObject() {
        return Tracking.Screen.CHANNELS;
    }

    /**
     * Only the first page's list fragment is filtered; the favorites page is left unchanged.
     * Nothing happens before onViewCreated creates pagerAdapter.
     */
    public void filter(String query) {
        if (pagerAdapter != null) {
            ChannelListFragment fragment = (ChannelListFragment) pagerAdapter.getItem(0);
            if (fragment == null) {
                return;
            }

            fragment.filter(query);
        }
    }

    @Override
    protected LifecycleDelegate getLifecycleDelegate() {
        return forgotPasswordStepView;
    }

    @Nullable
    @Override
    public DrawerItem getDrawerItem() {
        return DrawerItem.CHANNELS;
    }

    @Override
    public boolean isNavigationEnabled() {
        return true;
    }

    @Override
    public int getTitleRes() {
        return StringIds.channelsTitle;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // forgotPasswordStepView is bound here and unbound in onDetach. The cast throws
        // ClassCastException if the context does not implement ChannelListView.Listener.
        forgotPasswordStepView.attach(this);
        channelListListener = (ChannelListView.Listener) context;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation can change whether ads are allowed, so the decision is made again on every
        // configuration change.
        updateAdVisibility();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // If arguments exist but lack the key, false is written. With no arguments, as with
            // the no-argument newInstance, the current setting is kept.
            appSettings.setShowOnlyFavorites(args.getBoolean("show_favorites", false));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The ad view is removed and destroyed together with the fragment's view.
        removeAd();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        forgotPasswordStepView.detach();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Page index 1 is the favorites page, so every selection writes the flag: 1 gives true and
        // 0 gives false.
        appSettings.setShowOnlyFavorites(position == 1);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops page switches driven by the settings stream while the fragment is not resumed.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        subscribeToFavorites();
        // Hides the container first, so a banner from before is not left showing while
        // updateAdVisibility decides again.
        hideAdContainer();
        updateAdVisibility();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is registered before showPage runs. As a result, a move to the favorites
        // page here also goes through onPageSelected and writes the flag.
        viewPager.addOnPageChangeListener(this);
        showPage(appSettings.isShowOnlyFavorites());
    }

    @Override
    public void onStop() {
        super.onStop();
        viewPager.removeOnPageChangeListener(this);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager makes the page fragments live under this fragment.
        pagerAdapter = new ChannelPagerAdapter(resourceStrings, getChildFragmentManager(), dateFormatter, this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setSwipeable(true);
        tabLayout.setDistributeEvenly(true);
        tabLayout.setWithUnderline(false);
        tabLayout.setCustomTabView(ResourceIds.tabItem, ViewIds.tabText);
        tabLayout.setViewPager(viewPager);

        tracker.track(PageOpenEvent.ChannelsPage.INSTANCE);
    }

    @Override
    public void refreshChannels() {
        // With no connection nothing is scheduled and only a snackbar appears. requireView throws
        // IllegalStateException if the view does not exist.
        if (cacheWarmer.isConnected()) {
            channelsUpdateScheduler.scheduleChannelsUpdate();
            epgUpdater.scheduleEpgUpdate();
        } else {
            activityPresenter.showSnackbar(requireView(), StringIds.noConnection);
        }
    }

    public void scrollCurrentListToTop() {
        currentChannelList().scrollToTop(true);
    }

    private boolean canShowAd() {
        // All three conditions must hold. The activity must not be fullscreen, or there is no
        // listener; the fragment must be added; and the device must not be in landscape unless
        // landscapeAdsEnabled is true. isAdded is checked before getResources, which throws when
        // the fragment is detached.
        return (channelListListener == null || !channelListListener.isFullscreen())
                && isAdded() && (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE || getResources().getBoolean(BoolIds.landscapeAdsEnabled));
    }

    @Override
    public void hideAdContainer() {
        // adContainer is null until bindViews runs, so calls made before the view exists do
        // nothing.
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Returns early when the activity is gone or finishing. Otherwise each call replaces any
     * earlier banner with a new BannerAdView in the container; the loader shows the container once the ad loads.
     */
    @Override
    public void showAd(AdResponse adResponse) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // The earlier banner is removed and destroyed before the new one is added, so the
        // container holds only one ad view.
        removeAd();
        adView = new AdManagerAdView(activity);
        adContainer.addView(adView);

        adLoaderProvider.get()
                .setAdView(adView)
                .setVisibilityFlags(true, true)
                .prepareAdView(MobileBannerAdStyle.INSTANCE, adResponse);
    }

    @Override
    public void removeAd() {
        if (adView != null) {
            adContainer.removeView(adView);
            adView.destroy();
        }
    }

    /**
     * true selects page 1 and false selects page 0.
     */
    private void showPage(final boolean isFavoritesPage) {
        if (isFavoritesPage) {
            viewPager.setCurrentItem(1);
        } else {
            showFirstPage();
        }
    }

    private static void onError(final Throwable throwable) throws Exception {
        // Do nothing.
    }

    private void onFavoritesChanged(final Boolean showFavorites) throws Exception {
        showPage(showFavorites);
    }

    private ChannelListView currentChannelList() {
        // The cast requires the fragment at the current index to implement ChannelListView. The
        // adapter returns its cached list or grid fragment.
        return (ChannelListView) pagerAdapter.getItem(currentPageIndex());
    }

    private int currentPageIndex() {
        return viewPager.getCurrentItem();
    }

    public interface Callback {
        void refresh();
    }

    /**
     * The activity showing the full-screen guide over the channels: it closes the guide on request.
     */
    public interface Host {
        void onCloseRequested();
    }
}

/*
 * Declares the injection entry points for screens and views. Most members are void methods that
 * take one screen, view, model or handler, so any work an implementation does lands on that
 * argument. Two members instead return child components: a HubComponent built from a HubBuilder
 * and a SeriesComponent built from a SeriesModel. Each injectable class has its own method, chosen
 * by parameter type.
 */
package di.modules;

import app.drawer.EventModel;
import app.onboarding.OnboardingWebViewFragment;
import app.series.SeriesComponent;

import com.lanvonex.core.component.hub.series.SeriesModel;
import com.lanvonex.mobile.components.channel.ChannelFragment;
import com.lanvonex.mobile.components.channel.list.ChannelGridFragment;
import com.lanvonex.mobile.components.channel.list.ChannelListFragment;
import com.lanvonex.mobile.components.channel.list.ChannelViewHolder;
import com.lanvonex.mobile.components.detail.DetailFragment;
import com.lanvonex.mobile.components.guide.GuideFragment;
import com.lanvonex.mobile.components.guide.GuideOverlayFragment;
import com.lanvonex.mobile.components.guide.GuideWebFragment;
import com.lanvonex.mobile.components.hub.HubBuilder;
import com.lanvonex.mobile.components.hub.HubComponent;
import com.lanvonex.mobile.components.hub.HubFragment;
import com.lanvonex.mobile.components.hub.drilldown.HubDrillDownFragment;
import com.lanvonex.mobile.components.hub.hubcontent.HubContentFragment;
import com.lanvonex.mobile.components.hub.vod.movie.details.MovieDetailsFragment;
import com.lanvonex.mobile.components.login.LoginFragment;
import com.lanvonex.mobile.components.login.LoginFragment2;
import com.lanvonex.mobile.components.settings.SettingsFragment;

import search.SearchResultsFragment;

import tracking.TrackedHandler;
import tracking.TrackedView;

public interface ScreenInjector {
    void injectGuide(GuideFragment guideFragment);

    void injectHub(HubFragment hubFragment2);

    void injectChannelList(ChannelListFragment channelListFragment);

    void injectSettings(SettingsFragment settingsFragment);

    /**
     * Despite the name, the parameter is a SearchResultsFragment.
     */
    void injectDetailScreen(SearchResultsFragment searchResultsFragment);

    /**
     * Takes LoginFragment2. Plain LoginFragment goes through injectLoginFragment instead.
     */
    void injectLogin(LoginFragment2 loginFragment);

    /**
     * Returns a HubComponent rather than a builder; the HubBuilder is its input.
     */
    HubComponent provideHubBuilder(HubBuilder hubBuilder);

    void injectChannelListItem(ChannelViewHolder channelViewHolder);

    void injectLoginFragment(LoginFragment loginFragment);

    void injectDetail(DetailFragment detailFragment);

    void injectEvent(EventModel event);

    void injectMovieDetails(MovieDetailsFragment movieDetailsFragment);

    void injectHubContent(HubContentFragment hubContentFragment);

    void injectChannelGrid(ChannelGridFragment channelGridFragment);

    void injectChannel(ChannelFragment channelFragment);

    void injectTrackedView(TrackedView trackedView);

    /**
     * Takes a GuideWebFragment, whatever the method and parameter names suggest.
     */
    void injectGuideCell(GuideWebFragment guideCellView);

    SeriesComponent provideSeriesComponent(SeriesModel seriesModel);

    void injectGuideBar(GuideOverlayFragment guideOverlayFragment);

    /**
     * Takes an OnboardingWebViewFragment.
     */
    void injectWidget(OnboardingWebViewFragment onboardingWebViewFragment);

    void injectDrilldown(HubDrillDownFragment fragmentHubDrillDown);

    void injectTrackedHandler(TrackedHandler trackedHandler);
}

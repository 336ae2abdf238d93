/*
 * Declares the component's public surface: inject methods that fill the injectable members of the
 * activity, fragment, view, dialog or widget passed in, and getters that return single bindings to
 * code that does not use field injection. It extends AppComponent2 and ScreenInjector, so the full
 * set of methods also includes theirs. Getter names do not follow their return types, for example
 * getChannels returns ResourceStrings and getSession returns RequestSigner, so pick a getter by
 * its return type.
 */
package app.di.graph;

import android.app.Activity;

import com.lanvonex.android.coremodule.util.AndroidOsProvider;
import com.lanvonex.android.coremodule.util.PlayServicesChecker;
import com.lanvonex.core.component.consents.ConsentsComponent;
import com.lanvonex.core.epg.CacheTrimListener;
import com.lanvonex.core.pin.PinRepository;
import com.lanvonex.core.provider.CookieHelper;
import com.lanvonex.core.provider.PictureInPictureController;
import com.lanvonex.easycast.CastCoordinator;
import com.lanvonex.easycast.CastManager;
import com.lanvonex.easycast.EasyCastPreferences;
import com.lanvonex.mobile.MobileActivity;
import com.lanvonex.mobile.cast.MobileCastManager;
import com.lanvonex.mobile.components.detail.DetailsActivity;
import com.lanvonex.mobile.components.login.OnboardingActivity;
import com.lanvonex.mobile.components.mediaplayer.MobileVideoControllerPresenter;
import com.lanvonex.mobile.views.fullcastcontroller.FullCastControllerDialog;
import com.lanvonex.mobile.views.zapping.ZappingFacade;
import com.lanvonex.mobile.views.zapping.ZappingPager;
import com.lanvonex.playbacksdk.device.DeviceCapabilities;
import com.lanvonex.ssomanager.SsoManager;
import pin.PinEvent;
import com.lanvonex.tcf.TcfManager;
import app.recording.bottomsheet.RecordingBottomSheetFragment;
import recording.RecordingFragment;
import app.ui.ResourceStrings;
import app.consent.TcfEnabled;
import timeshift.TimeshiftLicenceIdCache;
import zapi.ZapiExceptionFactory;
import app.featureflags.FeatureFlags;
import com.lanvonex.core.tracking.Tracking;
import widget.Widget;
import signing.RequestSigner;
import okhttp3.Cache;
import channel.ChannelField;
import channel.ChannelQualityProvider;
import com.lanvonex.in_app_messaging.manager.InAppMessagingManager;
import com.lanvonex.core.AppSettings;
import snackbar.ActivityPresenter;
import app.drawer.NavigationDrawerFragment;
import di.modules.ScreenInjector;
import channellist.ChannelListRepository;

public interface AppComponent extends AppComponent2, ScreenInjector {

    /**
     * injectMobile and injectOnboarding must run before any injected field of the activity passed
     * in is read.
     */
    void injectMobile(MobileActivity mobileActivity);

    void injectOnboarding(OnboardingActivity onboardingActivity);

    /**
     * Returns the presenter type that AppModule.createPlayer builds through PlayerFactory; whether
     * repeated calls share one presenter depends on the binding's scope, which this interface does
     * not set.
     */
    MobileVideoControllerPresenter getPlayer();

    ChannelListRepository getOptions();

    ZappingPager getPaging();

    ZappingFacade getZapping();

    CastCoordinator getEasycastConfig();

    MobileCastManager getCast();

    ResourceStrings getChannels();

    ActivityPresenter getConfigStore();

    DeviceCapabilities getPlaybackDevice();

    RequestSigner getSession();

    SsoManager getSsoManager();

    void injectDetails(DetailsActivity detailsActivity);

    /**
     * The returned MutableSharedFlow lets a holder both emit PinEvent values and collect them.
     */
    kotlinx.coroutines.flow.MutableSharedFlow<PinEvent> getPinFlow();

    /** The details screens' orders refused until the PIN is entered; the details activity opens the PIN entry for each. */
    kotlinx.coroutines.flow.MutableSharedFlow<com.lanvonex.pin.data.PinException> getPinExceptions();

    void injectDialog(RecordingBottomSheetFragment fragment);

    void injectRecording(RecordingFragment fragment);

    TimeshiftLicenceIdCache getFeatures();

    void injectWidget(Widget widget);

    PlayServicesChecker getNotifications();

    PictureInPictureController getStorage();

    retrofit2.Retrofit getRetrofit();

    TcfEnabled getReporter();

    AndroidOsProvider getCoreUtil();

    Cache getHttpCache();

    ConsentsComponent getConsents();

    EasyCastPreferences getEasycast();

    AppSettings getSettings();

    /**
     * Returns com.google.android.gms.ads.admanager.AdManagerAdView, the type that InflaterServiceFactory builds through provideContextBridge.
     */
    com.google.android.gms.ads.admanager.AdManagerAdView getAccounts();

    void injectDataSource(NavigationDrawerFragment navigationDrawerFragment);

    CookieHelper getRecordings();

    Tracking getTracking();

    TcfManager getTcf();

    /**
     * Activity is the type ActivityFactory produces from ActivityModule.provideActivity.
     */
    Activity getActivity();

    /**
     * RecordingBottomSheetFragment.DialogState is the type UiModule.createDialogState builds as a
     * fresh instance on each call.
     */
    RecordingBottomSheetFragment.DialogState getPurchaseState();

    PinRepository getPin();

    CastManager getEasycastKit();

    void injectFullCast(FullCastControllerDialog fullCastControllerDialog);

    void injectPlayer(com.lanvonex.core.player.PlayerFragment playerFragment);

    /**
     * Takes a FragmentManager in addition to the view being injected; every other inject method
     * here takes the target alone.
     */
    void injectPlayerView(com.lanvonex.mobile.views.MobilePlayerView playerView, androidx.fragment.app.FragmentManager fragmentManager);

    CacheTrimListener getEpg();

    ZapiExceptionFactory getAdTracker2();

    FeatureFlags getFlags();

    InAppMessagingManager getInAppMessaging();

    ChannelQualityProvider getLanguage();

    ChannelField getChannelField();
}

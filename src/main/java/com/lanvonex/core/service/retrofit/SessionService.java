/*
 * Drives login, logout, session refresh, subscription notification and playlist or recording
 * loading on top of ZSessionManager and ZapiService2. It reacts to results by syncing WebView
 * cookies, updating AppSettings and rewriting local channel and recording tables. Rx chains run on
 * background or io schedulers and deliver to callers on the main thread. Retrofit Call results
 * pass through RetrofitCallback and Single results pass through HandlerCallback; both send error
 * codes to handleErrorCode, where codes 18 and 3 start a new session request. The stored login
 * token is cleared before each login and is set only from a fetched session that is logged in.
 */
package com.lanvonex.core.service.retrofit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvonex.android.coremodule.Logger;
import com.lanvonex.android.iab.purchase.PurchaseClient;
import com.lanvonex.core.AppSettings;
import com.lanvonex.core.ChannelSessionCache;
import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.core.component.channel.ChannelsUpdateScheduler;
import com.lanvonex.core.component.consents.ConsentsStore;
import com.lanvonex.core.component.login.LoginState;
import com.lanvonex.core.component.recording.RecordedSeriesRepository;
import com.lanvonex.core.epg.EpgUpdateScheduler;
import com.lanvonex.core.model.AmazonReceipt;
import com.lanvonex.core.model.Channel;
import com.lanvonex.core.model.DeviceIdentifier;
import com.lanvonex.core.model.PendingSubscription;
import com.lanvonex.core.model.RecordingInfo;
import com.lanvonex.core.model.RecordingInfoResponse;
import com.lanvonex.core.model.Shop;
import com.lanvonex.core.prefs.CatalogPrefs;
import com.lanvonex.core.prefs.SettingsPrefs;
import com.lanvonex.core.provider.ChannelDbHelper;
import com.lanvonex.core.provider.CookieHelper;
import com.lanvonex.core.provider.LooperProvider;
import com.lanvonex.core.provider.RecordingProviderUtil;
import com.lanvonex.core.service.response.PlaylistResponse;
import com.lanvonex.core.service.response.RecordingResponse;
import com.lanvonex.core.service.response.SearchResponse;
import com.lanvonex.core.tracking.Tracking;
import com.lanvonex.core.tracking.TrackingDispatcher;
import com.lanvonex.core.util.CookieSynchronizer;
import com.lanvonex.core.util.PlaylistCache;
import com.lanvonex.core.util.SessionCleaner;
import com.lanvonex.network_util.exceptions.ZapiException;
import com.lanvonex.network_util.response.ZapiSuccessResponse;
import com.lanvonex.zsessionmanager.model.ZSessionInfo;

import advertising.AdvertisingIdProvider;
import channel.ChannelField;
import app.ui.AuthProvider;
import app.ui.DateFormatter;
import app.ui.LocalBroadcaster;
import zapi.ZapiExceptionFactory;
import app.featureflags.FeatureFlags;
import flags.FeatureFlag;
import json.GsonFactory;
import recorder.RecorderIdStorage;
import scheduling.AppSchedulers;
import sessionmodel.SessionRequest;
import com.lanvonex.zsessionmanager.internal.repository.SessionStatus;
import session.ZSessionManager;
import timeshift.TimeshiftRegistrationResponse;
import garvira.RepositoryClearer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public class SessionService {

    private static final String TAG = "W";
    private final Context appContext;
    private final AppSettings sessionState;
    private final DefaultTenantConfig userAccount;
    private final TrackingDispatcher tracker;
    private final LocalBroadcaster eventHandler;
    /**
     * API calls used for subscriptions, timeshift, partner, playlist, recordings and search; each
     * is returned as a Single or a Call.
     */
    private final ZapiService2 sessionRepository;
    private final SessionCleaner sessionCleaner;
    private final AdvertisingIdProvider loginTokenProvider;
    private final CookieHelper recordingRegistry;
    private final DateFormatter localeProvider;
    private final CatalogPrefs settingsStore;
    private final SettingsPrefs preferences;
    private final ConsentsStore consentsStore;
    private final ZapiExceptionFactory errorMapper;
    private final ChannelSessionCache channelSessionCache;
    private final LoginState loginState;
    private final PlaylistCache playlistCache;
    private final ChannelField qualityFilter;
    private final ChannelsUpdateScheduler channelStore;
    private final CookieSynchronizer channelListCache;
    private final EpgUpdateScheduler epgStore;
    private final PurchaseClient purchaseClient;
    /**
     * Performs login, logout, fetch and createSession, and holds the cached session info and token
     * read by refreshIfNeeded and resolveToken.
     */
    private final ZSessionManager sessionRefresher;
    private final RecordedSeriesRepository recordingStore;
    private final DeviceIdentifier deviceIdentifier;
    private final RepositoryClearer adapterFactory;
    private final RecorderIdStorage sessionTracker;
    private final FeatureFlags featureFlags;
    /**
     * Supplies the main Looper that the Handlers in RetrofitCallback and HandlerCallback use.
     */
    private final LooperProvider providerCache;

    /**
     * Only stores the dependencies; no request or state change happens until a public method is
     * called.
     */
    public SessionService(Context context, ZapiService2 zapiService, AppSettings appSettings,
                          CatalogPrefs settingsStore, SessionCleaner sessionCleaner, TrackingDispatcher tracker, LocalBroadcaster eventHandler,
                          LooperProvider looperProvider, DefaultTenantConfig userAccount, AdvertisingIdProvider loginTokenProvider, CookieHelper recordingRegistry, DeviceIdentifier deviceIdentifier, DateFormatter localeProvider,
                          SettingsPrefs preferences, ConsentsStore consentsStore, ZapiExceptionFactory errorMapper, ChannelSessionCache channelSessionCache, LoginState loginState,
                          ChannelField channelField, ChannelsUpdateScheduler channelListUpdateManager, EpgUpdateScheduler epgUpdateScheduler, PlaylistCache playlistCache,
                          PurchaseClient purchaseClient, CookieSynchronizer cookieSynchronizer, RecordedSeriesRepository recordedSeriesRepository,
                          ZSessionManager sessionManager, RecorderIdStorage eventReportingSessionTracker,
                          FeatureFlags featureFlags, RepositoryClearer vodAdapterCache) {
        this.appContext = context;
        this.sessionRepository = zapiService;
        this.sessionState = appSettings;
        this.settingsStore = settingsStore;
        this.sessionCleaner = sessionCleaner;
        this.tracker = tracker;
        this.eventHandler = eventHandler;
        this.providerCache = looperProvider;
        this.userAccount = userAccount;
        this.loginTokenProvider = loginTokenProvider;
        this.recordingRegistry = recordingRegistry;
        this.deviceIdentifier = deviceIdentifier;
        this.localeProvider = localeProvider;
        this.preferences = preferences;
        this.consentsStore = consentsStore;
        this.errorMapper = errorMapper;
        this.channelSessionCache = channelSessionCache;
        this.loginState = loginState;
        this.qualityFilter = channelField;
        this.channelStore = channelListUpdateManager;
        this.epgStore = epgUpdateScheduler;
        this.playlistCache = playlistCache;
        this.purchaseClient = purchaseClient;
        this.channelListCache = cookieSynchronizer;
        this.recordingStore = recordedSeriesRepository;
        this.sessionRefresher = sessionManager;
        this.sessionTracker = eventReportingSessionTracker;
        this.featureFlags = featureFlags;
        this.adapterFactory = vodAdapterCache;
    }

    /**
     * Stores the playlist duration from the response before converting, so the value is saved even
     * if toRecordingInfo later throws; any exception becomes the Single's error in fetchRecording.
     */
    private RecordingInfo convertRecording(RecordingResponse response) throws Exception {
        sessionState.setPlaylistDuration(response);
        return response.getRecording().toRecordingInfo();
    }

    /**
     * The token is cleared before subscribing, so a failed login leaves none behind. Success syncs
     * cookies, applies the session and refreshes the playlist; failure dispatches player state
     * false. Both side effects run on the background scheduler, and only the callbacks run on the
     * main thread. Errors reach the caller already mapped to ZapiException.
     */
    @SuppressLint("CheckResult")
    private void startSession(Single<ZSessionInfo> sessionSingle, @Nullable SessionCallback<ZSessionInfo> sessionCallback, @Nullable ZapiErrorCallback errorCallback) {
        updateSessionToken(null, null);
        sessionSingle
                .doOnSuccess(this::syncAndApplySession)
                .doOnError(this::onRefreshError)
                .subscribeOn(AppSchedulers.background())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(
                        sessionInfo -> notifySuccess(sessionCallback, sessionInfo),
                        error -> notifyFailure(errorCallback, error)
                );
    }

    private static void notifySuccess(@Nullable SessionCallback<ZSessionInfo> sessionCallback, ZSessionInfo sessionInfo) throws Exception {
        if (sessionCallback != null) {
            sessionCallback.onSuccess(sessionInfo);
        }
    }

    /**
     * Every error is mapped by errorMapper.create, so callers always receive a ZapiException
     * whatever the Throwable was.
     */
    private void notifyFailure(@Nullable ZapiErrorCallback errorCallback, Throwable error) throws Exception {
        if (errorCallback != null) {
            errorCallback.onError(errorMapper.create(error));
        }
    }

    /**
     * Runs on the main thread in the SSO chain. A failed subscription is retried only for a
     * logged-in session; cookies sync and the playlist reloads in every case.
     */
    private void onLoginSuccess(ZSessionInfo session) throws Exception {
        if (session.getLoggedIn() && sessionState.getFailedSubscription() != null) {
            refreshSubscription(sessionState.getFailedSubscription());
        }
        syncCookies();
        refreshPlaylist();
    }

    /**
     * The internal SessionResultCallback runs first, so tracker state is dispatched before the
     * caller sees the session.
     */
    private static void notifySsoResult(SessionResultCallback sessionResultCallback,
                                        @Nullable ResultCallback<ZSessionInfo> resultCallback,
                                        ZSessionInfo session) throws Exception {
        sessionResultCallback.onSuccess(session);
        if (resultCallback != null) {
            resultCallback.onSuccess(session);
        }
    }

    /**
     * errorMapper.create is called once for each callback, so the two callbacks receive separate
     * ZapiException instances.
     */
    private void onSsoError(AuthProvider authProvider,
                            SessionResultCallback sessionResultCallback,
                            @Nullable ResultCallback<ZSessionInfo> resultCallback,
                            Throwable error) throws Exception {
        Logger.error(TAG, "Could not retrieve session logging in with sso " + authProvider.name(), error);
        sessionResultCallback.onError(errorMapper.create(error));
        if (resultCallback != null) {
            resultCallback.onError(errorMapper.create(error));
        }
    }

    /**
     * When logout fails, player state false is dispatched with a null provider; nothing else is
     * cleared.
     */
    private void onClearError(Throwable error) throws Exception {
        clearSessionState();
    }

    /**
     * Logout success is handled like a login: cookies sync, the session is applied and the
     * playlist reloads.
     */
    private void onSessionUpdated(ZSessionInfo session) throws Exception {
        syncAndApplySession(session);
    }

    /**
     * After a successful fetch in refreshSession, all local state is wiped first, and
     * resetAllState itself requests a new session before cookies sync.
     */
    private void onSessionActivated(ZSessionInfo session) throws Exception {
        resetAllState();
        syncCookies();
    }

    private void onActivateError(Throwable error) throws Exception {
        sessionRefresher.clear();
        resetAllState();
    }

    /**
     * The createSession flag is always true here. The caller's value travels as shouldClearCookies
     * and only decides whether the stored login token is dropped when the request fails.
     */
    private void requestTokenWithSubscriber(Boolean clearSessionOnError, SingleEmitter<ZSessionInfo> subscriber) throws Exception {
        requestToken(true,
                subscriber::onSuccess,
                error -> subscriber.onError(error),
                clearSessionOnError
        );
    }

    private void clearSessionState() {
        notifySsoLogin(null);
    }

    /**
     * Stored settings, caches, channel session keys, prefs, consents, login state, the provider's
     * recordings, channels and qualities, and cookies are all cleared before refreshSessionNow
     * runs. The new session therefore starts from empty local data and is not wiped by these
     * steps.
     */
    private void resetAllState() {
        sessionState.resetAll();
        adapterFactory.clear();
        sessionTracker.clearRecorderId();
        channelSessionCache.setInvalidated(true);
        channelSessionCache.setSessionKey(null);
        channelSessionCache.setSessionToken(null);
        settingsStore.clear();
        preferences.clear();
        consentsStore.clear();
        loginState.clear();
        sessionCleaner.signOut();
        RecordingProviderUtil.deleteAll(appContext);
        ChannelDbHelper.deleteAllChannels(appContext);
        ChannelDbHelper.deleteAllQualities(appContext);
        tracker.trackEvent(Tracking.Screen.SESSION_RESET, null, null, null, null);
        recordingRegistry.clearCookies();
        refreshSessionNow();
    }

    private void notifySsoLogin(AuthProvider provider) {
        tracker.dispatchPlayerState(provider, false);
    }

    /**
     * Player state true is always dispatched; the state-changed event follows only when the
     * session has a non-null status that is enabled.
     */
    private void applySession(ZSessionInfo session, AuthProvider provider) {
        tracker.dispatchPlayerState(provider, true);
        SessionStatus status = session.getStatus();
        if (status != null && status.isEnabled()) {
            tracker.dispatchPlayerStateChanged(provider, true);
        }
    }

    private void syncAndApplySession(ZSessionInfo session) {
        syncCookies();
        applySession(session, null);
        // a login session: its recordings (and the playlist's duration) are loaded now
        refreshPlaylist();
    }

    /**
     * Fire-and-forget: results and errors are ignored here. notifySubscription's own doOnError
     * still maps the error codes and keeps the subscription for a retry.
     */
    @SuppressLint("CheckResult")
    private void refreshSubscription(@NonNull PendingSubscription pendingSubscription) {
        notifySubscription(pendingSubscription)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(createNoOpConsumer(),
                        createErrorIgnorer()
                );
    }

    /**
     * Each call returns a new consumer that discards the value; it is used where only the side
     * effects of a chain matter.
     */
    @NonNull
    private <T> Consumer<T> createNoOpConsumer() {
        return new Consumer<T>() {
            @Override
            public void accept(T t) {
            }
        };
    }

    @NonNull
    private Consumer<Throwable> createErrorIgnorer() {
        return new Consumer<Throwable>() {

            @Override
            public void accept(Throwable throwable) {
            }
        };
    }

    /**
     * A token is kept only for a non-null, logged-in session. For example, a fetched session with
     * getLoggedIn() false stores null even when a token was passed.
     */
    private void updateSessionToken(ZSessionInfo session, String loginToken) {
        if (session != null && session.getLoggedIn()) {
            sessionState.setLoginToken(loginToken);
        } else {
            sessionState.setLoginToken(null);
        }
    }

    /**
     * delay without a scheduler runs on RxJava's computation scheduler, so onRecordingsLoaded runs
     * there and not on the main thread, even with delayMs 0. Load errors are already routed to
     * handleErrorCode inside loadPlaylist and are then ignored.
     */
    @SuppressLint("CheckResult")
    private void loadRecordings(long delayMs, boolean isLoginSession) {
        loadPlaylist()
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .delay(delayMs, TimeUnit.MILLISECONDS)
                .doOnSuccess(recordings -> onRecordingsLoaded(isLoginSession, recordings))
                .subscribe(createNoOpConsumer(),
                        createErrorIgnorer()
                );
    }

    /**
     * Only loads started through refreshPlaylist or refreshPlaylistDelayed check whether the
     * cached session needs a refresh; updatePlaylist passes false. The recordings list itself is
     * not used here.
     */
    private void onRecordingsLoaded(boolean isLoginSession, List recordings) throws Exception {
        if (isLoginSession) {
            refreshIfNeeded();
        }
    }

    private void broadcastIntent(String action, Bundle extras) {
        Intent intent = new Intent(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        eventHandler.sendBroadcast(intent);
    }

    /**
     * A stored login token wins. Otherwise the session manager's token is used only when no user
     * id is stored, the ENABLED flag is on (default true) and the tenant enables tokens; in every
     * other case the result is null.
     */
    private String resolveToken() {
        if (sessionState.getLoginToken() != null) {
            return sessionState.getLoginToken();
        } else if (recordingRegistry.getStoredUserId() == null &&
                featureFlags.isFeatureEnabled(FeatureFlag.Key.ENABLED, true) &&
                userAccount.isTokenEnabled()) {
            return sessionRefresher.getToken();
        }
        return null;
    }

    /**
     * Nothing happens when no session is cached or the cached one does not need a refresh.
     * SessionInfoCallback ignores the outcome, so only HandlerCallback's cookie sync, error-code
     * handling and timeout broadcast take effect.
     */
    private void refreshIfNeeded() {
        ZSessionInfo cachedSession = sessionRefresher.getSessionInfo();
        if (cachedSession != null && cachedSession.needsRefresh()) {
            refreshSessionWith(new SessionInfoCallback(this));
        }
    }

    /**
     * Builds a new list and leaves the input unchanged; an empty input yields an empty list.
     */
    private List<Channel> filterByQuality(List<Channel> channels) {
        List<Channel> result = new ArrayList<>();
        for (Channel channel : channels) {
            if (qualityFilter.isValid(channel.getQualityList())) {
                result.add(channel);
            }
        }
        return result;
    }

    /**
     * Code 18 clears the failed subscription and the cookies and then also refreshes; code 3 only
     * refreshes; every other code is ignored. The refresh passes FALSE, so a failed refresh keeps
     * the stored login token, and subscribing starts the request at once on the calling thread.
     */
    private void handleErrorCode(@NonNull ZapiException error) {
        switch (error.getErrorCode()) {
            case 18:
                sessionState.setFailedSubscription(null);
                recordingRegistry.clearCookies();
                // falls through to the session refresh
            case 3:
                requestSessionRefresh(Boolean.FALSE).subscribe(createNoOpConsumer(), createErrorIgnorer());
                break;
            default:
                break;
        }
    }

    /**
     * Used as doOnError in many chains, so the code-based handling runs before the downstream
     * error callback sees the error.
     */
    private Consumer<Throwable> createErrorHandler() {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                handleErrorCode(errorMapper.create(throwable));
            }
        };
    }

    /**
     * The body is returned unchanged; cookies sync only when the body is a ZSessionInfo.
     */
    @Deprecated
    private <T> T syncCookiesIfSession(T response, boolean needSync) {
        if (response instanceof ZSessionInfo) {
            syncCookies();
        }
        return response;
    }

    /**
     * CookieSyncManager.getInstance requires createInstance to have run earlier in the process.
     */
    private void syncCookies() {
        CookieSyncManager.getInstance().sync();
    }

    /**
     * The advertising id becomes the SessionRequest's loginToken. If fetching it fails, the
     * session request still goes ahead with null, so the session request goes ahead either way.
     * The Disposable is not kept, and fetchSession runs on whatever thread the provider emits on.
     */
    private void requestToken(boolean clearSessionOnError, final SessionCallback<ZSessionInfo> sessionCallback, final ZapiErrorCallback errorCallback, final Boolean shouldClearCookies) {
        loginTokenProvider.getAdvertisingId().subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(String token) {
                fetchSession(clearSessionOnError, token, sessionCallback, errorCallback, shouldClearCookies);
            }

            @Override
            public void onError(Throwable e) {
                fetchSession(clearSessionOnError, null, sessionCallback, errorCallback, shouldClearCookies);
            }
        });
    }

    /**
     * The token is resolved and the SessionRequest is built when this method runs, so
     * getOrCreateUuid and createSession are called right away. Subscription to the returned Single
     * waits until clearLocalData finishes. On success the resolved token, not the advertising id,
     * is what onSessionFetched stores.
     */
    @SuppressLint("CheckResult")
    private void fetchSession(boolean clearSessionOnError, String loginToken, @Nullable SessionCallback<ZSessionInfo> sessionCallback, @Nullable ZapiErrorCallback errorCallback, boolean shouldClearCookies) {
        String token = resolveToken();
        Completable.fromAction(this::clearLocalData)
                .andThen(sessionRefresher.createSession(new SessionRequest(userAccount.getTenantId(), sessionState.getOrCreateUuid(), localeProvider.getLocale().getLanguage(), "json", "2.2505.1", deviceIdentifier.getDeviceType(appContext), loginToken, "True", sessionState.getZrsEnvironment().getHost(), token), clearSessionOnError))
                .doOnSuccess(this::onSessionLoaded)
                .doOnError(createErrorHandler())
                .subscribeOn(AppSchedulers.background())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(
                        session -> onSessionFetched(token, sessionCallback, session),
                        error -> onSessionError(shouldClearCookies, errorCallback, error)
                );
    }

    /**
     * Login state is reset only on the first start, and the first-start flag is then marked done
     * so later runs skip it. The playlist cache is cleared and each tenant cookie name is synced
     * on every run; an empty name list syncs nothing.
     */
    private void clearLocalData() throws Exception {
        if (sessionState.isFirstStart()) {
            loginState.reset();
            sessionState.markFirstStartDone();
        }
        playlistCache.clear();
        for (String cookieName : userAccount.getCookieNames()) {
            channelListCache.syncCookies(cookieName);
        }
    }

    /**
     * Runs on the background scheduler. A stored failed subscription is retried only for a
     * logged-in session, and cookies sync before the caller is told.
     */
    private void onSessionLoaded(ZSessionInfo session) throws Exception {
        if (session.getLoggedIn() && sessionState.getFailedSubscription() != null) {
            refreshSubscription(sessionState.getFailedSubscription());
        }
        syncCookies();
    }

    private void onSessionFetched(String loginToken, @Nullable SessionCallback<ZSessionInfo> sessionCallback, ZSessionInfo session) throws Exception {
        updateSessionToken(session, loginToken);
        if (sessionCallback != null) {
            sessionCallback.onSuccess(session);
        }
    }

    /**
     * shouldClearCookies is true only when requestSessionRefresh is called with TRUE; the
     * refreshSessionWithError path always passes false.
     */
    private void onSessionError(boolean shouldClearCookies, @Nullable ZapiErrorCallback errorCallback, Throwable error) throws Exception {
        if (shouldClearCookies) {
            updateSessionToken(null, null);
        }
        if (errorCallback != null) {
            errorCallback.onError(errorMapper.create(error));
        }
    }

    /**
     * Channels that fail the quality check are dropped before the PVR-only insert. All stored
     * recordings are replaced, so an empty list in the response empties the provider. The duration
     * is saved, and the series list is emitted as a HashSet, which removes duplicate entries. Any
     * exception becomes the Single's error.
     */
    private List<RecordingInfo> parsePlaylist(PlaylistResponse response) throws Exception {
        List<Channel> channels = filterByQuality(response.getChannels());
        ChannelDbHelper.insertPvrOnlyChannels(appContext, channels);
        List<RecordingInfoResponse> recordingResponses = response.getRecordings();
        ArrayList<RecordingInfo> recordings = new ArrayList<>();
        for (RecordingInfoResponse recordingResponse : recordingResponses) {
            recordings.add(recordingResponse.toRecordingInfo());
        }
        RecordingProviderUtil.replaceAll(appContext, recordings);
        sessionState.setPlaylistDuration(response);
        recordingStore.getSeriesSummaries().onNext(new HashSet<>(response.getRecordedTvSeries()));
        return recordings;
    }

    private void saveRecording(RecordingInfo recordingInfo) throws Exception {
        RecordingProviderUtil.insert(appContext, recordingInfo);
    }

    /**
     * Bridges refreshSessionWithError to the emitter, so both the createSession flag and token
     * clearing are false on this path.
     */
    private void subscribeSession(SingleEmitter<ZSessionInfo> emitter) throws Exception {
        refreshSessionWithError(
                emitter::onSuccess,
                error -> emitter.onError(error)
        );
    }

    /**
     * Used when startSession fails; it only dispatches player state false with a null provider.
     */
    private void onRefreshError(Throwable error) throws Exception {
        clearSessionState();
    }

    /**
     * Login using the credentials provided by the user. This will start a session
     *
     * @param userEmail         The email of the user
     * @param userPassword      The password of the user
     * @param sessionCallback   A callback that will be invoked once the user succeeds with his login (optional)
     * @param errorCallback A callback that will be invoked when something goes wrong with the login (optional)
     */
    public void loginWithCredentials(@NonNull String userEmail, @NonNull String userPassword, @Nullable SessionCallback<ZSessionInfo> sessionCallback, @Nullable ZapiErrorCallback errorCallback) {
        startSession(
                sessionRefresher.login(userEmail, userPassword),
                sessionCallback,
                errorCallback
        );
    }

    /**
     * Start a session using single sign on
     *
     * @param provider       The SSO provider the user chose
     * @param accessToken    The SSO access token
     * @param resultCallback The callback that will be invoked with the result of the login (optional)
     */
    @SuppressLint("CheckResult")
    public void loginWithSso(@NonNull AuthProvider provider, @NonNull String accessToken, @Nullable ResultCallback<ZSessionInfo> resultCallback) {
        // observeOn comes before doOnSuccess here, so onLoginSuccess and the error-code handler
        // run on the main thread, unlike startSession where these steps run on the background
        // scheduler.
        SessionResultCallback sessionResultCallback = new SessionResultCallback(provider);
        sessionRefresher.loginWithSso(provider.id, accessToken)
                .subscribeOn(AppSchedulers.background())
                .observeOn(AppSchedulers.mainThread())
                .doOnSuccess(this::onLoginSuccess)
                .doOnError(createErrorHandler())
                .subscribe(
                        session -> notifySsoResult(sessionResultCallback, resultCallback, session),
                        error -> onSsoError(provider, sessionResultCallback, resultCallback, error)
                );
    }

    /**
     * Logs out the current session
     */
    public Single<ZSessionInfo> logoutSession(@NonNull String loginToken) {
        // No schedulers are set, so both side effects run on the thread where the caller
        // subscribes.
        return sessionRefresher.logout()
                .doOnSuccess(this::onSessionUpdated)
                .doOnError(this::onClearError);
    }

    /**
     * Login with token
     *
     * @param token             The token to be used to login
     * @param tokenType         The token type to use
     * @param value             The value of the token
     * @param sessionCallback   A callback that will be invoked once the user succeeds with his login (optional)
     * @param errorCallback A callback that will be invoked when something goes wrong with the login (optional)
     */
    public void loginWithToken(@NonNull String token, @NonNull String tokenType, @NonNull String value, @Nullable SessionCallback<ZSessionInfo> sessionCallback, @Nullable ZapiErrorCallback errorCallback) {
        // With the ENABLED flag on (default true), the external token goes through startSession
        // like any other login.
        if (featureFlags.isFeatureEnabled(FeatureFlag.Key.ENABLED, true)) {
            startSession(
                    sessionRefresher.loginWithExternalToken(token),
                    sessionCallback,
                    errorCallback
            );
        } else {
            loginWithCredentials(token, tokenType, sessionCallback, errorCallback);
        }
    }

    /**
     * Error handlers run in order: handleErrorCode first, then onActivateError clears the session
     * manager and resets all local state, which also requests a new session.
     */
    public Single<ZSessionInfo> refreshSession() {
        return sessionRefresher.fetch()
                .doOnSuccess(this::onSessionActivated)
                .doOnError(createErrorHandler())
                .doOnError(this::onActivateError);
    }

    /**
     * The third argument is true for every shop other than Amazon. On success the stored failure
     * is cleared, and channel and EPG updates are scheduled only if the session refresh that
     * follows succeeds. An Amazon receipt is parsed from JSON and fulfillment is notified only
     * when it has a receipt id.
     */
    public Single<ZapiSuccessResponse> notifySubscription(@NonNull PendingSubscription pendingSubscription) {
        boolean nonAmazonShop = !pendingSubscription.shop.equals(Shop.AMAZON);
        return sessionRepository.subscribe(pendingSubscription.shop.shopId, pendingSubscription.receipt, nonAmazonShop).doOnSuccess(new Consumer<ZapiSuccessResponse>() {
            @Override
            public void accept(ZapiSuccessResponse response) {
                sessionState.setFailedSubscription(null);
                refreshSessionWith(new ResultCallback<ZSessionInfo>() {
                    @Override
                    public void onError(ZapiException error) {
                    }

                    @Override
                    public void onSuccess(ZSessionInfo session) {
                        channelStore.scheduleChannelsUpdate();
                        epgStore.scheduleEpgUpdate();
                    }
                });
                // The Amazon check runs after the refresh has started; the refresh is
                // asynchronous, so fulfillment does not wait for it.
                if (pendingSubscription.shop.equals(Shop.AMAZON)) {
                    AmazonReceipt receipt = GsonFactory.get().fromJson(pendingSubscription.receipt, AmazonReceipt.class);
                    if (receipt != null && !TextUtils.isEmpty(receipt.getReceiptId())) {
                        purchaseClient.notifyFulfillment(receipt.getReceiptId());
                    } else {
                        Logger.warn(TAG, "Could not notify amazon about fullfillment");
                    }
                }
            }
        }).doOnError(createErrorHandler()).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                ZapiException error = errorMapper.create(throwable);
                // keep the subscription for a later retry
                if (sessionState.getFailedSubscription() == null && (error.isTimeout() || error.getErrorCode() == 322)) {
                    sessionState.setFailedSubscription(pendingSubscription);
                }
            }
        });
    }

    /**
     * Adds only error-code handling; the caller chooses the schedulers.
     */
    public Single<TimeshiftRegistrationResponse> fetchProfile(String partnerConfig) {
        return sessionRepository.registerTimeshift(partnerConfig)
                .doOnError(createErrorHandler());
    }

    /**
     * Lazy: nothing happens until subscription, and each subscription starts a new advertising-id
     * lookup and session request.
     */
    public Single<ZSessionInfo> requestSessionRefresh(Boolean clearSessionOnError) {
        return Single.create(emitter -> requestTokenWithSubscriber(clearSessionOnError, emitter));
    }

    /**
     * Loads immediately without checking whether the session needs a refresh.
     */
    public void updatePlaylist() {
        loadRecordings(0L, false);
    }

    public void refreshPlaylist() {
        refreshPlaylistDelayed(0L);
    }

    /**
     * The Call is enqueued, and its result and errors reach the callback through RetrofitCallback;
     * a null callback still gets timeout broadcasts and error-code handling.
     */
    public void setPartner(@NonNull String partnerConfig, @Nullable ResultCallback<ZapiSuccessResponse> callback) {
        sessionRepository.setPartner(partnerConfig)
                .enqueue(new RetrofitCallback<>(callback));
    }

    public void refreshPlaylistDelayed(long delayMs) {
        loadRecordings(delayMs, true);
    }

    /**
     * Enqueues sessionRepository.fetchUrl with the given id; the outcome arrives through
     * RetrofitCallback.
     */
    public void cancelRecording(@NonNull String recordingId, @Nullable ResultCallback<ZapiSuccessResponse> callback) {
        sessionRepository.fetchUrl(recordingId)
                .enqueue(new RetrofitCallback<>(callback));
    }

    public void updateRecording(@NonNull String timeshiftId, @Nullable ResultCallback<ZapiSuccessResponse> callback) {
        sessionRepository.forgotPassword(timeshiftId)
                .enqueue(new RetrofitCallback<>(callback));
    }

    /**
     * The recording is converted, then inserted into the recording provider before the subscriber
     * receives it; errors go to handleErrorCode.
     */
    @Deprecated
    public Single<RecordingInfo> fetchRecording(long recordingId) {
        return sessionRepository.undeleteRecording(recordingId)
                .map(response -> convertRecording(response))
                .doOnSuccess(this::saveRecording)
                .doOnError(createErrorHandler());
    }

    /**
     * Parsing writes channels, recordings, the duration and series to storage inside map, so these
     * writes happen on whatever scheduler the subscriber uses.
     */
    public Single<List<RecordingInfo>> loadPlaylist() {
        return sessionRepository.getPlaylist()
                .map(response -> parsePlaylist(response))
                .doOnError(createErrorHandler());
    }

    public Single<SearchResponse> searchChannels(String term, String start, String end, String amount, String offset) {
        // Only start is normalized; a null start becomes an empty string, while end, amount and
        // offset pass through as given.
        start = start == null ? "" : start;
        return sessionRepository.searchBroadcasts(term, start, end, true, amount, offset);
    }

    /**
     * Requests a state update. Receiving callback will be attached to the main thread.
     */
    public void refreshSessionWith(@Nullable ResultCallback<ZSessionInfo> callback) {
        // The Disposable is not kept, so the fetch cannot be cancelled from here; HandlerCallback
        // syncs cookies and applies the error-code handling before the callback runs.
        sessionRefresher.fetch()
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(new HandlerCallback<>(callback));
    }

    /**
     * Requests a state update.
     */
    public void refreshSessionNow() {
        refreshSessionCallback(null);
    }

    /**
     * No error callback is passed, so failures are seen only through HandlerCallback-free side
     * effects such as handleErrorCode in fetchSession.
     */
    public void refreshSessionCallback(SessionCallback<ZSessionInfo> sessionCallback) {
        refreshSessionWithError(sessionCallback, null);
    }

    /**
     * Passes false for both the createSession flag and token clearing, so a failed refresh keeps
     * the stored login token.
     */
    public void refreshSessionWithError(SessionCallback<ZSessionInfo> sessionCallback, ZapiErrorCallback errorCallback) {
        requestToken(false, sessionCallback, errorCallback, false);
    }

    /**
     * Lazy like requestSessionRefresh; each subscription starts a new token lookup and session
     * request.
     */
    public Single<ZSessionInfo> subscribeSessionRefresh() {
        return Single.create(this::subscribeSession);
    }

    /**
     * An inner class, so subclasses such as SessionInfoCallback need an enclosing SessionService
     * instance.
     */
    abstract class NoOpCallback<T> implements ResultCallback<T> {
        @Override
        public void onError(ZapiException error) {
        }
    }

    /**
     * Ties the tracker dispatches to the chosen SSO provider: success applies the session with the
     * provider, failure dispatches player state false.
     */
    private class SessionResultCallback implements ResultCallback<ZSessionInfo> {

        final AuthProvider authProvider;

        SessionResultCallback(AuthProvider authProvider) {
            this.authProvider = authProvider;
        }

        @Override
        public void onSuccess(ZSessionInfo result) {
            applySession(result, authProvider);
        }

        @Override
        public void onError(ZapiException error) {
            notifySsoLogin(authProvider);
        }
    }

    /**
     * Adapts a Retrofit Callback to ResultCallback. When delegate is set, results first go to the
     * delegate on a new thread through ErrorRunnable or SuccessRunnable and are then posted to the
     * main-looper handler for callback; otherwise they go to callback directly on the thread
     * Retrofit calls back on.
     */
    class RetrofitCallback<T> implements Callback<T> {

        private final Handler handler;
        private final ResultCallback<T> callback;
        private ResultCallback<T> delegate;
        /**
         * Passed to syncCookiesIfSession, which decides on cookie sync from the body's type alone.
         */
        private boolean syncCookies;

        RetrofitCallback(@Nullable ResultCallback<T> callback) {
            this.handler = new Handler(providerCache.mainLooper());
            this.syncCookies = false;
            this.callback = callback;
        }

        Handler getHandler() {
            return handler;
        }

        /**
         * Returns delegate, which is what ErrorRunnable and SuccessRunnable invoke on their worker
         * threads.
         */
        ResultCallback<T> getCallback() {
            return delegate;
        }

        void deliverError(ZapiException error) {
            notifyError(error);
        }

        void deliverSuccess(T result) {
            notifySuccess(result);
        }

        private void dispatchError(final ZapiException exception) {
            if (delegate != null) {
                new Thread(new ErrorRunnable(this, exception)).start();
            } else {
                notifyError(exception);
            }
        }

        private void dispatchSuccess(final T result) {
            if (delegate != null) {
                new Thread(new SuccessRunnable(this, result)).start();
            } else {
                notifySuccess(result);
            }
        }

        /**
         * The timeout broadcast is sent even when callback is null.
         */
        private void notifyError(ZapiException error) {
            if (error.isTimeout()) {
                broadcastIntent("com.lanvonex.player.service.event.NETWORK_TIMEOUT", null);
            }
            if (callback != null) {
                callback.onError(error);
            }
        }

        private void notifySuccess(T result) {
            if (callback != null) {
                callback.onSuccess(result);
            }
        }

        /**
         * Transport failures are mapped and dispatched without going through handleErrorCode; only
         * HTTP error responses do.
         */
        @Override
        public void onFailure(Call<T> call, Throwable t) {
            Logger.debug(TAG, "onFailure: " + t.getLocalizedMessage());
            dispatchError(errorMapper.create(t));
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            Logger.debug(TAG, "onResponse: " + response);
            if (response.isSuccessful()) {
                // A successful body that is a ZSessionInfo triggers a cookie sync before dispatch.
                dispatchSuccess(syncCookiesIfSession(response.body(), this.syncCookies));
            } else {
                // handleErrorCode runs before the callback, so a session refresh for code 18 or 3
                // is already requested when the caller sees the error.
                ZapiException error = errorMapper.createFromResponse(response);
                handleErrorCode(error);
                dispatchError(error);
            }
        }
    }

    /**
     * SingleObserver counterpart of RetrofitCallback, with the same delegate and handler flow
     * written as lambdas; it receives results already observed on the main thread.
     */
    private class HandlerCallback<T> implements SingleObserver<T> {

        private final Handler handler;
        private final ResultCallback<T> callback;
        private ResultCallback<T> delegate;

        HandlerCallback(@Nullable ResultCallback<T> callback) {
            this.handler = new Handler(providerCache.mainLooper());
            this.callback = callback;
        }

        private void dispatchError(final ZapiException exception) {
            if (delegate != null) {
                new Thread(() -> errorOnThread(exception)).start();
            } else {
                notifyError(exception);
            }
        }

        private void dispatchSuccess(final T result) {
            if (delegate != null) {
                new Thread(() -> successOnThread(result)).start();
            } else {
                handleSuccess(result);
            }
        }

        private void notifyError(ZapiException error) {
            handleError(error);
        }

        /**
         * The delegate sees the error on the worker thread first; the post then delivers it to
         * callback on the main looper.
         */
        private void errorOnThread(final ZapiException error) {
            delegate.onError(error);
            handler.post(() -> notifyError(error));
        }

        private void successOnUi(T result) {
            handleSuccess(result);
        }

        private void successOnThread(final T result) {
            delegate.onSuccess(result);
            handler.post(() -> successOnUi(result));
        }

        private void handleError(ZapiException error) {
            if (error.isTimeout()) {
                broadcastIntent("com.lanvonex.player.service.event.NETWORK_TIMEOUT", null);
            }
            if (callback != null) {
                callback.onError(error);
            }
        }

        private void handleSuccess(T response) {
            if (callback != null) {
                callback.onSuccess(response);
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onSuccess(T response) {
            Logger.debug(TAG, "onSuccess: " + response);
            // Session results sync cookies before any callback runs.
            if (response instanceof ZSessionInfo) {
                syncCookies();
            }
            dispatchSuccess(response);
        }

        @Override
        public void onError(Throwable e) {
            // Error codes are handled before dispatch, so a session refresh may already be running
            // when the callback runs.
            ZapiException error = errorMapper.create(e);
            handleErrorCode(error);
            dispatchError(error);
        }
    }

}

/*
 * Drives the sign-in form: on attach it works out from tenant config and device capability which
 * SSO buttons, legal links, sign-up, social section and hint are shown, and it runs
 * username/password and SSO logins. Password logins pass validateCredentials, then go to
 * sessionService with onSessionLoaded and onSessionError as callbacks. SSO logins subscribe to
 * ssoManager.login on the io scheduler, observe on the main thread, and send any JWT token to
 * sessionService.loginWithSso with the shared sessionCallback. Errors shown through showZapiError
 * or showGenericError sign out of SSO first. Subscriptions live in disposables and are cleared in
 * detachView, and methods that fetch the view with getView() return early when it is null.
 */
package com.lanvonex.core.component.login;

import app.ui.AuthProvider;
import app.ui.ResourceStrings;

import analytics.events.LoginEvent;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import dagger.Lazy;
import connectivity.CacheWarmer;
import presenter.BasePresenter;
import scheduling.AppSchedulers;
import session.ZSessionManager;
import signing.RequestSigner;
import model.CredentialsAuthResult;
import model.ErrorDescriptor;
import model.JwtAuthResult;
import model.SsoResult;
import tracking.Tracker;

import android.content.Intent;
import android.text.Spanned;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.lanvonex.android.coremodule.Logger;
import com.lanvonex.android.coremodule.util.CompositeLogger;
import com.lanvonex.android.coremodule.util.PlayServicesChecker;
import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.core.StringIds;
import com.lanvonex.core.provider.HtmlFormatter;
import com.lanvonex.core.service.retrofit.ResultCallback;
import com.lanvonex.core.service.retrofit.SessionCallback;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.service.retrofit.ZapiErrorCallback;
import com.lanvonex.core.util.SessionCleaner;
import com.lanvonex.network_util.exceptions.ZapiException;
import com.lanvonex.ssomanager.SsoManager;
import com.lanvonex.ssomanager.SsoProviderType;
import com.lanvonex.ssomanager.provider.SsoException;
import com.lanvonex.zsessionmanager.model.ZSessionInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LoginPresenter extends BasePresenter<LoginPresenter.LoginPresenterView> {

    private final ZSessionManager zapiRequestHandler;
    private final SessionService sessionService;
    private final CacheWarmer networkMonitor;
    private final ResourceStrings resources;
    private final DefaultTenantConfig featureConfig;
    private final PlayServicesChecker deviceCapabilities;
    private final HtmlFormatter htmlFormatter;
    private final CompositeLogger sessionStore;
    private final Lazy<SsoManager> ssoManagerProvider;
    private final Tracker tracker;
    private final RequestSigner requestSigner;

    private final SessionCleaner ssoManager;
    /**
     * Holds every Rx subscription this presenter makes; detachView clears it.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private final CompositeDisposable disposables = new CompositeDisposable();
    private static final String TAG = "n";

    /**
     * Codes meaning the user backed out of a provider's own sign-in; they return to the form
     * instead of an error. contains(null) is false, so an error without a code is treated as a
     * real failure.
     */
    private static final List<String> CANCELLED_SSO_ERRORS =
        Collections.unmodifiableList(Arrays.asList("GOOGLE_UNABLE_TO_SIGN_OUT", "AMAZON_USER_CANCELLED", "FACEBOOK_USER_CANCELED_SIGN_IN"));


    // Visibility of the SSO login form, reapplied by updateFormVisibility().
    private int visibility;

    public LoginPresenter(SessionCleaner ssoManager,
                          ResourceStrings resources,
                          ZSessionManager zapiRequestHandler,
                          SessionService sessionService,
                          CacheWarmer networkMonitor,
                          DefaultTenantConfig featureConfig,
                          PlayServicesChecker deviceCapabilities,
                          HtmlFormatter htmlFormatter,
                          CompositeLogger sessionStore,
                          Lazy<SsoManager> ssoManagerProvider,
                          Tracker tracker,
                          RequestSigner requestSigner) {

        this.ssoManager = ssoManager;
        this.resources = resources;
        this.zapiRequestHandler = zapiRequestHandler;
        this.sessionService = sessionService;
        this.networkMonitor = networkMonitor;
        this.featureConfig = featureConfig;
        this.deviceCapabilities = deviceCapabilities;
        this.htmlFormatter = htmlFormatter;
        this.sessionStore = sessionStore;
        this.ssoManagerProvider = ssoManagerProvider;
        this.tracker = tracker;
        this.requestSigner = requestSigner;
    }

    public interface LoginPresenterView {
        void setFormVisibility(int visibility);

        void setLegalVisibility(int visibility);

        void setSignupVisibility(int visibility);

        void setSocialLoginVisibility(int visibility);

        void setHintVisibility(int visibility);

        void setHintText(Spanned text);

        void setSsoProviderVerified(boolean success, AuthProvider provider);

        void setSsoProviderEnabled(AuthProvider provider, boolean enabled);

        void showProgress();

        void showLoginForm();

        void showSsoLoginFallback(AuthProvider provider);

        void showError(CharSequence message);

        void onLoginSucceeded();
    }

    /**
     * Each provider is enabled only if it is listed in the tenant's SSO providers, and Google also
     * needs deviceCapabilities.isAvailable(). Example: only Amazon listed gives visibility
     * VISIBLE; no providers, or only Google on a device where it is unavailable, gives GONE.
     */
    @Override
    public void attachView(LoginPresenterView view) {
        super.attachView(view);

        boolean facebookSsoEnabled = featureConfig.getSsoProviders().contains(AuthProvider.FACEBOOK);
        view.setSsoProviderEnabled(AuthProvider.FACEBOOK, facebookSsoEnabled);

        boolean amazonSsoEnabled = featureConfig.getSsoProviders().contains(AuthProvider.AMAZON);
        view.setSsoProviderEnabled(AuthProvider.AMAZON, amazonSsoEnabled);

        boolean googleSsoAvailable = featureConfig.getSsoProviders().contains(AuthProvider.GOOGLE)
            && deviceCapabilities.isAvailable();
        view.setSsoProviderEnabled(AuthProvider.GOOGLE, googleSsoAvailable);

        visibility = (facebookSsoEnabled || googleSsoAvailable || amazonSsoEnabled) ? View.VISIBLE : View.GONE;
        view.setFormVisibility(visibility);
        // Each verification value emitted later updates the verified state of the enabled
        // providers on the main thread; errors are only logged.
        disposables.add(ssoManager.observeSdkVerification()
            .subscribeOn(AppSchedulers.io())
            .observeOn(AppSchedulers.mainThread())
            .subscribe(isSdkVerified -> setSocialLoginStates(amazonSsoEnabled, view, facebookSsoEnabled, googleSsoAvailable, isSdkVerified), LoginPresenter::logError));

        view.setLegalVisibility((featureConfig.getHasLegalUrls() ? View.VISIBLE : View.GONE));
        view.setSignupVisibility(featureConfig.isSignupEnabled() && !featureConfig.isSignupHidden() ? View.VISIBLE : View.GONE);
        // Social login shows when sign-up is enabled and at least one provider is usable, or
        // always when the config forces it. Example: with sign-up disabled and forcing off, it
        // stays hidden even with providers enabled.
        boolean hasSocialLogin = (featureConfig.isSignupEnabled() && (visibility == View.VISIBLE)) || featureConfig.isSocialLoginAlwaysVisible();
        view.setSocialLoginVisibility(hasSocialLogin ? View.VISIBLE : View.GONE);
        // The hint is linkified first, and it is shown only if the feature is enabled and the
        // result is non-empty, converted to spanned text by the HTML formatter.
        String hint = resources.linkify(featureConfig.getLoginHint(), featureConfig.getLoginHintUrl());
        if (featureConfig.isLoginHintEnabled() && !resources.isEmpty(hint)) {
            view.setHintVisibility(View.VISIBLE);
            view.setHintText(htmlFormatter.toSpanned(hint));
        } else {
            view.setHintVisibility(View.GONE);
        }
    }

    /**
     * Disabled providers are left untouched; the same isSdkVerified value is applied to each
     * enabled one.
     */
    private static void setSocialLoginStates(boolean amazonSsoEnabled, LoginPresenterView view, boolean facebookSsoEnabled, boolean googleSsoAvailable, Boolean isSdkVerified) throws Exception {
        if (amazonSsoEnabled) {
            view.setSsoProviderVerified(isSdkVerified, AuthProvider.AMAZON);
        }
        if (facebookSsoEnabled) {
            view.setSsoProviderVerified(isSdkVerified, AuthProvider.FACEBOOK);
        }
        if (googleSsoAvailable) {
            view.setSsoProviderVerified(isSdkVerified, AuthProvider.GOOGLE);
        }
    }

    /**
     * validateCredentials returns true when it has already shown an error, so the request is only
     * sent when it returns false, with progress shown just before.
     */
    void login(String username, String password) {
        LoginPresenterView view = getView();
        if (view == null) {
            return;
        }
        if (!validateCredentials(username, password, view)) {
            view.showProgress();

            final SessionCallback<ZSessionInfo> sessionCallback = this::onSessionLoaded;
            final ZapiErrorCallback sessionErrorCallback = error -> onSessionError(username, password, error);

            if (featureConfig.isSignedLoginEnabled()) {
                sessionService.loginWithCredentials(username, password, sessionCallback, sessionErrorCallback);
            } else {
                sessionService.loginWithCredentials(username, password, sessionCallback, sessionErrorCallback);
            }
        }
    }

    /**
     * Starts the provider's SSO flow, then shows progress; a provider other than the three starts
     * no flow.
     */
    public void startSocialLogin(AuthProvider authProvider) {
        LoginPresenterView view = getView();
        if (view == null) {
            return;
        }
        if (AuthProvider.FACEBOOK.equals(authProvider)) {
            loginWithFacebook();
        } else if (AuthProvider.GOOGLE.equals(authProvider)) {
            loginWithGoogle();
        } else if (AuthProvider.AMAZON.equals(authProvider)) {
            loginWithAmazon();
        }
        view.showProgress();
    }

    /**
     * When ssoManager reports SSO unavailable, the view gets the fallback for that provider
     * instead of a login attempt.
     */
    public void onSocialLoginClick(AuthProvider authProvider) {
        if (ssoManager.isSsoAvailable()) {
            startSocialLogin(authProvider);
        } else {
            LoginPresenterView view = getView();
            if (view == null) {
                return;
            }
            view.showSsoLoginFallback(authProvider);
        }
    }

    /**
     * Clearing disposables first stops pending SSO and verification results from reaching the view
     * before ssoManager is released and the view detached.
     */
    @Override
    public void detachView() {
        disposables.clear();
        ssoManager.release();
        super.detachView();
    }

    /**
     * Results of the sign-in providers' own screens go to the SSO manager.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ssoManagerProvider.get().onActivityResult(requestCode, resultCode, data);
    }

    public void onGoogleOneTapClick() {
        startGoogleOneTap();
    }

    /**
     * Called by the controller when the sign-in step is shown again, restoring the SSO form after
     * the other steps set it to GONE. Before attachView the field still holds 0, which equals
     * View.VISIBLE.
     */
    public void updateFormVisibility() {
        LoginPresenterView view = getView();
        if (view == null) {
            return;
        }
        view.setFormVisibility(visibility);
    }

    //region helper
    private boolean validateCredentials(String username, String password, LoginPresenterView view) {
        // Checks run in the order username, password, connectivity, and only the first failure is
        // shown; true means invalid input or no connection.
        if (resources.isEmpty(username)) {
            view.showError(resources.getString(StringIds.LOGIN_ERROR_EMPTY_USERNAME));
            return true;
        }
        if (resources.isEmpty(password)) {
            view.showError(resources.getString(StringIds.LOGIN_ERROR_EMPTY_PASSWORD));
            return true;
        }
        if (!networkMonitor.isConnected()) {
            view.showError(resources.getString(StringIds.ERROR_NO_CONNECTION));
            return true;
        }
        return false;
    }

    private boolean isCancelledSsoError(@Nullable String errorCode) {
        return CANCELLED_SSO_ERRORS.contains(errorCode);
    }

    private void loginWithFacebook() {
        runSsoLogin(SsoProviderType.Facebook, AuthProvider.FACEBOOK, SsoException.FacebookSsoException.class);
    }

    private void loginWithGoogle() {
        runSsoLogin(SsoProviderType.Google, AuthProvider.GOOGLE, SsoException.GoogleSsoException.class);
    }

    private void loginWithAmazon() {
        runSsoLogin(SsoProviderType.Amazon, AuthProvider.AMAZON, SsoException.AmazonSsoException.class);
    }

    /**
     * Unlike runSsoLogin, a failure here is only logged and no error reaches the view.
     */
    private void startGoogleOneTap() {
        disposables.add(ssoManager.login(SsoProviderType.GoogleOneTap)
            .subscribeOn(AppSchedulers.io())
            .observeOn(AppSchedulers.mainThread())
            .subscribe(this::onGoogleOneTapResult, LoginPresenter::logOneTapError)
        );
    }

    /**
     * Signs out of SSO even when the view is gone, then shows the generic login text with a fixed
     * suffix.
     */
    private void showGenericError() {
        ssoLogout();
        LoginPresenterView view = getView();
        if (view == null) {
            return;
        }
        view.showError(resources.getString(StringIds.LOGIN_ERROR_GENERIC) + "(9015)");
    }

    /**
     * Success goes to onSsoLoginResult for the given provider; a failure is checked against the
     * provider's own exception type so that only that provider's errors are read for their code.
     */
    private <E extends SsoException> void runSsoLogin(SsoProviderType providerType,
                                                      AuthProvider authProvider,
                                                      Class<E> sourceExceptionType) {
        disposables.add(ssoManager.login(providerType)
            .subscribeOn(AppSchedulers.io())
            .observeOn(AppSchedulers.mainThread())
            .subscribe(ssoLoginResult -> onSsoLoginResult(authProvider, ssoLoginResult),
                throwable -> handleSsoError(sourceExceptionType, throwable))
        );
    }

    private void loginWithSsoToken(AuthProvider provider, String token) {
        // Uses the shared sessionCallback, so results of token logins are tracked as SSO events
        // rather than username ones.
        sessionService.loginWithSso(provider, token, sessionCallback);
    }

    private static void logError(Throwable throwable) throws Exception {
        Logger.error(TAG, throwable.getMessage());
    }

    /**
     * The view is updated first; reporting afterwards only logs a narrow set of Amazon failures.
     */
    private <E extends SsoException> void handleSsoError(Class<E> sourceExceptionType, Throwable e) throws Exception {
        handleSsoException(e, sourceExceptionType);
        reportSsoError(e);
    }

    private void reportSsoError(Throwable e) {
        if (e instanceof SsoException.AmazonSsoException) {
            SsoException.AmazonSsoException amazonException = (SsoException.AmazonSsoException) e;
            String errorCode = amazonException.getError().getCode();
            // Only Amazon failures with the ERROR_DATA_STORAGE code go to the exception logger;
            // other SSO errors are not logged here.
            if (errorCode != null && errorCode.equals("ERROR_DATA_STORAGE")) {
                sessionStore.logException(e);
            }
        }
    }
    //endregion

    private void onSessionLoaded(ZSessionInfo sessionInfo) {
        tracker.track(LoginEvent.LoginUsernameSuccessEvent.INSTANCE);
        onLoginSucceeded();
    }

    /**
     * Error code 3 refreshes the session and, once a session arrives, repeats the whole login with
     * the same credentials, which validates them again and sends a new request. Any other code is
     * tracked as text and shown through showZapiError.
     */
    private void onSessionError(String username, String password, ZapiException error) {
        if (error.getErrorCode() == 3) {
            sessionService.refreshSessionCallback(sessionInfo -> retryLoginWithSession(username, password, sessionInfo));
        } else {
            tracker.track(new LoginEvent.LoginUsernameFailureEvent(Integer.toString(error.getErrorCode())));
            showZapiError(error);
        }
    }

    private void retryLoginWithSession(String username, String password, ZSessionInfo sessionInfo) {
        this.login(username, password);
    }

    /**
     * Both handlers are reached only through sessionCallback and track SSO events, matching
     * onSessionLoaded and onSessionError for password logins.
     */
    private void onSessionSucceeded(ZSessionInfo sessionInfo) {
        tracker.track(LoginEvent.LoginSsoSuccessEvent.INSTANCE);
        onLoginSucceeded();
    }

    private void onSessionFailed(ZapiException error) {
        tracker.track(new LoginEvent.LoginSsoFailureEvent(Integer.toString(error.getErrorCode())));
        showZapiError(error);
    }

    /**
     * Connection errors take priority over any code. Code 203 returns the server's 'login' field
     * message when it is non-empty and otherwise falls through to default, which appends the code
     * to the generic text; for example 203 with no field message gives the generic text plus '
     * (203)', and 404 gives it plus ' (404)'. Code 12 fills its template with a subject and the
     * tenant's feedback email.
     */
    @VisibleForTesting
    CharSequence zapiErrorMessage(ZapiException exception) {
        if (exception.isConnectionError()) {
            return resources.getString(StringIds.ERROR_NO_CONNECTION);
        }

        switch (exception.getErrorCode()) {
            case 203:
                String customRedirectBehavior = exception.getFieldMessage("login");
                if (!resources.isEmpty(customRedirectBehavior)) {
                    return customRedirectBehavior;
                }
                // falls through to the generic message
            default:
                return resources.getString(StringIds.LOGIN_ERROR_GENERIC)
                    + resources.format(" (%d)", exception.getErrorCode());
            case 200:
                return resources.getString(StringIds.LOGIN_ERROR_CODE_200);
            case 422:
                return resources.getString(StringIds.LOGIN_ERROR_CODE_422);
            case 213:
                return resources.getString(StringIds.LOGIN_ERROR_CODE_213);
            case 214:
                return resources.getString(StringIds.LOGIN_ERROR_CODE_214);
            case 12:
                return resources.format(resources.getString(StringIds.LOGIN_ERROR_CODE_12), resources.getString(StringIds.LOGIN_ERROR_CODE_12_SUBJECT),
                                        featureConfig.getFeedbackEmail());
            case 210:
                return resources.getString(StringIds.LOGIN_ERROR_CODE_210);
        }
    }

    /**
     * Sign-out happens before the view check, so a failed login clears SSO state even if the
     * screen has been detached.
     */
    private void showZapiError(ZapiException error) {
        ssoLogout();
        LoginPresenterView view = getView();
        if (view == null) {
            return;
        }
        CharSequence text = zapiErrorMessage(error);
        view.showError(text);
    }

    private void ssoLogout() {
        Logger.debug(TAG, "ssoLogout");
        ssoManager.signOut();
    }

    /**
     * A session that exists, has account info and is not active triggers an immediate refresh; the
     * view is told about success either way, as long as it is still attached.
     */
    private void onLoginSucceeded() {
        LoginPresenterView view = getView();
        if (view == null) {
            return;
        }

        ZSessionInfo session = zapiRequestHandler.getSessionInfo();
        if (session != null && session.getAccountInfo() != null && !session.getActive()) {
            sessionService.refreshSessionNow();
        }
        view.onLoginSucceeded();
    }

    /**
     * Shared by all SSO token logins; success and failure go to the SSO tracking handlers.
     */
    private final ResultCallback<ZSessionInfo> sessionCallback = new ResultCallback<ZSessionInfo>() {

        @Override
        public void onSuccess(ZSessionInfo result) {
            onSessionSucceeded(result);
        }

        @Override
        public void onError(ZapiException e) {
            onSessionFailed(e);
        }
    };

    /**
     * Only a throwable of the provider's own exception type has its ErrorDescriptor read; null or
     * any other throwable leads to the generic error and SSO sign-out.
     */
    private <E extends SsoException> void handleSsoException(@Nullable Throwable e, Class<E> sourceExceptionType) {
        if (e != null && sourceExceptionType.isAssignableFrom(e.getClass())) {
            @SuppressWarnings("unchecked")
            SsoException sourceException = (E) e;
            handleSsoFailure(sourceException.getError());
        } else {
            showGenericError();
        }
    }

    /**
     * The debug log at the end runs only while a view is attached, because the method returns
     * before reaching it otherwise.
     */
    private void handleSsoFailure(@NonNull ErrorDescriptor error) {
        LoginPresenterView view = getView();
        if (view == null) {
            return;
        }
        // Cancelled sign-ins return to the login form instead of showing an error.
        if (isCancelledSsoError(error.getCode())) {
            view.showLoginForm();
        } else {
            showGenericError();
        }
        Logger.debug(TAG, error.getCode() + ": " + error.getDescription());
    }

    /**
     * Only a JwtAuthResult leads to a backend login; any other result type is just logged.
     */
    private void onSsoLoginResult(AuthProvider authProvider,
                                  SsoResult ssoLoginResult) throws Exception {
        if (ssoLoginResult instanceof JwtAuthResult) {
            JwtAuthResult jwtLoginResult = (JwtAuthResult) ssoLoginResult;
            loginWithSsoToken(authProvider, jwtLoginResult.getToken());
        } else {
            Logger.debug(TAG, "ssoLogin -> ZAuth not supported" + ssoLoginResult.getClass().getName());
        }
    }

    private static void logOneTapError(Throwable throwable) throws Exception {
        Logger.debug(TAG, "login onFailure -> " + throwable.getMessage());
    }

    /**
     * One Tap can return either a token, sent with the GOOGLE_JWT provider, or saved credentials,
     * which go through the normal password login, including validation and tracking as a username
     * login.
     */
    private void onGoogleOneTapResult(SsoResult ssoLoginResult) throws Exception {
        if (ssoLoginResult instanceof JwtAuthResult) {
            JwtAuthResult jwtLoginResult = (JwtAuthResult) ssoLoginResult;
            loginWithSsoToken(AuthProvider.GOOGLE_JWT, jwtLoginResult.getToken());
        } else if (ssoLoginResult instanceof CredentialsAuthResult) {
            CredentialsAuthResult credentialLoginResult = (CredentialsAuthResult) ssoLoginResult;
            login(credentialLoginResult.getUsername(), credentialLoginResult.getPassword());
        } else {
            Logger.debug(TAG, "login onFailure -> ZAuth not supported" + ssoLoginResult.getClass().getName());
        }
    }
}

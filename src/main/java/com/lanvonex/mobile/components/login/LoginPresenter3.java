/*
 * Decides at launch whether the login flow shows the web login fragment or sends the user to the
 * start screen. onCreate checks connectivity, then uses a cached session or asks the session
 * service for a fresh one. The form is chosen only when social login is enabled, the session id is
 * non-empty, the device is still connected and it runs Lollipop or newer. The presenter also gives
 * the host helpers to add, feed and forward results to login fragments, and it null-checks every
 * call on the view, so results that arrive after detach are dropped.
 */
package com.lanvonex.mobile.components.login;

import android.content.Intent;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanvonex.android.coremodule.util.AndroidOsProvider;
import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.core.ViewIds;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.network_util.exceptions.ZapiException;
import com.lanvonex.zsessionmanager.model.ZSessionInfo;

import base.FragmentHost;
import presenter.BasePresenter;
import connectivity.CacheWarmer;
import session.ZSessionManager;

public class LoginPresenter3 extends BasePresenter<LoginPresenter3.LoginView> {

    private final AndroidOsProvider androidOs;

    /**
     * Callbacks the presenter drives: fragment display by tag, navigation by screen name,
     * finishing, back handling and the loading state.
     */
    interface LoginView {
        void showFragment(String tag, FragmentHost fragment);

        void navigateTo(String screen);

        void finish();

        void onBackPressed();

        void showLoginSuccess();

        void hideLoading();
    }

    private final CacheWarmer connectivity;
    private final ZSessionManager sessionProvider;
    private final SessionService zapiService;
    private final DefaultTenantConfig configuration;

    private final LoginFragment.Factory fragmentFactory;

    LoginPresenter3(final CacheWarmer connectivity,
                    final ZSessionManager sessionProvider,
                    final SessionService zapiService,
                    final DefaultTenantConfig configuration,
                    final LoginFragment.Factory fragmentFactory,
                    final AndroidOsProvider androidOs
    ) {
        this.connectivity = connectivity;
        this.sessionProvider = sessionProvider;
        this.zapiService = zapiService;
        this.configuration = configuration;

        this.fragmentFactory = fragmentFactory;

        this.androidOs = androidOs;
    }

    @Override
    public void onCreate(@Nullable final Bundle bundle) {
        super.onCreate(bundle);

        // Without a connection no session is looked up; the start screen opens and loading is
        // hidden at once.
        if (!connectivity.isConnected()) {
            openStartScreen();
            if (getView() != null) {
                getView().hideLoading();
            }

            return;
        }

        // The cached session wins; otherwise the refresh answers later through onSessionReceived
        // or onSessionError, possibly after the view has detached.
        final ZSessionInfo sessionInfo = sessionProvider.getSessionInfo();
        if (sessionInfo != null) {
            onSessionReceived(sessionInfo);
        } else {
            zapiService.refreshSessionWithError(
                    this::onSessionReceived,
                    this::onSessionError
            );
        }
    }

    /**
     * Every session error leads to the start screen; the exception's details are not read.
     */
    private void onSessionError(final ZapiException error) {
        openStartScreen();
    }

    private void onSessionReceived(final @Nullable ZSessionInfo sessionInfo) {
        if (sessionInfo == null) {
            openStartScreen();
            if (getView() != null) {
                getView().hideLoading();
            }
        } else {
            // Connectivity is checked again because a refreshed session may arrive later. For
            // example, a session with id "" fails hasSessionToken and leads to the start screen
            // even with social login enabled.
            if (configuration.isSocialLoginEnabled() && hasSessionToken(sessionInfo)
                    && connectivity.isConnected() && androidOs.isAtLeast(VERSION_CODES.LOLLIPOP)) {
                // On this path loading is not hidden; showLoginSuccess is called instead.
                showLoginForm();
                if (getView() != null) {
                    getView().showLoginSuccess();
                }
            } else {
                openStartScreen();
                if (getView() != null) {
                    getView().hideLoading();
                }
            }
        }
    }

    private boolean hasSessionToken(@NonNull ZSessionInfo sessionInfo) {
        // Null and empty ids both count as no token.
        return sessionInfo.getSessionId() != null && !sessionInfo.getSessionId().isEmpty();
    }

    /**
     * Does nothing when the view is detached.
     */
    private void openStartScreen() {
        final LoginView view = getView();
        if (view != null) {
            view.navigateTo("start_screen");
        }
    }

    /**
     * Each call creates a new LoginFragment2 under FRAGMENT_TAG, unlike sendInputToFragment, which
     * reuses a registered one.
     */
    private void showLoginForm() {
        final LoginView view = getView();
        if (view != null) {
            view.showFragment(LoginFragment2.FRAGMENT_TAG, LoginFragment2.newInstance());
        }
    }

    /**
     * The sign-up page for the login form's sign-up link when the form opens alone (no web login with a
     * sign-up link of its own under it): the tenant's web page "signup"; none while sign-up is off.
     */
    @Nullable
    String signupUrl() {
        final String webBaseUrl = configuration.getWebBaseUrl();
        // Plain concatenation: a base of "B/" gives "B/signup", while a base without a trailing
        // slash gets no separator.
        return configuration.isSignupEnabled() && webBaseUrl != null ? webBaseUrl + "signup" : null;
    }

    void addLoginFragment(
            @NonNull FragmentManager fm,
            @NonNull String token) {
        // Adds rather than replaces, so any fragment already in the container stays; commit runs
        // asynchronously and throws IllegalStateException after the activity has saved its state.
        fm
                .beginTransaction()
                .add(ViewIds.fragmentContainer,
                        fragmentFactory.create("start_screen_login", token),
                        LoginFragment.TAG)
                .commit();
    }

    void closeLogin() {
        final LoginView view = getView();
        if (view != null) {
            view.finish();
        }
    }

    /**
     * Does nothing when the view is detached. Otherwise the input is handed to the LoginFragment2
     * registered under its tag (a new one when the login form has none under it) and it is shown.
     */
    void sendInputToFragment(@NonNull FragmentManager fm, @Nullable String newInput) {
        final LoginView view = getView();
        if (view == null) {
            return;
        }

        final String tag = LoginFragment2.FRAGMENT_TAG;
        // Reusing the registered instance sends the input to the fragment already shown; a
        // fragment of another type under this tag makes the cast throw.
        LoginFragment2 fragment = (LoginFragment2) fm.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = LoginFragment2.newInstance();
        }

        // Input is submitted before showing so a new fragment defers it until its view exists; a
        // null input with no view leaves nothing pending, and with a view it reaches
        // presenter.loadUrl as null.
        fragment.submitInput(newInput);
        view.showFragment(tag, fragment);
    }

    void handleBackPress() {
        final LoginView view = getView();

        if (view != null) {
            view.onBackPressed();
        }
    }

    void forwardActivityResult(final int requestCode, final int resultCode,
                               final @Nullable Intent intent, final @NonNull FragmentManager fm) {

        final String tag = LoginFragment2.FRAGMENT_TAG;
        // Only a LoginFragment2 under FRAGMENT_TAG gets the result, and it passes it on to both of
        // its presenters; with no such fragment the result is dropped.
        final Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, intent);
        }
    }
}

/*
 * Hosts a web login screen in a WebView and serves as the view for two presenters. The onboarding
 * presenter decides which URLs load, how followed links and the back key are handled, and it gets
 * errors. The account presenter runs social sign-in. Sign-up and login success go to the host
 * activity through LoginListener. A URL submitted before the view exists is held in pendingUrl and
 * loaded once onViewCreated has attached both presenters.
 */
package com.lanvonex.mobile.components.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.lanvonex.android.coremodule.Logger;
import com.lanvonex.core.ColorIds;
import com.lanvonex.core.LifecycleDelegate;
import com.lanvonex.core.ResourceIds;
import com.lanvonex.core.ViewIds;
import com.lanvonex.core.component.login.LoginPresenter;
import com.lanvonex.core.provider.ColorHelper;
import com.lanvonex.core.tracking.Tracking;
import com.lanvonex.tcf.TcfManager;

import javax.inject.Inject;

import base.FragmentHost;
import di.modules.ScreenInjector;
import com.lanvonex.core.component.login.LoginPresenter.LoginPresenterView;
import app.onboarding.OnboardingPresenterImpl;
import app.ui.AuthProvider;
import app.ui.DialogHelper;
import snackbar.ActivityPresenter;

public class LoginFragment2 extends FragmentHost
        implements app.onboarding.OnboardingView, LoginPresenterView {

    /**
     * Serves both as the log tag and as the fragment-manager tag under which LoginPresenter3
     * shows, finds and reuses this fragment.
     */
    public static final String FRAGMENT_TAG = "o";

    /**
     * Set in bindViews and null before that; submitInput relies on this to choose between loading
     * now and deferring, while canGoBack, loadUrl and goBack need it already bound.
     */
    private WebView webView;

    /**
     * Non-null only while attached to a host that implements LoginListener; showSignup and
     * onLoginSucceeded call it directly, so they need such a host.
     */
    private LoginListener listener;

    /** An input handed over before the view exists; loaded once it does. */
    private String pendingUrl;

    /**
     * Also returned as the lifecycle delegate, and it receives every loaded URL, link, back press
     * and activity result.
     */
    @Inject
    OnboardingPresenterImpl presenter;

    @Inject
    LoginPresenter accountPresenter;

    @Inject
    ActivityPresenter snackBarProvider;

    @Inject
    ColorHelper colorProvider;

    @Inject DialogHelper alertDialogProvider;

    /**
     * Asked to show the consent banner on every resume.
     */
    @Inject TcfManager consentManager;

    public static LoginFragment2 newInstance() {
        return new LoginFragment2();
    }

    @Override
    public boolean canGoBack() {
        // Back navigation stays inside the page history while the WebView has entries.
        return webView.canGoBack();
    }

    @Override
    public void showError(CharSequence error) {
        presenter.showError(error);
    }

    @Override
    public void showMessage(@NonNull CharSequence message) {
        // requireView throws IllegalStateException if this is called while the fragment has no
        // view.
        snackBarProvider.showSnackbar(requireView(), message);
    }

    @Override
    public void showSsoLoginFallback(AuthProvider provider) {

    }

    @Override
    public void startSso(AuthProvider provider) {
        // Social sign-in runs in the account presenter; onActivityResult forwards each result to
        // it as well.
        accountPresenter.startSocialLogin(provider);
    }

    @Override
    public void startIntent(String action, String url) {
        // startActivity throws ActivityNotFoundException when no app handles the action and parsed
        // URI.
        startActivity(new Intent(action, Uri.parse(url)));
    }

    @Override
    public void showSignup(@NonNull String url) {
        // The sign-up URL goes to the host's openLogin and is not loaded in this WebView.
        listener.openLogin(url);
    }

    @Override
    public void loadUrl(String url) {
        Logger.d(FRAGMENT_TAG, "load url: " + url);
        webView.loadUrl(url);
    }

    @Override
    public void goBack() {
        webView.goBack();
    }

    /**
     * Called by LoginPresenter3.sendInputToFragment, possibly on a new instance with no view yet;
     * then only the latest URL is kept, e.g. calls with "a" then "b" before creation leave only
     * "b" to load.
     */
    void submitInput(String url) {
        if (webView == null) {
            pendingUrl = url;
            return;
        }
        // Uses the same presenter path that onViewCreated uses for a deferred URL.
        presenter.loadUrl(url);
    }

    @Override
    public void closeView() {
        // Closing is reported to the host as a successful login.
        onLoginSucceeded();
    }

    @Override
    public void setFormVisibility(int visibility) {

    }

    @Override
    public void setSocialLoginVisibility(int visibility) {

    }

    @Override
    public void setHintVisibility(int visibility) {

    }

    @Override
    public void setHintText(Spanned text) {

    }

    @Override
    public void setSsoProviderEnabled(AuthProvider provider, boolean enabled) {

    }

    @Override
    public void setSsoProviderVerified(boolean verified, AuthProvider provider) {

    }

    @Override
    public void setSignupVisibility(int visibility) {

    }

    @Override
    public String getCookieHeader() {
        return null;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void onLoginSucceeded() {
        listener.onLoginSuccess();
    }

    @Override
    public void setLegalVisibility(int visibility) {

    }

    @Override
    protected void bindViews(@NonNull final View view) {
        // Runs before onViewCreated dereferences webView, so the layout must contain this id.
        webView = view.findViewById(ViewIds.webView);
    }

    @Override
    public void showLoginForm() {
        // Only the presenter's pending success URL is cleared; the page itself is left as it is.
        presenter.clearPendingSuccessUrl();
    }


    /**
     * getActivity returns null when detached, whereas getHostActivity throws IllegalStateException
     * via requireActivity.
     */
    public FragmentActivity getHostActivity2() {
        return getActivity();
    }

    @NonNull
    @Override
    public Activity getHostActivity() {
        return requireActivity();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each result reaches both presenters, onboarding first; each must ignore request codes it
        // did not start.
        presenter.onActivityResult(requestCode, resultCode, data);
        accountPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // A host that does not implement LoginListener leaves the field null.
        if (context instanceof LoginListener) {
            this.listener = ((LoginListener) context);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The account presenter is detached here and attached again in the next onViewCreated.
        presenter.refresh();
        accountPresenter.detachView();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
    }

    @Override
    public boolean onBackPressed() {
        // The presenter's return value reports to the caller whether the back press was consumed.
        return presenter.handleBack();
    }

    @Override
    protected void injectDependencies(@NonNull ScreenInjector screenInjector) {
        screenInjector.injectLogin(this);
    }

    @Override
    protected LifecycleDelegate getLifecycleDelegate() {
        return presenter;
    }

    @Override
    protected int getLayoutRes() {
        return ResourceIds.loginWebViewLayout;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView.setBackgroundColor(colorProvider.getColor(ColorIds.webViewBackground));
        // Every navigation request goes to presenter.handleUrl; returning true stops the WebView
        // from loading the URL itself, false lets it load normally.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                return presenter.handleUrl(url);
            }
        });
        // Minimum font sizes of 1 let the page render text smaller than the WebView's default
        // minimum.
        webView.getSettings().setMinimumFontSize(1);
        webView.getSettings().setMinimumLogicalFontSize(1);
        webView.getSettings().setJavaScriptEnabled(true);

        // Both presenters are attached before the deferred URL is loaded; clearing pendingUrl
        // afterwards keeps a later view recreation from loading it again.
        presenter.attachView(this);
        accountPresenter.attachView(this);
        if (pendingUrl != null) {
            presenter.loadUrl(pendingUrl);
            pendingUrl = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The host must be an AppCompatActivity, or this cast throws ClassCastException.
        consentManager.showBanner((AppCompatActivity) getHostActivity2(), null);
    }

    @Override
    public void finish() {
        // finishAffinity finishes this activity and those below it in the task with the same
        // affinity.
        getActivity().finishAffinity();
    }

    @Override
    public Tracking.TrackingObject getTrackingObject() {
        return null;
    }
}

/*
 * Coordinates a three-step login screen (sign-in form, progress, forgot password) by showing the
 * step that matches a requested state, hiding the others, recording it as the current step and
 * reporting its title and state to a host. Step views are wired through attachStepView and unwired
 * through hideStep, which also set or clear this controller as their listener. Callbacks from the
 * steps mostly funnel into showStep, while finishing, destroying and success are forwarded to the
 * LoginHost given to setHost, each guarded against a null host. Password-reset handling and back
 * navigation follow flags from DefaultTenantConfig.
 */
package com.lanvonex.core.component.login;

import app.ui.DialogHelper;
import app.ui.ResourceStrings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.core.component.login.AbstractLoginView.LoginState;

public abstract class AbstractLoginController implements LoginView.LoginListener,
        ForgotPasswordStepView.Listener {

    /**
     * Callbacks into the screen that owns the steps; every call from this class checks the host
     * for null first, so a controller without a host only updates its own views.
     */
    public interface LoginHost {
        void finishLogin();

        void onDestroy();

        boolean isAttached();

        Fragment getFragment();

        FragmentActivity getHostActivity();

        void setStep(LoginState step, boolean animate);

        void setTitle(@StringRes int title);

        void onLoginSuccess();
    }

    private final LoginView loginStepView;
    private final ProgressLoginView inProgressStepView;
    private final ForgotPasswordStepView forgotPasswordStepView;
    private final DialogHelper navigator;
    private final DefaultTenantConfig featureConfig;
    final ResourceStrings resources;

    private LoginHost host;
    /**
     * Stays null until showStep runs with one of the three states, so canGoBack and getCurrentStep
     * can see null before that.
     */
    private AbstractLoginView currentStep = null;

    protected AbstractLoginController(ResourceStrings resources,
                                      LoginView loginStepView,
                                      ProgressLoginView inProgressStepView,
                                      ForgotPasswordStepView forgotPasswordStepView,
                                      DialogHelper navigator,
                                      DefaultTenantConfig featureConfig) {
        this.resources = resources;
        this.loginStepView = loginStepView;
        this.inProgressStepView = inProgressStepView;
        this.forgotPasswordStepView = forgotPasswordStepView;
        this.navigator = navigator;
        this.featureConfig = featureConfig;
    }

    public void setHost(LoginHost host) {
        this.host = host;
    }

    /**
     * The in-progress step has no listener, so only the sign-in and forgot-password steps get this
     * controller as their listener.
     */
    public void attachStepView(LoginState step, View view) {
        if (LoginState.LOGIN.equals(step)) {
            loginStepView.onViewCreated(view);
            loginStepView.setListener(this);
        } else if (LoginState.IN_PROGRESS.equals(step)) {
            inProgressStepView.onViewCreated(view);
        } else if (LoginState.FORGOT_PASSWORD.equals(step)) {
            forgotPasswordStepView.onViewCreated(view);
            forgotPasswordStepView.setListener(this);
        }
    }

    protected LoginView getLoginStepView() {
        return loginStepView;
    }

    public AbstractLoginView getCurrentStep() {
        return currentStep;
    }

    /**
     * Every activity result goes to the sign-in step's presenter, whichever step is current.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        loginStepView.getPresenter().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back is allowed outright when the tenant config permits it; otherwise only when a current
     * step exists and reports a listener, so before any showStep call this returns false.
     */
    public boolean canGoBack() {
        if (featureConfig.isBackNavigationAllowed()) {
            return true;
        }
        return currentStep != null && currentStep.hasListener();
    }

    /**
     * Each of the three blocks either shows and records its step or hides it. For a state outside
     * the three, every step is hidden and currentStep keeps its previous value. Example:
     * FORGOT_PASSWORD hides the sign-in and progress views, shows the reset view and sets the
     * sign-in form to GONE.
     */
    public void showStep(LoginState step, boolean animate) {
        if (step.equals(LoginState.LOGIN)) {
            currentStep = loginStepView;
            loginStepView.show();
            // Reapplies the form visibility the presenter computed from the enabled SSO providers,
            // undoing the GONE set when the other two steps were shown.
            loginStepView.getPresenter().updateFormVisibility();
        } else {
            loginStepView.hide();
        }

        if (step.equals(LoginState.IN_PROGRESS)) {
            currentStep = inProgressStepView;
            inProgressStepView.show();
            loginStepView.setFormVisibility(View.GONE);
        } else {
            inProgressStepView.hide();
        }

        if (step.equals(LoginState.FORGOT_PASSWORD)) {
            currentStep = forgotPasswordStepView;
            forgotPasswordStepView.show();
            loginStepView.setFormVisibility(View.GONE);
        } else {
            forgotPasswordStepView.hide();
        }

        // The host gets the title and state of currentStep rather than of the requested step, and
        // only once some step has been recorded.
        if (null != host && null != currentStep) {
            host.setTitle(currentStep.getTitle());
            host.setStep(currentStep.getState(), animate);
        }
    }

    /**
     * Mirrors attachStepView: the step's view is torn down and its listener cleared, so its
     * callbacks stop reaching this controller.
     */
    public void hideStep(LoginState step) {
        if (LoginState.LOGIN.equals(step)) {
            loginStepView.onDestroyView();
            loginStepView.setListener(null);
        } else if (LoginState.IN_PROGRESS.equals(step)) {
            inProgressStepView.onDestroyView();
        } else if (LoginState.FORGOT_PASSWORD.equals(step)) {
            forgotPasswordStepView.onDestroyView();
            forgotPasswordStepView.setListener(null);
        }
    }

    @Override
    public Fragment getParentFragment() {
        return null != host ? host.getFragment() : null;
    }

    @Override
    public void onLoginSucceeded() {
        if (null != host) {
            host.onLoginSuccess();
        }
    }

    @Override
    public void onError(CharSequence errorMessage) {
        // Any login error drops back to the sign-in form without animation; the message itself is
        // not used here.
        showStep(LoginState.LOGIN, false);
    }

    @Override
    public void onForgotPasswordClick(CharSequence errorMessage) {
        showStep(LoginState.FORGOT_PASSWORD, false);
    }

    /**
     * Always consumes the back press, returning to the sign-in form with animation.
     */
    @Override
    public boolean onBackPressed() {
        showStep(LoginState.LOGIN, true);
        return true;
    }

    @Override
    public void onBack() {
        if (null != host) {
            host.onDestroy();
        }
    }

    @Override
    public void showInProgress() {
        showStep(LoginState.IN_PROGRESS, false);
    }

    @Override
    public FragmentActivity getActivity() {
        return null != host ? host.getHostActivity() : null;
    }

    @Override
    public void onInlineError(CharSequence message) {
        // The message must be non-null because toString is called on it before the dialog helper
        // shows it.
        navigator.showPositiveInfo(message.toString());
    }

    @Override
    public void showForgotPassword() {
        showStep(LoginState.FORGOT_PASSWORD, true);
    }

    @Override
    public void onRegister() {
        // Finishing needs both the dismissible flag and an attached host; otherwise the call does
        // nothing.
        if (featureConfig.isLoginDismissible()) {
            if (null != host && host.isAttached()) {
                host.finishLogin();
            }
        }
    }

    /**
     * With in-app reset the forgot-password step is shown; otherwise the configured reset URL is
     * opened with an ACTION_VIEW intent from the host fragment. If there is no host fragment or
     * the URL is empty, the dialog helper shows an error carrying the URL string instead.
     */
    @Override
    public void onForgotPassword() {
        if (featureConfig.isForgotPasswordInApp()) {
            showStep(LoginState.FORGOT_PASSWORD, false);
        } else {
            if (null != getParentFragment() && !resources.isEmpty(featureConfig.getPasswordResetUrl())) {
                Uri website = Uri.parse(featureConfig.getPasswordResetUrl());
                getParentFragment().startActivity(new Intent(Intent.ACTION_VIEW, website));
            } else {
                navigator.showErrorWithDetail(featureConfig.getPasswordResetUrl());
            }
        }
    }

    @Override
    public void onSignUp() {
        showStep(LoginState.IN_PROGRESS, false);
    }

    @Override
    public void onHelp() {
        showStep(LoginState.LOGIN, false);
    }
}

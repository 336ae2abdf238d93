/*
 * Login screen view that binds optional widgets from its layout, forwards user actions (credential
 * submit, social provider taps, forgot-password, register) to the presenter or to a LoginListener,
 * and applies presenter callbacks back onto those widgets. onViewCreated binds views first, then
 * runs the superclass setup, then attaches itself to the presenter; onDestroyView detaches before
 * the superclass teardown. Any widget field may be null when the layout lacks it, so each handler
 * checks before touching it. The listener, set from outside and possibly null, is the shared route
 * for navigation, errors and the host activity.
 */
package com.lanvonex.core.component.login;

import app.ui.AuthProvider;
import app.ui.DialogHelper;
import app.ui.ResourceStrings;

import android.content.DialogInterface;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanvonex.core.IntegerIds;
import com.lanvonex.core.StringIds;
import com.lanvonex.core.ViewIds;
import com.lanvonex.core.util.ViewExtensionsKt;
import com.lanvonex.tcf.TcfManager;

import snackbar.ActivityPresenter;

public class LoginView extends AbstractLoginView<LoginPresenter> implements LoginPresenter.LoginPresenterView {
    private final ActivityPresenter loginTracker;
    private final DialogHelper loginUseCase;
    private final TcfManager socialLoginHelper;

    /**
     * Both flags are read from boolean resources in bindViews, so they stay false until the view
     * is created.
     */
    private boolean showErrorsInline;
    private boolean useEmailMode;

    @Nullable
    private View facebookButton;
    @Nullable
    private View googleButton;
    @Nullable
    private View amazonButton;
    @Nullable
    private View loginButton;
    @Nullable
    private EditText emailField;
    @Nullable
    private EditText passwordField;
    @Nullable
    private View firstErrorView;
    @Nullable
    private View forgotPasswordButton;
    @Nullable
    private View registerButton;
    @Nullable
    private TextView messageView;

    /**
     * Optional; when null, navigation callbacks are dropped, getHostActivity returns null and
     * showError falls back to the email field error.
     */
    private LoginListener listener;

    public LoginView(
            LoginPresenter loginPresenter,
            ResourceStrings resourceStrings,
            ActivityPresenter loginTracker,
            DialogHelper loginUseCase,
            TcfManager socialLoginHelper
    ) {
        super(loginPresenter, resourceStrings);
        this.loginTracker = loginTracker;
        this.loginUseCase = loginUseCase;
        this.socialLoginHelper = socialLoginHelper;
    }

    @Override
    protected int getLayoutId() {
        return ViewIds.loginLayout;
    }

    @Override
    protected int getTitleResId() {
        // Depends on useEmailMode from bindViews: before onViewCreated the flag is false, so the
        // title is StringIds.LOGIN.
        return useEmailMode ? StringIds.LOGIN_WITH_EMAIL : StringIds.LOGIN;
    }

    public void logLoginShown() {
        // Only forwards to the presenter's onGoogleOneTapClick; no view state changes here.
        presenter.onGoogleOneTapClick();
    }

    public void setListener(@Nullable LoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoginSucceeded() {
        if (listener != null) {
            listener.onLoginSucceeded();
        }
    }

    @Override
    public boolean isLoginMode() {
        return true;
    }

    @Override
    public void onViewCreated(View view) {
        // Binding runs first so the fields and resource flags are set before the superclass setup
        // and the listener wiring below.
        bindViews(view);
        super.onViewCreated(view);
        // Pairs with detachView in onDestroyView: login() does nothing without an attached view.
        presenter.attachView(this);

        // Without a password field no click listeners are wired at all, including the social,
        // forgot-password and register buttons.
        if (passwordField == null) {
            return;
        }

        // The keyboard action key shows the login label and reports IME_ACTION_GO, which
        // onEditorAction treats as a submit.
        passwordField.setImeActionLabel(resources.getString(StringIds.LOGIN), EditorInfo.IME_ACTION_GO);
        passwordField.setOnEditorActionListener(this::onEditorAction);
        setClickListenerIfPresent(googleButton, this::onGoogleClicked);
        setClickListenerIfPresent(amazonButton, this::onAmazonClicked);

        setClickListenerIfPresent(forgotPasswordButton, this::onForgotPasswordClicked);
        // The submit button and register link are looked up here instead of being kept in fields;
        // registerLink and registerButton both lead to onRegisterClicked.
        setClickListenerIfPresent(view.findViewById(ViewIds.submitButton), this::onSubmitClicked);
        setClickListenerIfPresent(facebookButton, this::onFacebookClicked);
        setClickListenerIfPresent(view.findViewById(ViewIds.registerLink), this::onRegisterClicked);
        setClickListenerIfPresent(registerButton, this::onRegisterClicked);
    }

    /**
     * Returns true to consume GO after submitting, and also for IME_ACTION_NONE; any other action
     * returns false so the default editor handling runs.
     */
    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            requestFocusAndHideKeyboard(view);
            submitCredentials();
            return true;
        }
        return actionId == EditorInfo.IME_ACTION_NONE;
    }

    private void requestFocusAndHideKeyboard(View view) {
        // The keyboard is hidden only when focus was granted and a host activity is available
        // through the listener.
        if (view.requestFocus() && getHostActivity() != null) {
            ViewExtensionsKt.hideKeyboard(getHostActivity());
        }
    }

    public FragmentActivity getHostActivity() {
        // Null when no listener is set.
        return listener != null ? listener.getActivity() : null;
    }

    private void setClickListenerIfPresent(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    private void onGoogleClicked(View v) {
        loginWithGoogle();
    }

    private void onAmazonClicked(View v) {
        loginWithAmazon();
    }

    private void bindViews(View root) {
        loginButton = root.findViewById(ViewIds.loginButton);
        facebookButton = root.findViewById(ViewIds.facebookButton);
        googleButton = root.findViewById(ViewIds.googleButton);
        amazonButton = root.findViewById(ViewIds.amazonButton);
        emailField = root.findViewById(ViewIds.emailField);
        passwordField = root.findViewById(ViewIds.passwordField);
        firstErrorView = root.findViewById(ViewIds.firstErrorView);
        forgotPasswordButton = root.findViewById(ViewIds.forgotPasswordButton);
        registerButton = root.findViewById(ViewIds.registerButton);
        messageView = root.findViewById(ViewIds.messageView);

        // Read from resources, so the values can differ by resource configuration.
        useEmailMode = root.getResources().getBoolean(IntegerIds.useEmailMode);
        showErrorsInline = root.getResources().getBoolean(IntegerIds.showErrorsInline);
    }

    private void onForgotPasswordClicked(View view) {
        onForgotPasswordRequested();
    }

    private void onSubmitClicked(View view) {
        submitCredentials();
    }

    private void onFacebookClicked(View view) {
        loginWithFacebook();
    }

    private void onRegisterClicked(View view) {
        onRegisterRequested();
    }

    @Override
    public void showProgress() {
        // Delegates entirely to listener.onSignUp; with no listener nothing happens.
        if (null != listener) {
            listener.onSignUp();
        }
    }

    @Override
    public void showLoginForm() {
        // Delegates entirely to listener.onHelp; with no listener nothing happens.
        if (null != listener) {
            listener.onHelp();
        }
    }

    @Override
    public LoginState getState() {
        return LoginState.LOGIN;
    }

    @Override
    public void setSsoProviderEnabled(AuthProvider authProvider, boolean isEnabled) {
        // GONE removes the button from layout; a missing button or a provider other than these
        // three leaves every view untouched.
        if (AuthProvider.FACEBOOK.equals(authProvider)) {
            if (facebookButton == null) {
                return;
            }
            facebookButton.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        } else if (AuthProvider.AMAZON.equals(authProvider)) {
            if (amazonButton == null) {
                return;
            }
            amazonButton.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        } else if (AuthProvider.GOOGLE.equals(authProvider)) {
            if (googleButton == null) {
                return;
            }
            googleButton.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean hasListener() {
        // True only when a listener exists and its onBackPressed returns true; without a listener
        // the result is false.
        return listener != null && listener.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        // Detaches before the superclass teardown, mirroring onViewCreated where the attach came
        // after the superclass setup.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void setSsoProviderVerified(boolean isVerified, AuthProvider authProvider) {
        if (AuthProvider.FACEBOOK.equals(authProvider)) {
            if (facebookButton == null) {
                return;
            }
            // Unverified providers stay visible but dim to 0.4 alpha; verified ones return to full
            // 1.0 opacity.
            if (isVerified) {
                facebookButton.setAlpha(1F);
            } else {
                facebookButton.setAlpha(0.4F);
            }
        } else if (AuthProvider.AMAZON.equals(authProvider)) {
            if (amazonButton == null) {
                return;
            }
            if (isVerified) {
                amazonButton.setAlpha(1F);
            } else {
                amazonButton.setAlpha(0.4F);
            }
        } else if (AuthProvider.GOOGLE.equals(authProvider)) {
            if (googleButton == null) {
                return;
            }
            if (isVerified) {
                googleButton.setAlpha(1F);
            } else {
                googleButton.setAlpha(0.4F);
            }
        }
    }

    @Override
    public void setSignupVisibility(int visibility) {
        // Acts on the view bound from ViewIds.firstErrorView; the visibility value is passed
        // through as given, e.g. View.GONE.
        if (firstErrorView != null) {
            firstErrorView.setVisibility(visibility);
        }
    }

    @Override
    public void setFormVisibility(int visibility) {
        // Acts on the view bound from ViewIds.loginButton.
        if (loginButton != null) {
            loginButton.setVisibility(visibility);
        }
    }

    @Override
    public void setSocialLoginVisibility(int visibility) {
        // Acts on the view bound from ViewIds.registerButton.
        if (registerButton != null) {
            registerButton.setVisibility(visibility);
        }
    }

    @Override
    public void setHintVisibility(int visibility) {
        // Acts on the view bound from ViewIds.messageView, the same view setHintText fills.
        if (messageView != null) {
            messageView.setVisibility(visibility);
        }
    }

    @Override
    public void setLegalVisibility(int visibility) {
        // Acts on the view bound from ViewIds.forgotPasswordButton.
        if (forgotPasswordButton != null) {
            forgotPasswordButton.setVisibility(visibility);
        }
    }

    @Override
    public void showError(CharSequence message) {
        // Field errors are used only while the email field is visible; with showErrorsInline false
        // and a listener present, onInlineError gets the message instead, and without a listener
        // the field error is used either way.
        if (emailField != null && emailField.getVisibility() == View.VISIBLE) {
            if (!showErrorsInline) {
                if (listener != null) {
                    listener.onInlineError(message);
                } else {
                    emailField.setError(message);
                    emailField.requestFocus();
                }
            } else {
                emailField.setError(message);
                emailField.requestFocus();
            }
        } else {
            // With the email field missing or hidden, a snackbar appears on the parent fragment's
            // view only if the listener has a parent fragment; requireView throws if that fragment
            // has no view.
            if (listener != null && listener.getParentFragment() != null) {
                loginTracker.showSnackbar(listener.getParentFragment().requireView(), message);
            }
        }
        // Runs after whichever branch was taken, so with showErrorsInline false the listener
        // receives the same message through both onInlineError and onError.
        if (listener != null) {
            listener.onError(message);
        }
    }

    @Override
    public void showSsoLoginFallback(AuthProvider authProvider) {
        // The dialog's confirm callback leads to socialLoginHelper.showBanner; the dialog and
        // button index are not used.
        this.loginUseCase.showProviderError((dialog, which) -> {
            onSocialDialogConfirmed(dialog, which);
        }, authProvider);
    }

    private void onSocialDialogConfirmed(DialogInterface dialog, int which) {
        // Casting null succeeds, so with no listener null is passed to showBanner; a host that is
        // not an AppCompatActivity throws ClassCastException here.
        socialLoginHelper.showBanner((AppCompatActivity) getHostActivity(), null);
    }

    private void loginWithGoogle() {
        presenter.onSocialLoginClick(AuthProvider.GOOGLE);
    }

    private void loginWithAmazon() {
        presenter.onSocialLoginClick(AuthProvider.AMAZON);
    }

    private void loginWithFacebook() {
        presenter.onSocialLoginClick(AuthProvider.FACEBOOK);
    }

    private void onForgotPasswordRequested() {
        if (listener != null) {
            listener.onForgotPassword();
        }
    }

    private void onRegisterRequested() {
        if (listener != null) {
            listener.onRegister();
        }
    }

    @Override
    public void setHintText(Spanned hintText) {
        if (messageView != null) {
            // LinkMovementMethod makes link spans in the hint clickable.
            messageView.setText(hintText);
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void submitCredentials() {
        // Submission is skipped silently when either field is absent from the layout.
        if (emailField == null || passwordField == null) {
            return;
        }

        // No trimming or empty check happens here: an empty email reaches presenter.login as an
        // empty string.
        String loginId = emailField.getText().toString();
        String password = passwordField.getText().toString();
        presenter.login(loginId, password);
    }

    /**
     * getActivity and getParentFragment feed getHostActivity and the snackbar path, and
     * onBackPressed's result becomes hasListener.
     */
    interface LoginListener {
        void onLoginSucceeded();

        void onForgotPassword();

        void onRegister();

        void onHelp();

        void onSignUp();

        void onInlineError(CharSequence message);

        void onError(CharSequence error);

        boolean onBackPressed();

        FragmentActivity getActivity();

        Fragment getParentFragment();

        boolean isSocialEnabled();
    }
}

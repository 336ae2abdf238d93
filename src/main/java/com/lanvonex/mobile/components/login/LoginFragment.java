/*
 * Hosts the login screen: it inflates the login content into the base layout, looks up its views
 * and implements the LoginView operations, most of which toggle one view's visibility or colour.
 * onAttach keeps the host context as Callbacks and onDetach clears it, and onViewCreated sets up
 * the toolbar, attaches LoginPresenter as host together with its three step views, gives itself to
 * LoginPresenter2, and wires focus, click and key handling. Back from the Up item, the back key or
 * the back button asks LoginPresenter.canGoBack first and passes the press to the activity only
 * when that declines. A successful login schedules channel, favourites and EPG refreshes before
 * the host is told.
 */
package com.lanvonex.mobile.components.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.R;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.ResourceStrings;

import com.lanvonex.core.IntegerIds;
import com.lanvonex.core.DimenIds;
import com.lanvonex.core.ViewIds;
import com.lanvonex.core.ResourceIds;
import com.lanvonex.core.ColorIds;
import com.lanvonex.core.component.channel.ChannelsUpdateScheduler;
import com.lanvonex.core.component.login.AbstractLoginView;
import com.lanvonex.core.component.login.AbstractLoginController;
import com.lanvonex.core.epg.EpgUpdateScheduler;
import com.lanvonex.core.tracking.Tracking;
import com.lanvonex.tcf.TcfManager;

import base.FragmentHost;

import di.modules.ScreenInjector;

import ui.ViewUtils;

public class LoginFragment extends FragmentHost implements AbstractLoginController.LoginHost, LoginView {
    /**
     * Fragment tag that OnboardingActivity uses both when it puts the form in the container and
     * when it looks the form up again to handle back.
     */
    static final String TAG = "f";

    /**
     * Package-visible so LoginMembersInjector can set it; drives the step views, back navigation
     * and activity results.
     */
    LoginPresenter loginPresenter;

    /**
     * Renders login states, scrolls the form, hides loading and sends the support email; it gets
     * this fragment as its view in onViewCreated and is detached in onDetach.
     */
    LoginPresenter2 loginPresenter2;

    ResourceStrings strings;

    /**
     * Its consent banner is requested on every resume.
     */
    TcfManager tcfManager;
    private View backButton;
    private ActionBar actionBar;
    private View inputContainer;
    private View headerView;
    private TextView messageText;
    private View loginHeader;
    private View signUpContainer;
    private View footerView;
    private View signUpButton;

    /**
     * Used only in onLoginSuccess, together with epgUpdateScheduler.
     */
    ChannelsUpdateScheduler channelsUpdateScheduler;
    private TextView forgotPasswordText;

    EpgUpdateScheduler epgUpdateScheduler;
    private TextView supportText;
    private Toolbar toolbar;
    private ScrollView scrollView;
    /**
     * Read from the "signupUrl" argument in onCreate and stays null without it; finishLogin loads
     * it and isAttached tests it.
     */
    private String signupUrl;
    /**
     * Set from the host context in onAttach and cleared in onDetach, so every use checks it for
     * null first.
     */
    private Callbacks callbacks;
    /**
     * Read from resources in bindViews.
     */
    boolean isTablet;

    public static class Factory {
        /**
         * Each argument goes into the bundle only when it is non-null, so a missing key reads back
         * as null; this class itself reads only "signupUrl".
         */
        public LoginFragment create(String startScreen, String signupUrl) {
            Bundle bundle = new Bundle();
            if (startScreen != null) {
                bundle.putString("start_screen", startScreen);
            }
            if (signupUrl != null) {
                bundle.putString("signupUrl", signupUrl);
            }
            LoginFragment lf = new LoginFragment();
            lf.setArguments(bundle);
            return lf;
        }
    }

    /**
     * The hosting context must implement this because onAttach casts it; OnboardingActivity does.
     */
    public interface Callbacks extends LoginListener {
        void handleBackPress();

        void loadUrl(String url);
    }

    /**
     * Either field may be missing from the layout, so a listener is set only on a field that was
     * found; gaining focus in either one ends in loginPresenter2.scrollToBottom.
     */
    private void bindFocusListeners(View view) {
        EditText emailField = (EditText) view.findViewById(ViewIds.emailInput);
        EditText passwordField = (EditText) view.findViewById(ViewIds.passwordInput);
        if (emailField != null) {
            emailField.setOnFocusChangeListener((focusedView, hasFocus) -> onEmailFocus(focusedView, hasFocus));
        }
        if (passwordField != null) {
            passwordField.setOnFocusChangeListener((focusedView, hasFocus) -> onPasswordFocus(focusedView, hasFocus));
        }
    }

    /**
     * Called from onViewCreated only when a toolbar exists; the padding sets only the left edge,
     * and zero elevation removes the toolbar's shadow.
     */
    private void setupToolbar() {
        this.toolbar.setBackgroundColor(getResources().getColor(ColorIds.loginToolbarBackground));
        this.toolbar.setPadding((int) getResources().getDimension(DimenIds.toolbarPaddingStart), 0, 0, 0);
        this.toolbar.setElevation(0.0f);
    }

    @Override
    public void setStep(AbstractLoginView.LoginState step, boolean isFirstResume) {
        this.loginPresenter2.renderLoginState(step, isFirstResume);
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void showLoginForm() {
        TextView textView = this.forgotPasswordText;
        // OR-ing the flag in keeps the paint flags already set on the text.
        if (textView != null) {
            // 8 = Paint.UNDERLINE_TEXT_FLAG
            textView.setPaintFlags(textView.getPaintFlags() | 8);
        }
    }

    @Override
    public void showSignUpButton() {
        // Sets the sign-up button to GONE (8); showForgotPasswordForm sets it back to VISIBLE (0).
        View view = this.signUpButton;
        if (view != null) {
            view.setVisibility(8);
        }
    }

    @Override
    public void showTermsNotice() {
        // Restores the login toolbar colour that showForgotPasswordHeader replaces.
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            toolbar.setBackgroundColor(getResources().getColor(ColorIds.loginToolbarBackground));
        }
    }

    @Override
    public void showLoginHeader() {
        View view = this.loginHeader;
        if (view != null) {
            view.setVisibility(0);
        }
        // the support link, which the reset step hides (showSendButton), shows again on the form
        if (this.supportText != null) {
            this.supportText.setVisibility(0);
        }
    }

    @Override
    public void hideForgotPasswordLink() {
        // Makes the support text visible and lets the links in its text react to taps, which the
        // link movement method is needed for.
        TextView view = this.supportText;
        if (view != null) {
            view.setVisibility(0);
            this.supportText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public void finishLogin() {
        // The URL passed on may be null; OnboardingActivity.loadUrl hands it to
        // presenter.sendInputToFragment.
        Callbacks callbacks = this.callbacks;
        if (callbacks != null) {
            callbacks.loadUrl(this.signupUrl);
        }
    }

    @Override
    public void showMessage(String message) {
        TextView textView = this.messageText;
        if (textView != null) {
            textView.setText(message);
        }
    }

    @Override
    public void showResetEmailSent() {
        // showResetEmailSent and showResetError switch this one container between VISIBLE and
        // GONE.
        View view = this.signUpContainer;
        if (view != null) {
            view.setVisibility(0);
        }
    }

    @Override
    public void showResetError() {
        View view = this.signUpContainer;
        if (view != null) {
            view.setVisibility(8);
        }
    }

    @Override
    public void onLoginSuccess() {
        // The three refreshes are scheduled before the host is told, so they are queued even when
        // callbacks is already null.
        this.channelsUpdateScheduler.scheduleChannelsUpdate();
        this.channelsUpdateScheduler.scheduleFavoritesUpdate();
        this.epgUpdateScheduler.scheduleEpgUpdate();
        LoginListener listener = this.callbacks;
        if (listener != null) {
            listener.onLoginSuccess();
        }
    }

    @Override
    public void navigateToHome() {
        // navigateToHome shows the toolbar and showRegistrationPrompt hides it again.
        View view = this.toolbar;
        if (view != null) {
            view.setVisibility(0);
        }
    }

    @Override
    public void setLoginEnabled(boolean enabled) {
        // actionBar is set only in onViewCreated, so a call made before that changes nothing.
        ActionBar actionBar = this.actionBar;
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    @Override
    protected void bindViews(View view) {
        // Any lookup gives null when the inflated layout lacks that id, which is why the view
        // methods check each field before using it.
        this.toolbar = (Toolbar) view.findViewById(ViewIds.toolbar);
        this.headerView = view.findViewById(ViewIds.headerView);
        this.backButton = view.findViewById(ViewIds.backButton);
        this.messageText = (TextView) view.findViewById(ViewIds.messageText);
        this.inputContainer = view.findViewById(ViewIds.inputContainer);
        this.loginHeader = view.findViewById(ViewIds.loginHeader);
        this.forgotPasswordText = (TextView) view.findViewById(ViewIds.forgotPasswordText);
        this.footerView = view.findViewById(ViewIds.footerView);
        this.signUpContainer = view.findViewById(ViewIds.signUpContainer);
        this.supportText = (TextView) view.findViewById(ViewIds.supportText);
        this.signUpButton = view.findViewById(ViewIds.signUpButton);
        this.scrollView = (ScrollView) view.findViewById(ViewIds.scrollView);
        this.isTablet = getResources().getBoolean(IntegerIds.isTablet);
        // Focus listeners are bound last, from the same root view.
        bindFocusListeners(view);
    }

    @Override
    public boolean isAttached() {
        // Returns the negation of strings.isEmpty(signupUrl), so the answer depends on the sign-up
        // URL argument, not on whether the fragment is attached.
        return !this.strings.isEmpty(this.signupUrl);
    }

    @Override
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    protected int getLayoutRes() {
        return ResourceIds.fragmentLogin;
    }

    @Override
    public void showForgotPasswordForm() {
        View view = this.signUpButton;
        if (view != null) {
            view.setVisibility(0);
        }
    }

    @Override
    public void showResetSuccess() {
        View view = this.loginHeader;
        if (view != null) {
            view.setVisibility(8);
        }
    }

    @Override
    protected void injectDependencies(@NonNull ScreenInjector component) {
        // The injected fields, such as the presenters, strings, schedulers and consent manager,
        // must be set before onViewCreated and onResume use them.
        component.injectLoginFragment(this);
    }

    @Override
    public void showRegistrationPrompt() {
        View view = this.toolbar;
        if (view != null) {
            view.setVisibility(8);
        }
    }

    @Override
    public Tracking.TrackingObject getTrackingObject() {
        return Tracking.Screen.LOGIN;
    }

    @Override
    public void setTitle(@StringRes int id) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base class, the result goes to loginPresenter, which handles sign-in results
        // that come back to the fragment.
        this.loginPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host context does not implement Callbacks.
        this.callbacks = (Callbacks) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes, so presenters and their current
        // step outlive a rotation; onViewCreated resets the step only in some cases for that
        // reason.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Only signupUrl is read here; without arguments it stays null.
            this.signupUrl = arguments.getString("signupUrl");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null root from the base class is returned as is, skipping the content inflation.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        if (root == null) {
            return null;
        }
        ViewGroup content = (ViewGroup) root.findViewById(ViewIds.contentContainer);
        // attachToRoot is true, so the login content becomes a child of the content container and
        // the returned view is not needed.
        inflater.inflate(ResourceIds.loginContent, content, true);
        return root;
    }

    @Override
    public void onDetach() {
        // callbacks is cleared first so that later clicks no longer reach the departing host, then
        // all three steps are hidden and both presenters unhooked, undoing what onViewCreated
        // attached.
        super.onDetach();
        this.callbacks = null;
        this.loginPresenter.hideStep(AbstractLoginView.LoginState.LOGIN);
        this.loginPresenter.hideStep(AbstractLoginView.LoginState.IN_PROGRESS);
        this.loginPresenter.hideStep(AbstractLoginView.LoginState.FORGOT_PASSWORD);
        this.loginPresenter.setHost(null);
        this.loginPresenter2.detachView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than Up (home) goes to the default handling.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            // Hides the soft keyboard from whichever view has focus before navigating.
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService("input_method");
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // canGoBack is true when the presenter could step back itself; only when it cannot does
        // the activity handle back. The item counts as handled either way.
        if (!this.loginPresenter.canGoBack()) {
            getActivity().onBackPressed();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast assumes the host activity is an AppCompatActivity.
        this.tcfManager.showBanner((AppCompatActivity) getHostActivity(), null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            // The toolbar becomes the support action bar before it is styled; without a toolbar,
            // whatever action bar the activity already has is used.
            activity.setSupportActionBar(toolbar);
            setupToolbar();
        }
        ActionBar supportActionBar = activity.getSupportActionBar();
        this.actionBar = supportActionBar;
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
            this.actionBar.setDisplayHomeAsUpEnabled(true);
            // The AppCompat back arrow is tinted with the toolbar icon colour; SRC_ATOP keeps its
            // shape but replaces its colour.
            Drawable upArrow = ContextCompat.getDrawable(getActivity(), R.drawable.abc_ic_ab_back_material);
            upArrow.setColorFilter(ContextCompat.getColor(getActivity(), ColorIds.toolbarIcon), PorterDuff.Mode.SRC_ATOP);
            this.actionBar.setHomeAsUpIndicator(upArrow);
        }
        // The host and all three step views are attached before any step is shown below.
        this.loginPresenter.setHost(this);
        this.loginPresenter.attachStepView(AbstractLoginView.LoginState.LOGIN, view);
        this.loginPresenter.attachStepView(AbstractLoginView.LoginState.IN_PROGRESS, view);
        this.loginPresenter.attachStepView(AbstractLoginView.LoginState.FORGOT_PASSWORD, view);
        this.loginPresenter2.setLoginView(this);
        // Being focusable in touch mode and requesting focus lets the root view receive key
        // events; back is consumed only when canGoBack returns true and otherwise reaches the
        // activity.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View keyView, int keyCode, KeyEvent event) {
                // 4 = KeyEvent.KEYCODE_BACK
                if (keyCode != 4) {
                    return false;
                }
                return LoginFragment.this.loginPresenter.canGoBack();
            }
        });
        AbstractLoginView currentStep = this.loginPresenter.getCurrentStep();
        AbstractLoginView.LoginState loginState = AbstractLoginView.LoginState.IN_PROGRESS;
        // Example: a new form has no current step, and a retained one that stopped mid-login is
        // IN_PROGRESS, so both switch to LOGIN; a retained FORGOT_PASSWORD step is left as it was.
        if ((currentStep == null || loginState.equals(currentStep.getState())) == true) {
            this.loginPresenter.showStep(AbstractLoginView.LoginState.LOGIN, false);
        }
        this.loginPresenter2.hideLoadingView();
        this.loginPresenter.logShown();
        // Tapping the support text makes loginPresenter2 send a support email.
        this.supportText.setOnClickListener(clicked -> onSettingsClicked(clicked));
        if (this.forgotPasswordText != null) {
            this.forgotPasswordText.setOnClickListener(clicked -> this.loginPresenter.onForgotPassword());
        }
        if (this.backButton != null) {
            this.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    // Taps are ignored while no host is attached.
                    if (LoginFragment.this.callbacks == null) {
                        return;
                    }
                    AbstractLoginView step = LoginFragment.this.loginPresenter.getCurrentStep();
                    // Only in login mode is the tap passed to the activity; a later step steps back.
                    if (step != null && step.isLoginMode()) {
                        LoginFragment.this.callbacks.handleBackPress();
                    } else {
                        // With no current step, stepBack returns false and the tap does nothing.
                        LoginFragment.this.stepBack();
                    }
                }
            });
        }
    }

    @Override
    public void showLoadingIndicator() {
        ScrollView scrollView = this.scrollView;
        if (scrollView != null) {
            // Scrolls to the end of the form so the progress area at the bottom comes into view.
            ViewUtils.scrollToBottom(scrollView);
        }
    }

    void onEmailFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Scrolling to the bottom when a field gains focus keeps the input area above the
            // keyboard.
            this.loginPresenter2.scrollToBottom();
        }
    }

    private void onEmailFocus(View view, boolean hasFocus) {
        onEmailFocusChanged(hasFocus);
    }

    @Override
    public void showSendButton() {
        View view = this.supportText;
        if (view != null) {
            view.setVisibility(8);
        }
    }

    @Override
    public void clearInputFields() {
        // clearInputFields shows the header view and showLoginFields hides it.
        View view = this.headerView;
        if (view != null) {
            view.setVisibility(0);
        }
    }

    void onPasswordFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            this.loginPresenter2.scrollToBottom();
        }
    }

    private void onPasswordFocus(View view, boolean hasFocus) {
        onPasswordFocusChanged(hasFocus);
    }

    @Override
    public void showPasswordResetField() {
        // showPasswordResetField shows the input container and showProgressIndicator hides it.
        View view = this.inputContainer;
        if (view != null) {
            view.setVisibility(0);
        }
    }

    @Override
    public void showLoginFields() {
        View view = this.headerView;
        if (view != null) {
            view.setVisibility(8);
        }
    }

    @Override
    public void showProgressIndicator() {
        View view = this.inputContainer;
        if (view != null) {
            view.setVisibility(8);
        }
    }

    @Override
    public void showForgotPasswordHeader() {
        // Gives the toolbar its own colour for the forgot-password step; showTermsNotice restores
        // the login colour.
        View view = this.toolbar;
        if (view != null) {
            view.setBackgroundColor(getResources().getColor(ColorIds.forgotPasswordToolbarBackground));
        }
    }

    /**
     * Back on a step after the form (the reset step) goes back to the form (canGoBack steps back); false on the form.
     */
    boolean stepBack() {
        // canGoBack runs only when a non-login step exists, so on the form the presenter is never
        // asked.
        AbstractLoginView step = this.loginPresenter.getCurrentStep();
        return step != null && !step.isLoginMode() && this.loginPresenter.canGoBack();
    }

    private void onSettingsClicked(View view) {
        this.loginPresenter2.sendSupportEmail();
    }
}

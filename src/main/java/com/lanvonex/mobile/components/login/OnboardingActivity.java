/*
 * Onboarding activity that shows the login form or the LoginFragment2 page in one fragment
 * container and passes their callbacks to LoginPresenter3. injectComponent attaches the presenter,
 * which also serves as the lifecycle delegate, and gives the activity to SSO; activity results
 * reach SSO first and then the fragments through the presenter. A "FINISH_ONBOARDING_ACTIVITY"
 * broadcast closes it, and the receiver is registered in onCreate and removed in onDestroy. The
 * loginVisible flag, set by showLoginSuccess and cleared by hideLoading, picks which of two back
 * paths runs, and when neither handles the press finishAffinity ends this activity and those below
 * it.
 */
package com.lanvonex.mobile.components.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.di.graph.AppComponent;

import com.lanvonex.core.BaseActivity;
import com.lanvonex.core.IntegerIds;
import com.lanvonex.core.LifecycleDelegate;
import com.lanvonex.core.ResourceIds;
import com.lanvonex.core.ViewIds;
import com.lanvonex.ssomanager.SsoManager;

import base.FragmentHost;

public class OnboardingActivity extends BaseActivity implements LoginPresenter3.LoginView, LoginFragment.Callbacks {

    /**
     * Also the lifecycle delegate; it opens, closes and feeds the login fragments.
     */
    LoginPresenter3 presenter;

    /**
     * Lazy creates the SsoManager on the first get(), which happens in injectComponent, and
     * returns the same instance afterwards.
     */
    dagger.Lazy<SsoManager> ssoManager;
    /**
     * Kept so onDestroy can unregister the same receiver that onCreate registered.
     */
    BroadcastReceiver finishReceiver;
    /**
     * True after showLoginSuccess and false after hideLoading; it picks the back-press path in
     * onCreate's callback.
     */
    private boolean loginVisible = false;

    @Override
    public void showFragment(String str, FragmentHost fragmentHost) {
        // A fragment already under the tag is reused in place of the one passed in, so repeated
        // calls do not stack copies; either way the container's content is replaced.
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Fragment findFragmentByTag = supportFragmentManager.findFragmentByTag(str);
        if (findFragmentByTag != null) {
            fragmentHost = (FragmentHost) findFragmentByTag;
        }
        commitFragment(supportFragmentManager.beginTransaction().replace(ViewIds.fragmentContainer, fragmentHost, str));
    }

    /**
     * The start screen is the login form (LoginFragment with the screen as its "start_screen").
     */
    @Override
    public void navigateTo(String screen) {
        // Example: if a form already exists under LoginFragment.TAG, showFragment keeps it, so the
        // new screen and sign-up URL in these arguments are not used.
        showFragment(LoginFragment.TAG, new LoginFragment.Factory().create(screen, presenter.signupUrl()));
    }

    @Override
    public void loadUrl(String str) {
        // Reached from LoginFragment.finishLogin with the sign-up URL, which may be null.
        this.presenter.sendInputToFragment(getSupportFragmentManager(), str);
    }

    @Override
    public void hideLoading() {
        this.loginVisible = false;
    }

    @Override
    public void openLogin(String str) {
        this.presenter.addLoginFragment(getSupportFragmentManager(), str);
    }

    @Override
    public void onLoginSuccess() {
        // Reached from LoginFragment.onLoginSuccess after the fragment has scheduled its
        // refreshes.
        this.presenter.closeLogin();
    }

    @Override
    public void handleBackPress() {
        this.presenter.handleBackPress();
    }

    @Override
    protected int getLayoutResId() {
        return ResourceIds.activityOnboarding;
    }

    @Override
    protected LifecycleDelegate getLifecycleDelegate() {
        return this.presenter;
    }

    @Override
    protected void injectComponent(@NonNull AppComponent appComponent) {
        // Injection must come first, because attachView and the SsoManager lookup use fields that
        // injectOnboarding fills.
        appComponent.injectOnboarding(this);
        this.presenter.attachView(this);
        this.ssoManager.get().getConfig().getActivityHolder().setActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SSO sees the result before the presenter forwards it to the fragments.
        this.ssoManager.get().onActivityResult(requestCode, resultCode, data);
        this.presenter.forwardActivityResult(requestCode, resultCode, data, getSupportFragmentManager());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 4 = sensor orientation, 1 = portrait
        setRequestedOrientation(getResources().getBoolean(IntegerIds.isTablet) ? 4 : 1);
        super.onCreate(savedInstanceState);
        // Only a broadcast with this action finishes the activity; with the not-exported flag,
        // other apps cannot deliver it.
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("FINISH_ONBOARDING_ACTIVITY")) {
                    OnboardingActivity.this.finish();
                }
            }
        };
        this.finishReceiver = broadcastReceiver;
        // 4 = receiver not exported
        registerReceiver(broadcastReceiver, new IntentFilter("FINISH_ONBOARDING_ACTIVITY"), 4);
        // The callback is enabled from the start and bound to this activity's lifecycle, so it
        // replaces the default back handling; finishing happens only through the branches below.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                FragmentManager supportFragmentManager = OnboardingActivity.this.getSupportFragmentManager();
                // In this path: the form is removed if present, otherwise LoginFragment2 gets the
                // press, and with neither present the press is swallowed.
                if (OnboardingActivity.this.loginVisible) {
                    LoginFragment loginFragment = (LoginFragment) supportFragmentManager.findFragmentByTag(LoginFragment.TAG);
                    if (loginFragment != null) {
                        // commit() is asynchronous, so the removal takes effect after this
                        // callback returns.
                        supportFragmentManager.beginTransaction().remove(loginFragment).commit();
                        return;
                    }
                    LoginFragment2 lf2 = (LoginFragment2) supportFragmentManager.findFragmentByTag(LoginFragment2.FRAGMENT_TAG);
                    if (lf2 != null) {
                        lf2.onBackPressed();
                        return;
                    }
                    return;
                }
                // The form's reset step goes back to the form, the sign-up page back in its
                // history, else to the form.
                LoginFragment form = (LoginFragment) supportFragmentManager.findFragmentByTag(LoginFragment.TAG);
                // stepBack is true only when it moved the form back from its reset step; on the
                // form it is false and handling goes on to the page lookup.
                if (form != null && form.stepBack()) {
                    return;
                }
                LoginFragment2 page = (LoginFragment2) supportFragmentManager.findFragmentByTag(LoginFragment2.FRAGMENT_TAG);
                if (page != null) {
                    // A page with history goes back in it; otherwise navigateTo replaces it with
                    // the login form, passing the literal "start_screen" as the screen.
                    if (page.canGoBack()) {
                        page.goBack();
                    } else {
                        navigateTo("start_screen");
                    }
                    return;
                }
                // With no form step to undo and no page, the press ends this activity and the
                // activities below it in the task.
                OnboardingActivity.this.finishAffinity();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in onCreate, so the receiver is not left
        // registered once the activity is destroyed.
        unregisterReceiver(this.finishReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showLoginSuccess() {
        this.loginVisible = true;
    }

    public static void start(Context context) {
        // With the flag below, the activities above an OnboardingActivity that is already in the
        // task are closed rather than a new copy being stacked on top.
        Intent intent = new Intent(context, OnboardingActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP
        intent.setFlags(67108864);
        context.startActivity(intent);
    }
}

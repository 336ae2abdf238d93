package com.lanvonex.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanvonex.android.coremodule.Logger;
import com.lanvonex.core.BaseActivity;
import com.lanvonex.core.R;
import com.lanvonex.core.ResourceIds;
import com.lanvonex.core.ViewIds;
import com.lanvonex.core.component.hub.HubPageProvider;
import com.lanvonex.mobile.components.channel.ChannelFragment;
import com.lanvonex.mobile.components.hub.HubFragment;
import com.lanvonex.mobile.components.login.OnboardingActivity;
import com.lanvonex.mobile.models.DrawerItem;
import com.lanvonex.zsessionmanager.internal.repository.SessionStatus;

import app.di.graph.AppComponent;
import app.drawer.BaseDrawerFragment;
import app.drawer.BaseToolbarFragment;
import app.drawer.NavigationDrawerFragment;
import app.onboarding.OnboardingWebViewFragment;
import io.reactivex.rxjava3.disposables.Disposable;
import schedulers.RxSchedulers;
import session.ZSessionManager;

/**
 * The app's main screen and launcher. While no account is logged in, it starts the login gate
 * (OnboardingActivity) on top of itself, which backs out of the whole task; once logged in it closes
 * the gate (FINISH_ONBOARDING_ACTIVITY broadcast) and shows the highlights hub. Its navigation drawer
 * (NavigationDrawerFragment) opens the hub pages, the channel list and the shop in the main container.
 */
public class MobileActivity extends BaseActivity implements NavigationDrawerFragment.DrawerItemListener,
        BaseDrawerFragment.DrawerListener, BaseToolbarFragment.DismissListener {
    private static final String TAG = "MobileActivity";
    private static final String SCREEN_TAG = "drawer_screen";
    private static final String DRAWER_TAG = "navigation_drawer";

    ZSessionManager sessionManager;
    HubPageProvider hubPageProvider;

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    @Nullable
    private Disposable sessionSubscription;
    /** True from starting the login gate until a logged-in session is seen, so the gate starts once. */
    private boolean gateStarted = false;

    @Override
    protected int getLayoutResId() {
        return ResourceIds.activity_mobile;
    }

    @Override
    protected void injectComponent(@NonNull AppComponent appComponent) {
        appComponent.injectMobile(this);
    }

    @Override
    protected void initViews() {
        drawerLayout = findViewById(ViewIds.drawer);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        FragmentManager fm = getSupportFragmentManager();
        // After a recreation the fragment manager has restored the drawer and the screen already.
        if (fm.findFragmentByTag(DRAWER_TAG) == null) {
            fm.beginTransaction().add(ViewIds.drawerContainer, NavigationDrawerFragment.newInstance(), DRAWER_TAG).commitNow();
        }
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    setEnabled(false);
                    getOnBackPressedDispatcher().onBackPressed();
                    setEnabled(true);
                }
            }
        });
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    protected void onStart() {
        super.onStart();
        onSessionStatus(null);
        sessionSubscription = sessionManager.observeSessionStatus()
                .subscribeOn(RxSchedulers.background())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onSessionStatus, t -> Logger.e(TAG, "Session status failed", t));
    }

    @Override
    protected void onStop() {
        if (sessionSubscription != null) {
            sessionSubscription.dispose();
        }
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    /**
     * Only a logged-in account passes the gate; an anonymous session (loggedIn false) does not.
     */
    private void onSessionStatus(@Nullable SessionStatus status) {
        if (sessionManager.isLoggedIn()) {
            gateStarted = false;
            // Closes the login gate; its receiver is not exported, so the broadcast names this package.
            sendBroadcast(new Intent("FINISH_ONBOARDING_ACTIVITY").setPackage(getPackageName()));
            if (getSupportFragmentManager().findFragmentByTag(SCREEN_TAG) == null) {
                onItemSelected(DrawerItem.HIGHLIGHTS);
            }
        } else if (!gateStarted) {
            gateStarted = true;
            OnboardingActivity.start(this);
        }
    }

    /**
     * Opens the screen of a drawer entry in the main container. The hub pages need a session, which
     * gives their ids.
     */
    @Override
    public void onItemSelected(DrawerItem drawerItem) {
        drawerLayout.closeDrawer(GravityCompat.START);
        BaseDrawerFragment screen;
        switch (drawerItem) {
            case HIGHLIGHTS:
                screen = HubFragment.newInstance(hubPageProvider.createHighlightsHub());
                break;
            case HUBTYPE_RECORDINGS:
                screen = HubFragment.newInstance(hubPageProvider.createRecordingsHub());
                break;
            case VOD:
                screen = HubFragment.newInstance(hubPageProvider.createVodHub());
                break;
            case CHANNELS:
                screen = ChannelFragment.newInstance();
                break;
            case SHOP:
                screen = new OnboardingWebViewFragment();
                break;
            default:
                return;
        }
        commitFragment(getSupportFragmentManager().beginTransaction().replace(ViewIds.mainContainer, screen, SCREEN_TAG));
    }

    /**
     * A drawer screen resumed: the title and the checked drawer entry follow it.
     */
    @Override
    public void onRefresh() {
        Fragment screen = getSupportFragmentManager().findFragmentByTag(SCREEN_TAG);
        Fragment drawer = getSupportFragmentManager().findFragmentByTag(DRAWER_TAG);
        if (!(screen instanceof BaseDrawerFragment)) {
            return;
        }
        BaseDrawerFragment drawerScreen = (BaseDrawerFragment) screen;
        if (drawerScreen.getTitleRes() != 0) {
            setTitle(drawerScreen.getTitleRes());
        }
        if (drawer instanceof NavigationDrawerFragment) {
            ((NavigationDrawerFragment) drawer).setCheckedItem(drawerScreen.getDrawerItem());
        }
    }

    @Override
    public void onDismissed() {
        getSupportFragmentManager().popBackStack();
    }
}

/*
 * Shows the navigation drawer and keeps its menu in step with feature flags, session state and the
 * recording count. onAttach binds the host as the item listener and injects dependencies.
 * onCreateView inflates the drawer and removes the Google TV item when it is unsupported, and
 * onViewCreated attaches the presenter, which sets the header image through setHeaderImage.
 * onStart applies the current session and then subscribes to session status and the recording
 * count, with work on a background scheduler and results on the main thread; onStop disposes both.
 * Item taps are mapped to DrawerItem and passed to the listener.
 */
package app.drawer;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.navigation.NavigationView;
import com.lanvonex.android.coremodule.Logger;
import com.lanvonex.core.BaseActivity;
import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.core.DrawableIds;
import app.featureflags.FeatureFlags;
import com.lanvonex.core.ResourceIds;
import com.lanvonex.core.ViewIds;
import com.lanvonex.core.component.recording.RecordingDataSource;
import com.lanvonex.core.provider.UriBuilderProvider;
import com.lanvonex.core.util.LogoUrlBuilder;
import com.lanvonex.mobile.models.DrawerItem;
import com.lanvonex.zsessionmanager.internal.repository.SessionStatus;
import com.lanvonex.zsessionmanager.model.ZSessionInfo;

import flags.FeatureKeys;
import schedulers.RxSchedulers;
import session.ZSessionManager;
import com.lanvonex.core.AppSettings;
import io.reactivex.rxjava3.disposables.Disposable;

public class NavigationDrawerFragment extends Fragment implements DrawerView {
    private static final String TAG = "n";
    FeatureFlags analytics;
    DrawerPresenter presenter;
    LogoUrlBuilder settings;
    ZSessionManager sessionManager;
    RecordingDataSource recordingManager;
    UriBuilderProvider channelProvider;
    DefaultTenantConfig features;
    AppSettings appComponent;
    private DrawerItemListener drawerListener;
    private NavigationView navigationView;
    private SimpleDraweeView headerImage;
    /**
     * Holds the latest recording count and starts at 0. The recording item shows only while it is
     * 0, so a count of 3 hides it even for an eligible premium user.
     */
    private int currentState = 0;
    @Nullable
    private Disposable sessionSubscription;
    private Disposable recordingSubscription;

    public static NavigationDrawerFragment newInstance() {
        return new NavigationDrawerFragment();
    }

    private void updateSessionInfo(ZSessionInfo sessionInfo) {
        updateMenu(sessionInfo);
    }

    /**
     * Removes the item outright rather than hiding it, so later menu updates cannot bring it back;
     * items that change at runtime go through setMenuItemVisible.
     */
    private void removeMenuItem(Menu menu, boolean displayed, @IdRes int id) {
        if (!displayed) {
            menu.removeItem(id);
        }
    }

    private void setMenuItemVisible(Menu menu, @IdRes int id, boolean visible) {
        // A missing id, such as an item already removed, is silently ignored.
        MenuItem item = menu.findItem(id);
        if (item != null) {
            item.setVisible(visible);
        }
    }

    private void updateMenu(ZSessionInfo sessionInfo) {
        Menu menu = navigationView.getMenu();
        boolean shouldShowEpg = analytics.isFeatureEnabled(FeatureKeys.EPG.INSTANCE, false);
        setMenuItemVisible(menu, ViewIds.menu_epg, shouldShowEpg);
        boolean shouldShowTv = analytics.isFeatureEnabled(FeatureKeys.TV.INSTANCE, false);
        setMenuItemVisible(menu, ViewIds.menu_tv, shouldShowTv);
        updateMenuVisibility(menu, sessionInfo);
        // The header load is skipped when the header view was not found; otherwise the presenter
        // loads it and calls back setHeaderImage.
        if (headerImage == null) {
            return;
        }
        presenter.loadHeaderImage(DrawableIds.header);
    }

    private void updateMenuVisibility(Menu menu, ZSessionInfo sessionInfo) {
        // A user counts as free only when isPremium returns Boolean.FALSE, so a null isPremium or
        // a null session is not treated as free. A null session still hides recording, because
        // isRecordingSupported is then false.
        boolean isFreeUser = sessionInfo != null && Boolean.FALSE.equals(sessionInfo.isPremium());
        boolean isRecordingSupported = sessionInfo != null && sessionInfo.isRecordingEligible();

        setMenuItemVisible(menu, ViewIds.menu_recording, !isFreeUser && isRecordingSupported && currentState == 0);
        boolean isUpsellEnabled = analytics.isFeatureEnabled(FeatureKeys.PVR.INSTANCE, false);
        setMenuItemVisible(menu, ViewIds.menu_upsell_pvr, isUpsellEnabled);
    }

    @Override
    public void setHeaderImage(@NonNull Uri uri) {
        headerImage.setImageURI(uri);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        drawerListener = (DrawerItemListener) context;
        ((BaseActivity) context).getActivityComponent().injectDataSource(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceIds.drawer_layout, container, false);
        navigationView = (NavigationView) view.findViewById(ViewIds.navigation_view);
        // Google TV support is checked once per view creation; when it is false the item is
        // dropped for the life of this menu.
        removeMenuItem(navigationView.getMenu(), features.supportsGoogleTv(), ViewIds.menu_googletv);
        navigationView.setNavigationItemSelectedListener(item -> onDrawerItemSelected(item));
        headerImage = (SimpleDraweeView) navigationView.getHeaderView(0).findViewById(ViewIds.header_image);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        drawerListener = null;
        // Paired with attachView in onViewCreated, so the presenter stops addressing this fragment
        // once it is detached.
        presenter.detachView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The current session is applied at once, so the menu is correct before the first status
        // arrives from the stream.
        updateSessionInfo(sessionManager.getSessionInfo());
        sessionSubscription = sessionManager.observeSessionStatus()
                .subscribeOn(RxSchedulers.background())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(status -> onSessionResult(status), t -> onSessionError(t));

        recordingSubscription = recordingManager.queryCount()
                .subscribeOn(RxSchedulers.background())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(count -> onRecordingCountChanged(count), t -> onRecordingError(t));
    }

    @Override
    public void onStop() {
        super.onStop();
        if (sessionSubscription != null) {
            sessionSubscription.dispose();
        }
        // Both streams are disposed here and recreated on the next onStart, so no callbacks reach
        // the menu while the fragment is stopped.
        recordingSubscription.dispose();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.attachView(this);
    }

    public void setCheckedItem(DrawerItem drawerItem) {
        if (drawerItem == null) {
            return;
        }
        MenuItem item = navigationView.getMenu().findItem(drawerItem.id);
        if (item != null) {
            item.setChecked(true);
        }
    }

    private boolean onDrawerItemSelected(MenuItem item) {
        DrawerItem drawerItem = DrawerItem.find(item.getItemId());
        DrawerItemListener drawerListener = this.drawerListener;

        if (drawerListener != null) {
            drawerListener.onItemSelected(drawerItem);
        }
        // Returning true tells NavigationView the tap was handled, even when no listener is
        // attached.
        return true;
    }

    private void onRecordingCountChanged(Integer count) throws Exception {
        currentState = count;
        // The check re-reads the session from sessionManager instead of using the last streamed
        // status, so count and session are combined fresh.
        updateMenuVisibility(navigationView.getMenu(), sessionManager.getSessionInfo());
    }

    private static void onRecordingError(Throwable throwable) throws Exception {
        // The error is only logged; under RxJava the stream ends after onError, so counts stop
        // updating until the next onStart.
        Logger.e(TAG, "Something went wrong", throwable);
    }

    private void onSessionResult(SessionStatus status) throws Exception {
        ZSessionInfo info = null;
        // Any status other than LoggedIn passes null, which hides the recording item.
        if (status instanceof SessionStatus.LoggedIn) {
            info = ((SessionStatus.LoggedIn) status).getSessionInfo();
        }
        updateSessionInfo(info);
    }

    private static void onSessionError(Throwable throwable) throws Exception {
        Logger.e(TAG, "Something went wrong", throwable);
    }

    public interface DrawerItemListener {
        void onItemSelected(DrawerItem drawerItem);
    }
}

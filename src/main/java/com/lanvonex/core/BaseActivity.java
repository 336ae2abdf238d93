/*
 * Base class for the app's activities. onCreate builds a per-activity Dagger component from the
 * application's component and hands it to injectComponent before super.onCreate. It then sets the
 * layout, runs view setup, registers a receiver for recording-removed broadcasts and reports the
 * screen to the tracker. Subclasses customize behavior through overridable hooks, and each
 * lifecycle callback calls super first and then forwards to the lifecycle delegate when one is
 * returned. The base context is wrapped through the application, which must implement
 * ContextWrapperFactory.
 */
package com.lanvonex.core;

import app.di.graph.AppComponent;
import app.di.graph.ActivityModule;
import app.di.graph.DaggerActivityComponent;
import app.ui.DialogHelper;
import app.ui.LocalBroadcaster;
import app.contextwrap.ContextWrapperFactory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.BaseContextWrappingDelegate;
import androidx.fragment.app.FragmentTransaction;

import com.lanvonex.core.service.retrofit.ApiClient;
import com.lanvonex.core.tracking.TrackingDispatcher;

public abstract class BaseActivity extends AppCompatActivity {
    TrackingDispatcher tracker;
    private AppComponent appComponent;
    ApiClient apiClient;
    DialogHelper dialogHelper;

    LocalBroadcaster localBroadcastRegistrar;
    LocalBroadcaster receiverRegistrar;

    private BroadcastReceiver receiver;

    private final BroadcastReceiver recordingRemovedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onRecordingRemoved();
        }
    };

    private Boolean started = Boolean.FALSE;

    /**
     * Created lazily in getDelegate and reused after that.
     */
    private AppCompatDelegate delegate = null;

    @NonNull
    @Override
    public AppCompatDelegate getDelegate() {
        // Wrapping the default delegate makes AppCompat pass the activity's base context through
        // wrapContext; caching it keeps one delegate for the activity's whole life.
        if (delegate == null) {
            delegate = new BaseContextWrappingDelegate(
                    super.getDelegate(),
                    this::wrapContext);
        }
        return delegate;
    }

    /**
     * Throws ClassCastException if the application class does not implement ContextWrapperFactory;
     * CoreApplication does implement it.
     */
    private Context wrapContext(Context baseContext) {
        // the application wraps the activity's base context
        final ContextWrapperFactory app = (ContextWrapperFactory) baseContext.getApplicationContext();
        return app.wrap(baseContext);
    }

    /**
     * Returns false without committing once the fragment manager has saved state, where commit
     * would throw IllegalStateException. Callers must handle the dropped transaction themselves.
     */
    public boolean commitFragment(FragmentTransaction ft) {
        if (getSupportFragmentManager().isStateSaved()) {
            // stateSaved == true -> after onSaveInstanceState()
            // we return false and do not commit it
            return false;
        }
        ft.commit();
        return true;
    }

    protected abstract void injectComponent(@NonNull AppComponent appComponent);

    protected void initViews() {
    }

    protected IntentFilter createReceiverFilter() {
        return null;
    }

    protected BroadcastReceiver createReceiver() {
        return null;
    }

    /**
     * -1 means the subclass sets no layout here, and onCreate then skips setContentView.
     */
    @LayoutRes
    protected int getLayoutResId() {
        return -1;
    }

    public AppComponent getActivityComponent() {
        return appComponent;
    }

    protected ApiClient getApiClient() {
        return apiClient;
    }

    protected void onRecordingRemoved() {
    }

    protected LifecycleDelegate getLifecycleDelegate() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CoreApplication coreApp = (CoreApplication) getApplication();
        // Injection runs before super.onCreate and before the rest of this method, because
        // injectComponent fills localBroadcastRegistrar and tracker, which are used at the end.
        appComponent = DaggerActivityComponent.builder()
                .appComponent(coreApp.getApplicationComponent())
                .activityModule(new ActivityModule(this))
                .build();
        injectComponent(appComponent);

        super.onCreate(savedInstanceState);

        int layoutResId = getLayoutResId();
        if (layoutResId != -1) {
            setContentView(layoutResId);
        }

        initViews();

        LifecycleDelegate lifecycleDelegate = getLifecycleDelegate();
        if (lifecycleDelegate != null) {
            lifecycleDelegate.onCreate(savedInstanceState);
        }

        // Registered for the whole activity lifetime and unregistered only in onDestroy, so
        // onRecordingRemoved can run while the activity is stopped.
        localBroadcastRegistrar.registerReceiver(recordingRemovedReceiver, new IntentFilter("com.lanvonex.player.action.RECORDING_REMOVED"));
        tracker.dispatchScreen(this, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LifecycleDelegate lifecycleDelegate = getLifecycleDelegate();
        if (lifecycleDelegate != null) {
            lifecycleDelegate.onDestroy();
        }
        localBroadcastRegistrar.unregisterReceiver(recordingRemovedReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LifecycleDelegate lifecycleDelegate = getLifecycleDelegate();
        if (lifecycleDelegate != null) {
            lifecycleDelegate.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LifecycleDelegate lifecycleDelegate = getLifecycleDelegate();
        if (lifecycleDelegate != null) {
            lifecycleDelegate.onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is created anew on each start and registered only when both hooks return
        // non-null; onStop unregisters it.
        receiver = createReceiver();
        IntentFilter filter = createReceiverFilter();
        if (receiver != null && filter != null) {
            receiverRegistrar.registerReceiver(receiver, filter);
        }

        LifecycleDelegate lifecycleDelegate = getLifecycleDelegate();
        if (lifecycleDelegate != null) {
            lifecycleDelegate.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (receiver != null) {
            receiverRegistrar.unregisterReceiver(receiver);
        }
        LifecycleDelegate lifecycleDelegate = getLifecycleDelegate();
        if (lifecycleDelegate != null) {
            lifecycleDelegate.onStop();
        }
    }
}

/*
 * Base of the app's screens: subclasses give a layout and an injection step, and may supply a
 * lifecycle delegate and a broadcast receiver. Injection runs in onAttach before super. Views are
 * inflated and then bound. The delegate, fetched anew in each callback, gets each lifecycle event.
 * On the way up it is called after super, and on the way down before super. A local receiver is
 * registered in onStart and unregistered in onStop, but only when both a filter and a receiver are
 * supplied.
 */
package base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanvonex.core.BaseActivity;
import com.lanvonex.core.LifecycleDelegate;
import com.lanvonex.core.tracking.Tracking;

import di.modules.ScreenInjector;

/**
 * Base of the app's fragments: sets up injection on attach, inflates getLayoutRes, binds the views and
 * forwards the lifecycle to getLifecycleDelegate.
 */
public abstract class FragmentHost extends Fragment {
    /**
     * The receiver registered by the current start, or null, so that onStop knows whether anything
     * needs unregistering.
     */
    private BroadcastReceiver receiver;

    @LayoutRes
    protected abstract int getLayoutRes();

    /** Fills this screen's members from the screen injector, the hosting activity's component. */
    protected abstract void injectDependencies(@NonNull ScreenInjector screenInjector);

    /** Runs on attach, before the fragment is created; a screen that builds its own component overrides it. */
    protected void setupInjection() {
        // The activity must be a BaseActivity; any other host throws ClassCastException on attach.
        injectDependencies(((BaseActivity) requireActivity()).getActivityComponent());
    }

    /**
     * Called from onViewCreated with the inflated layout; by default it binds nothing.
     */
    protected void bindViews(@NonNull View view) {
    }

    @Nullable
    protected LifecycleDelegate getLifecycleDelegate() {
        // Null turns off all lifecycle forwarding.
        return null;
    }

    /** The screen this fragment is tracked as; null: not tracked. */
    @Nullable
    public Tracking.TrackingObject getTrackingObject() {
        return null;
    }

    /** The in-process broadcasts this fragment listens to while started; null: none. */
    @Nullable
    protected IntentFilter createIntentFilter() {
        return null;
    }

    @Nullable
    protected BroadcastReceiver createReceiver() {
        // Asked for only when createIntentFilter returns a filter.
        return null;
    }

    /** Back was pressed while this fragment is shown: true when the fragment handled it. */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach, so the members are set before any later callback
        // of the fragment.
        setupInjection();
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LifecycleDelegate delegate = getLifecycleDelegate();
        if (delegate != null) {
            delegate.onCreate(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = createIntentFilter();
        // With no filter no receiver is made; a filter with a null receiver registers nothing.
        receiver = filter == null ? null : createReceiver();
        if (receiver != null) {
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiver, filter);
        }
        LifecycleDelegate delegate = getLifecycleDelegate();
        if (delegate != null) {
            delegate.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LifecycleDelegate delegate = getLifecycleDelegate();
        if (delegate != null) {
            delegate.onResume();
        }
    }

    @Override
    public void onPause() {
        // Teardown calls the delegate before super, the reverse of setup, where super runs first.
        LifecycleDelegate delegate = getLifecycleDelegate();
        if (delegate != null) {
            delegate.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver);
            // Cleared so that a stop not preceded by a registering start does not unregister
            // again.
            receiver = null;
        }
        LifecycleDelegate delegate = getLifecycleDelegate();
        if (delegate != null) {
            delegate.onStop();
        }
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The delegate writes into the same bundle after the fragment's own state.
        LifecycleDelegate delegate = getLifecycleDelegate();
        if (delegate != null) {
            delegate.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        LifecycleDelegate delegate = getLifecycleDelegate();
        if (delegate != null) {
            delegate.onDestroyView();
            // detachView follows onDestroyView, so the delegate releases its view while the
            // fragment's view still exists.
            delegate.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        LifecycleDelegate delegate = getLifecycleDelegate();
        if (delegate != null) {
            // The delegate finishes before super.onDestroy.
            delegate.onDestroy();
        }
        super.onDestroy();
    }
}

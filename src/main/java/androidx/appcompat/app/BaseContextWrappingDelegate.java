/*
 * Wraps another AppCompatDelegate so that an activity can change the Context it runs in while
 * keeping AppCompat's own behaviour. Its only work of its own is in attachBaseContext2, where the
 * context passes first through the base class, then through the wrapped delegate, then through the
 * wrapper function. The overrides after it pass their arguments and results unchanged to the
 * wrapped delegate. Its only state is the two final fields set in the constructor, so nothing it
 * holds changes across the activity's lifecycle.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;

import kotlin.jvm.functions.Function1;

/**
 * An activity's AppCompatDelegate that hands every call to the delegate AppCompat made, and passes
 * the base context that it attaches through the given wrapper (BaseActivity asks the application).
 * A wrapper that answers null leaves the context as it is. In this package because AppCompatDelegate
 * can only be extended from here.
 */
public class BaseContextWrappingDelegate extends AppCompatDelegate {
    /**
     * The delegate that AppCompat built for the activity; the lifecycle, view, menu, action-bar
     * and night-mode calls below all go to it, so it must already exist when this object is built.
     */
    private final AppCompatDelegate superDelegate;
    /**
     * Maps the attached context to the one the activity should use; a null result counts as no
     * change.
     */
    private final Function1<Context, Context> wrapper;

    /**
     * Both arguments are kept as given, and nothing is called on them until the activity attaches
     * its base context.
     */
    public BaseContextWrappingDelegate(@NonNull AppCompatDelegate superDelegate, @NonNull Function1<Context, Context> wrapper) {
        this.superDelegate = superDelegate;
        this.wrapper = wrapper;
    }

    /**
     * The base class's attachBaseContext2 runs first and its result goes to the wrapped delegate,
     * so AppCompat's own adjustments are already in place when the wrapper sees the context. If
     * the wrapper answers null, the attached context is returned, so the activity never gets null.
     */
    @NonNull
    @Override
    public Context attachBaseContext2(@NonNull Context context) {
        Context attached = superDelegate.attachBaseContext2(super.attachBaseContext2(context));
        Context wrapped = wrapper.invoke(attached);
        return wrapped != null ? wrapped : attached;
    }

    @Override
    public void setTheme(int themeResId) {
        superDelegate.setTheme(themeResId);
    }

    @Override
    public int getLocalNightMode() {
        return superDelegate.getLocalNightMode();
    }

    @Nullable
    @Override
    public ActionBar getSupportActionBar() {
        return superDelegate.getSupportActionBar();
    }

    @Override
    public void setSupportActionBar(@Nullable Toolbar toolbar) {
        superDelegate.setSupportActionBar(toolbar);
    }

    @Override
    public MenuInflater getMenuInflater() {
        return superDelegate.getMenuInflater();
    }

    /**
     * Lifecycle calls are passed on in the order the activity makes them; the wrapped delegate
     * keeps its own state, so dropping one here would leave that state out of step with the
     * activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        superDelegate.onCreate(savedInstanceState);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        superDelegate.onPostCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        superDelegate.onConfigurationChanged(newConfig);
    }

    @Override
    public void onStart() {
        superDelegate.onStart();
    }

    @Override
    public void onStop() {
        superDelegate.onStop();
    }

    @Override
    public void onPostResume() {
        superDelegate.onPostResume();
    }

    /**
     * Views are looked up in the content that the wrapped delegate set up, because the
     * setContentView overloads below also go to it.
     */
    @Nullable
    @Override
    public <T extends View> T findViewById(int id) {
        return superDelegate.findViewById(id);
    }

    @Override
    public void setContentView(View v) {
        superDelegate.setContentView(v);
    }

    @Override
    public void setContentView(int resId) {
        superDelegate.setContentView(resId);
    }

    @Override
    public void setContentView(View v, ViewGroup.LayoutParams lp) {
        superDelegate.setContentView(v, lp);
    }

    @Override
    public void addContentView(View v, ViewGroup.LayoutParams lp) {
        superDelegate.addContentView(v, lp);
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        superDelegate.setTitle(title);
    }

    @Override
    public void invalidateOptionsMenu() {
        superDelegate.invalidateOptionsMenu();
    }

    @Override
    public void onDestroy() {
        superDelegate.onDestroy();
    }

    @Nullable
    @Override
    public ActionBarDrawerToggle.Delegate getDrawerToggleDelegate() {
        return superDelegate.getDrawerToggleDelegate();
    }

    @Override
    public boolean requestWindowFeature(int featureId) {
        return superDelegate.requestWindowFeature(featureId);
    }

    @Override
    public boolean hasWindowFeature(int featureId) {
        return superDelegate.hasWindowFeature(featureId);
    }

    @Nullable
    @Override
    public ActionMode startSupportActionMode(@NonNull ActionMode.Callback callback) {
        return superDelegate.startSupportActionMode(callback);
    }

    @Override
    public void installViewFactory() {
        superDelegate.installViewFactory();
    }

    /**
     * Inflated views come from the wrapped delegate's view factory, the one installViewFactory
     * above installs.
     */
    @Override
    public View createView(@Nullable View parent, String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        return superDelegate.createView(parent, name, context, attrs);
    }

    @Override
    public void setHandleNativeActionModesEnabled(boolean enabled) {
        superDelegate.setHandleNativeActionModesEnabled(enabled);
    }

    @Override
    public boolean isHandleNativeActionModesEnabled() {
        return superDelegate.isHandleNativeActionModesEnabled();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        superDelegate.onSaveInstanceState(outState);
    }

    /**
     * Night-mode calls go to the wrapped delegate too, so the mode set through setLocalNightMode
     * is the one that getLocalNightMode reads back.
     */
    @Override
    public boolean applyDayNight() {
        return superDelegate.applyDayNight();
    }

    @Override
    public void setLocalNightMode(int mode) {
        superDelegate.setLocalNightMode(mode);
    }
}

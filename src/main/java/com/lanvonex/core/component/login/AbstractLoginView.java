package com.lanvonex.core.component.login;

import android.view.View;

import androidx.annotation.Nullable;

import app.ui.ResourceStrings;

/**
 * One step of the login screen (log in, in progress, forgot password). The step's views sit in the
 * login layout under the container whose id getLayoutId() returns; show() and hide() switch that
 * container.
 */
public abstract class AbstractLoginView<P> {

    /** Title of steps that have none of their own (0: the host keeps its title). */
    public static final int TITLE_RES_ID = 0;

    public enum LoginState {
        LOGIN,
        IN_PROGRESS,
        FORGOT_PASSWORD
    }

    protected final P presenter;
    protected final ResourceStrings resources;
    @Nullable
    private View stepView;

    protected AbstractLoginView(P presenter, ResourceStrings resources) {
        this.presenter = presenter;
        this.resources = resources;
    }

    public P getPresenter() {
        return presenter;
    }

    /** Id of the container view of this step in the login layout. */
    protected abstract int getLayoutId();

    protected abstract int getTitleResId();

    public abstract boolean isLoginMode();

    public abstract LoginState getState();

    /** True when this step handles back itself (the login screen then keeps the back press). */
    public abstract boolean hasListener();

    public int getTitle() {
        return getTitleResId();
    }

    public void onViewCreated(View view) {
        stepView = view.findViewById(getLayoutId());
    }

    public void onDestroyView() {
        stepView = null;
    }

    public void show() {
        if (stepView != null) {
            stepView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (stepView != null) {
            stepView.setVisibility(View.GONE);
        }
    }
}

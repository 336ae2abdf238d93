/*
 * Progress-state login view: it uses the progress layout and the shared default title, reports
 * IN_PROGRESS and non-login mode, and passes no presenter to the superclass.
 */
package com.lanvonex.core.component.login;

import app.ui.ResourceStrings;

import com.lanvonex.core.ViewIds;

public class ProgressLoginView extends AbstractLoginView {

    public ProgressLoginView(ResourceStrings resourceStrings) {
        super(null, resourceStrings);
    }

    @Override
    public boolean isLoginMode() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return ViewIds.progressLayout;
    }

    @Override
    protected int getTitleResId() {
        return AbstractLoginView.TITLE_RES_ID;
    }

    @Override
    public LoginState getState() {
        return LoginState.IN_PROGRESS;
    }

    @Override
    public boolean hasListener() {
        // Fixed true here, whereas LoginView's answer depends on its listener.
        return true;
    }
}

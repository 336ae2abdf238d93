/*
 * Channel list screen created by newInstance, with its dependencies supplied through
 * ScreenInjector.injectChannelList; it reports layout id 0 to its ForgotPasswordStepView base.
 */
package com.lanvonex.mobile.components.channel.list;

import androidx.annotation.NonNull;

import di.modules.ScreenInjector;

public class ChannelListFragment extends ForgotPasswordStepView {

    public static ChannelListFragment newInstance() {
        return new ChannelListFragment();
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void injectDependencies(@NonNull ScreenInjector screenInjector) {
        screenInjector.injectChannelList(this);
    }
}

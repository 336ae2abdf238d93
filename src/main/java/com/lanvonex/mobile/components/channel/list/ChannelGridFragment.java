package com.lanvonex.mobile.components.channel.list;

import androidx.annotation.NonNull;

import di.modules.ScreenInjector;

/**
 * The favourites page of the channels screen: only the user's favourite channels, in one group.
 */
public class ChannelGridFragment extends ForgotPasswordStepView {

    public static ChannelGridFragment newInstance() {
        return new ChannelGridFragment();
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected boolean isFavoritesPage() {
        return true;
    }

    @Override
    protected void injectDependencies(@NonNull ScreenInjector screenInjector) {
        screenInjector.injectChannelGrid(this);
    }
}

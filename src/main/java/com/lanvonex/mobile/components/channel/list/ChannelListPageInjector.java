/*
 * Assigns collaborators to the fields of an already built channel list page, one static setter per
 * field, so the page gets them after construction rather than through its constructor.
 */
package com.lanvonex.mobile.components.channel.list;

import com.lanvonex.core.service.ZapiService;

import app.ui.ResourceStrings;
import viewholder.ChannelViewHolderFactory;

/**
 * Static setters for the package-private fields of a channel list page (both pages).
 */
public final class ChannelListPageInjector {
    /**
     * A later call overwrites an earlier presenter; the setter does not detach the old one.
     */
    public static void injectPresenter(ForgotPasswordStepView instance, ChannelListPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectHolderFactory(ForgotPasswordStepView instance, ChannelViewHolderFactory holderFactory) {
        instance.holderFactory = holderFactory;
    }

    public static void injectFavoritesSaver(ForgotPasswordStepView instance, ZapiService.FavoritesSaver favoritesSaver) {
        instance.favoritesSaver = favoritesSaver;
    }

    public static void injectResourceStrings(ForgotPasswordStepView instance, ResourceStrings resourceStrings) {
        instance.resourceStrings = resourceStrings;
    }
}

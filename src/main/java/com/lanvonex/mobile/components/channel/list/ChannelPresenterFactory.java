/*
 * Lets code outside the package build a ChannelPresenter by passing the arguments to its
 * package-private constructor in the same order. Each call activates the given row controller,
 * because the constructor calls setActive(true).
 */
package com.lanvonex.mobile.components.channel.list;

import session.ZSessionManager;

import recording.AppModule;
import app.ui.ResourceStrings;

import com.lanvonex.core.component.channel.ChannelLogoUrlBuilder;
import com.lanvonex.core.util.ProgramInfoHelper;

import channel.ChannelField;

public final class ChannelPresenterFactory {
    public static ChannelPresenter create(final ZSessionManager sessionManager, final ResourceStrings resources,
                                          final AppModule rowController, final ProgramInfoHelper metadataHelper,
                                          final ChannelLogoUrlBuilder logoUrlProvider,
                                          final ChannelField programHelper) {
        return new ChannelPresenter(sessionManager, resources, rowController, metadataHelper, logoUrlProvider, programHelper);
    }
}

/*
 * Dagger factory that asks ChannelModule for a ChannelsUpdateTrigger on every get() call and
 * rejects a null result.
 */
package com.lanvonex.mobile.components.channel;

import com.lanvonex.core.component.channel.ChannelsUpdateTrigger;

public final class ChannelsUpdateTriggerFactory implements dagger.internal.Factory<ChannelsUpdateTrigger> {
    private final ChannelModule module;

    public ChannelsUpdateTriggerFactory(ChannelModule module) {
        this.module = module;
    }

    @Override
    public ChannelsUpdateTrigger get() {
        return provideChannelsUpdateTrigger(module);
    }

    public static ChannelsUpdateTrigger provideChannelsUpdateTrigger(ChannelModule instance) {
        // checkNotNullFromProvides throws NullPointerException when the module method returns
        // null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideChannelsUpdateTrigger());
    }
}

package com.lanvonex.mobile.components.channel;

import com.lanvonex.core.component.channel.ChannelsUpdateTrigger;

public final class ChannelsUpdateTriggerFactory implements dagger.internal.Factory<ChannelsUpdateTrigger> {
    /**
     * Delegates to provideChannelsUpdateTrigger on the given ChannelModule.
     */
    public static ChannelsUpdateTrigger provideChannelsUpdateTrigger(ChannelModule instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideChannelsUpdateTrigger());
    }
}

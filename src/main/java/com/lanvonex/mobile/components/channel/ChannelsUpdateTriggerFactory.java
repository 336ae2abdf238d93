package com.lanvonex.mobile.components.channel;

import com.lanvonex.core.component.channel.ChannelsUpdateTrigger;

public final class ChannelsUpdateTriggerFactory implements N9.e<ChannelsUpdateTrigger> {
    /**
     * Delegates to provideChannelsUpdateTrigger on the given ChannelModule.
     */
    public static ChannelsUpdateTrigger provideChannelsUpdateTrigger(ChannelModule instance) {
        return N9.h_2.e(instance.provideChannelsUpdateTrigger());
    }
}

package com.lanvonex.mobile.components.channel;

import com.lanvonex.android.coremodule.WorkManagerProvider;
import com.lanvonex.core.component.channel.ChannelsUpdateScheduler;
import com.lanvonex.core.component.channel.ChannelsUpdateTrigger;

/**
 * Provides the channel screens' update trigger: the scheduler of the channels update work.
 */
public class ChannelModule {
    private final WorkManagerProvider workManagerProvider;

    public ChannelModule(WorkManagerProvider workManagerProvider) {
        this.workManagerProvider = workManagerProvider;
    }

    ChannelsUpdateTrigger provideChannelsUpdateTrigger() {
        return new ChannelsUpdateScheduler(workManagerProvider);
    }
}

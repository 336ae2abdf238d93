package com.lanvonex.mobile.components.channel.list;

import com.lanvonex.core.model.ProgramInfo;

import channel.ChannelData;

/**
 * A page of the channels screen (the channel list or the favorites grid).
 */
public interface ChannelListView {

    void scrollToTop(boolean smooth);

    /**
     * The channels screen that holds the page: it refreshes the channels on the page's request.
     */
    interface Host {
        void refreshChannels();
    }

    /**
     * The activity around the channels screen: it plays a picked channel, opens a picked program and
     * hides the tabs while the player is maximised.
     */
    interface Listener {
        void setTabsHidden(boolean hidden);

        boolean isFullscreen();

        void onChannelSelected(ChannelData channelData);

        void onProgramSelected(ProgramInfo programInfo);
    }
}

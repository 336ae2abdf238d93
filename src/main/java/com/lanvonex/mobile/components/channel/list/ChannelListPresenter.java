package com.lanvonex.mobile.components.channel.list;

import java.util.List;

import app.channel.group.ChannelItemGroup;
import channel.ChannelData;

/**
 * Loads the channels with their current programs for a channel list page, grouped and filtered.
 */
public interface ChannelListPresenter {

    void attachView(View view, boolean favoritesOnly);

    void detachView();

    void filter(String query);

    void onChannelSelected(ChannelData channelData);

    interface View {
        void showGroups(List<ChannelItemGroup> groups);

        void setSelectedChannel(String cid);
    }
}

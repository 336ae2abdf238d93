/*
 * Builds the channel list presenter by passing all five dependencies unchanged to
 * ServiceModule.createChannelListPresenter. Dagger's checkNotNullFromProvides then turns a null
 * result into a NullPointerException.
 */
package di.modules;

import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.mobile.components.channel.list.ChannelListPresenter;

import connectivity.CacheWarmer;

import channel.ChannelField;

import channellist.ChannelListRepository;
import channellist.ChannelListState;

public final class ChannelListPresenterProvider {
    /**
     * Holds no state. Each call yields whatever the module returns, which is a new
     * ChannelListPresenterImpl.
     */
    public static ChannelListPresenter provide(ServiceModule module, ChannelListRepository repository, CacheWarmer cacheWarmer, EpgRepository epgRepository, ChannelListState state, ChannelField channelDataSource) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createChannelListPresenter(repository, cacheWarmer, epgRepository, state, channelDataSource));
    }
}

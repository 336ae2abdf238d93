/*
 * Factory methods that the static provider classes in this package call, turning the arguments
 * they receive into concrete implementations. ChannelListPresenter becomes
 * ChannelListPresenterImpl, IabNotifier becomes IabNotifierImpl, and IabStore becomes
 * VariantHolder, each built with new on every call. IabExecutor is left to IabExecutor.Factory.
 * The methods are package-private, so only code in di.modules can reach them.
 */
package di.modules;

import android.app.Application;

import androidx.fragment.app.Fragment;

import com.lanvonex.android.iab.lanvonex.common.notifier.IabNotifier;
import com.lanvonex.android.iab.lanvonex.mobile.executor.IabExecutor;
import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.android.coremodule.util.AndroidOsProvider;
import com.lanvonex.mobile.components.channel.list.ChannelListPresenter;
import com.lanvonex.mobile.components.channel.list.ChannelListPresenterImpl;

import connectivity.CacheWarmer;

import store.IabStore;

import channel.ChannelField;

import channellist.ChannelListRepository;
import channellist.ChannelListState;

import notifier.IabNotifierImpl;

import app.variant.VariantHolder;

public class ServiceModule {
    public ServiceModule(Fragment fragment) {

    }

    /**
     * Creates the presenter for the channel list.
     */
    ChannelListPresenter createChannelListPresenter(ChannelListRepository repository, CacheWarmer cacheWarmer, EpgRepository epgRepository, ChannelListState state, ChannelField channelDataSource) {
        // No caching happens here: each call yields a distinct presenter, so sharing one is up to
        // whoever calls this.
        return new ChannelListPresenterImpl(repository, cacheWarmer, epgRepository, state, channelDataSource);
    }

    IabExecutor createIabExecutor(final Application application, final IabStore iabStore, final IabNotifier iabNotifier) {
        return IabExecutor.Factory.create(application, iabStore, iabNotifier);
    }

    IabNotifier createIabNotifier(AndroidOsProvider coreUtil, SessionService sessionService) {
        return new IabNotifierImpl(coreUtil, sessionService);
    }

    IabStore createIabStore(DefaultTenantConfig defaultTenantConfig) {
        // The store handed out is a VariantHolder wrapping the tenant config.
        return new VariantHolder(defaultTenantConfig);
    }
}

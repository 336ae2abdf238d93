/*
 * Builds the use cases that the two channel workers need and hands them to each worker through
 * that worker's injector. The builder must receive both the application component and a context
 * module before build() succeeds. Every inject call creates new use cases, and each use case gets
 * its own ChannelProviderWrapper over the module's context. The status service and session manager
 * are taken from the application component and checked for null at that moment.
 */
package di;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanvonex.core.component.channel.ChannelProviderWrapper;
import com.lanvonex.core.component.channel.ChannelsUpdateUseCase;
import com.lanvonex.core.component.channel.ChannelsUpdateWorker;
import com.lanvonex.core.component.channel.ChannelsUpdateWorkerInjector;
import com.lanvonex.core.component.channel.FavoritesUpdateUseCase;
import com.lanvonex.core.component.channel.FavoritesUpdateWorker;
import com.lanvonex.core.component.channel.FavoritesUpdateWorkerInjector;
import com.lanvonex.core.dagger.application.AppComponent;

import dagger.internal.Preconditions;

/**
 * Builds the channel workers' use cases over the application component and the worker's context
 * (written by hand as Dagger would generate it).
 */
public final class DaggerChannelSchedulerComponent {
    /**
     * Both are set once by the builder and read again each time a use case is built.
     */
    private final AppComponent appComponent;
    private final ContextModule contextModule;

    private DaggerChannelSchedulerComponent(AppComponent appComponent, ContextModule contextModule) {
        this.appComponent = appComponent;
        this.contextModule = contextModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns a new wrapper on every call, so the two use cases built for one worker do not share
     * a wrapper.
     */
    private ChannelProviderWrapper channelProviderWrapper() {
        return new ChannelProviderWrapper(contextModule.provideContext());
    }

    /**
     * Every dependency taken from the application component is checked for null, so a null fails
     * here with an exception rather than later inside the use case.
     */
    private ChannelsUpdateUseCase channelsUpdateUseCase() {
        return new ChannelsUpdateUseCase(channelProviderWrapper(),
                Preconditions.checkNotNullFromComponent(appComponent.getStatusService()),
                Preconditions.checkNotNullFromComponent(appComponent.getSessionManager()));
    }

    /**
     * The broadcast manager is looked up for the module's context. The channel wrapper passed here
     * is a new one, separate from the one given to channelsUpdateUseCase.
     */
    private FavoritesUpdateUseCase favoritesUpdateUseCase() {
        return new FavoritesUpdateUseCase(Preconditions.checkNotNullFromComponent(appComponent.getStatusService()),
                channelProviderWrapper(), LocalBroadcastManager.getInstance(contextModule.provideContext()));
    }

    /**
     * The channels worker receives both use cases: the channels update as its repository and the
     * favorites update as its updater.
     */
    public void inject(ChannelsUpdateWorker worker) {
        ChannelsUpdateWorkerInjector.injectRepository(worker, channelsUpdateUseCase());
        ChannelsUpdateWorkerInjector.injectUpdater(worker, favoritesUpdateUseCase());
    }

    /**
     * The favorites worker receives only the favorites update, and it is a separate instance from
     * any channels worker's.
     */
    public void inject(FavoritesUpdateWorker worker) {
        FavoritesUpdateWorkerInjector.injectUpdater(worker, favoritesUpdateUseCase());
    }

    public static final class Builder {
        private AppComponent appComponent;
        private ContextModule contextModule;

        /**
         * A null is rejected here, at the call, instead of surfacing later in build().
         */
        public Builder dependencies(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder contextModule(ContextModule contextModule) {
            this.contextModule = Preconditions.checkNotNull(contextModule);
            return this;
        }

        /**
         * Throws when either dependency was never set. The builder keeps its values, so calling
         * build() again makes another component over the same dependencies.
         */
        public DaggerChannelSchedulerComponent build() {
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(contextModule, ContextModule.class);
            return new DaggerChannelSchedulerComponent(appComponent, contextModule);
        }
    }
}

/*
 * Builds WatchIntentParamsValidator objects for Dagger from four providers: a ChannelDataSource, a
 * ProgramInfoHelper, a CacheWarmer and a ChannelField. The providers are kept in final fields and
 * read only inside get(), which passes the four values, in constructor order, to newInstance().
 */
package com.lanvonex.core.model.watchintent;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.lanvonex.core.util.ProgramInfoHelper;

import connectivity.CacheWarmer;

import channel.ChannelDataSource;
import channel.ChannelField;

public final class WatchIntentParamsValidator_Factory implements Factory<WatchIntentParamsValidator> {
    private final Provider<ChannelDataSource> channelsDataSourceProvider;

    private final Provider<ProgramInfoHelper> programInfoHelperProvider;

    /**
     * Supplies the CacheWarmer that the validator receives as its connectivity argument.
     */
    private final Provider<CacheWarmer> connectivityProvider;

    private final Provider<ChannelField> channelFieldProvider;

    /**
     * Stores the providers without checking them; a null provider only shows up later, as a
     * NullPointerException when get() calls it.
     */
    public WatchIntentParamsValidator_Factory(Provider<ChannelDataSource> channelsDataSourceProvider, Provider<ProgramInfoHelper> programInfoHelperProvider, Provider<CacheWarmer> connectivityProvider, Provider<ChannelField> channelFieldProvider) {
        this.channelsDataSourceProvider = channelsDataSourceProvider;
        this.programInfoHelperProvider = programInfoHelperProvider;
        this.connectivityProvider = connectivityProvider;
        this.channelFieldProvider = channelFieldProvider;
    }

    @Override
    public WatchIntentParamsValidator get() {
        // Each call fetches all four dependencies and returns a new validator; a provider that
        // throws stops the call before the later providers are asked.
        return newInstance(channelsDataSourceProvider.get(), programInfoHelperProvider.get(), connectivityProvider.get(), channelFieldProvider.get());
    }

    public static WatchIntentParamsValidator_Factory create(Provider<ChannelDataSource> channelsDataSourceProvider, Provider<ProgramInfoHelper> programInfoHelperProvider, Provider<CacheWarmer> connectivityProvider, Provider<ChannelField> channelFieldProvider) {
        return new WatchIntentParamsValidator_Factory(channelsDataSourceProvider, programInfoHelperProvider, connectivityProvider, channelFieldProvider);
    }

    /**
     * Lets callers build a validator directly from ready dependencies, skipping the providers; the
     * argument order matches the validator's constructor.
     */
    public static WatchIntentParamsValidator newInstance(ChannelDataSource channelsDataSource, ProgramInfoHelper programInfoHelper, CacheWarmer connectivity, ChannelField channelField) {
        return new WatchIntentParamsValidator(channelsDataSource, programInfoHelper, connectivity, channelField);
    }
}

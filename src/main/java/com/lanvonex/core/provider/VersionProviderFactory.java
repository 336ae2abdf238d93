/*
 * Dagger factory that resolves the DefaultTenantConfig provider on each get call and returns a new
 * VersionProvider. Each instance therefore keeps its own cached version string. It reaches the
 * package-private constructor because it sits in the same package.
 */
package com.lanvonex.core.provider;

import com.lanvonex.core.DefaultTenantConfig;

public final class VersionProviderFactory implements dagger.internal.Factory<VersionProvider> {
    private final javax.inject.Provider<DefaultTenantConfig> settingsProvider;

    public VersionProviderFactory(javax.inject.Provider<DefaultTenantConfig> settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    public static VersionProviderFactory create(javax.inject.Provider<DefaultTenantConfig> settingsProvider) {
        return new VersionProviderFactory(settingsProvider);
    }

    public static VersionProvider newInstance(DefaultTenantConfig settings) {
        return new VersionProvider(settings);
    }

    @Override
    public VersionProvider get() {
        return newInstance(this.settingsProvider.get());
    }
}

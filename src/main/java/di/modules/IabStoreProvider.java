/*
 * Supplies the IabStore, which ServiceModule builds as a VariantHolder around the tenant config,
 * and null-checks it.
 */
package di.modules;

import com.lanvonex.core.DefaultTenantConfig;

import store.IabStore;

public final class IabStoreProvider {
    public static IabStore provide(ServiceModule module, DefaultTenantConfig defaultTenantConfig) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createIabStore(defaultTenantConfig));
    }
}

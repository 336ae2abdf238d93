package di.modules;

import com.lanvonex.core.DefaultTenantConfig;

import iab.IabStore;

public final class IabStoreProvider implements N9.e<IabStore> {
    public static IabStore provide(ServiceModule module, DefaultTenantConfig defaultTenantConfig) {
        // Returns a new VariantHolder per call, built from the tenant config.
        return N9.h_2.e(module.createIabStore(defaultTenantConfig));
    }
}

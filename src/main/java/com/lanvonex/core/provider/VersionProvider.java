/*
 * Builds a version string once and caches it. The string is a fixed base with "PO" appended when
 * the tenant config reports premium enabled.
 */
package com.lanvonex.core.provider;

import com.lanvonex.core.DefaultTenantConfig;

public class VersionProvider {
    private String version;
    private final DefaultTenantConfig settings;

    VersionProvider(DefaultTenantConfig settings) {
        this.settings = settings;
    }

    /**
     * The premium flag is read only on the first call. Later changes to the setting do not alter
     * the cached string.
     */
    public String getVersion() {
        if (version != null) {
            return version;
        }

        boolean isPremiumOnly = settings.isPremiumEnabled();

        version = "1.1.1";

        if (isPremiumOnly) {
            version += "PO";
        }

        return version;
    }
}

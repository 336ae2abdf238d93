package com.lanvonex.core

import tenants.TenantsPrefs

/**
 * Adds nothing, so it behaves exactly like TenantConfig.
 */
class DefaultTenantConfig(appPrefs: AppSettings, tenantsPrefs: TenantsPrefs) :
    TenantConfig(appPrefs, tenantsPrefs)

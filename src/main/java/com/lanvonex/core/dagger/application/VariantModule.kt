/*
 * Builds the tenant config from app and tenant prefs and, when it carries a devSettingsOverride,
 * applies that override to dev settings before returning it.
 */
package com.lanvonex.core.dagger.application

import com.lanvonex.core.AppSettings
import com.lanvonex.core.DefaultTenantConfig
import analytics.AnalyticsSink
import tenants.TenantsPrefs

class VariantModule {

    fun createVariant(appPrefs: AppSettings, tenantsPrefs: TenantsPrefs, devSettingsHelper: AnalyticsSink): DefaultTenantConfig =
        DefaultTenantConfig(appPrefs, tenantsPrefs).also {
            it.devSettingsOverride?.let {
                devSettingsHelper.applyDevSettingsOverride(it)
            }
        }
}

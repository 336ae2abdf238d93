package com.lanvonex.core

import tenants.TenantsPrefs

/**
 * TenantConfig plus the player's resource switches.
 */
class DefaultTenantConfig(appPrefs: AppSettings, tenantsPrefs: TenantsPrefs) :
    TenantConfig(appPrefs, tenantsPrefs) {

    /** Bool resource: true turns the player's swipe and pinch gestures off. */
    val disablePlayerGestures: Int get() = BoolIds.disablePlayerGestures
}

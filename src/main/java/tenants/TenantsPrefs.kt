package tenants

import android.content.SharedPreferences

/**
 * Holds the tenant configuration JSON that TenantConfig parses.
 */
class TenantsPrefs(private val prefs: SharedPreferences) {
    fun getTenantsJson(): String? = prefs.getString(KEY_TENANTS_JSON, null)

    private companion object {
        const val KEY_TENANTS_JSON = "tenants_json"
    }
}

package tenants

import android.content.Context
import android.content.SharedPreferences
import com.lanvonex.core.R

/**
 * Holds the tenant configuration JSON that TenantConfig parses. Until one is stored, the tenant config
 * shipped with the app (res/raw/tenant_config.json) applies; where the "zapi.url" setting points the API
 * elsewhere (see ZapiUrlProvider), its web pages are taken from there too, under "web/".
 */
class TenantsPrefs(private val prefs: SharedPreferences, private val context: Context) {
    fun getTenantsJson(): String? = prefs.getString(KEY_TENANTS_JSON, null) ?: shippedJson()

    private fun shippedJson(): String {
        val json = context.resources.openRawResource(R.raw.tenant_config).bufferedReader().use { it.readText() }
        val apiUrl = System.getProperty("zapi.url") ?: return json
        return json.replace(SHIPPED_WEB_BASE_URL, apiUrl.trimEnd('/') + "/web/")
    }

    private companion object {
        const val KEY_TENANTS_JSON = "tenants_json"
        const val SHIPPED_WEB_BASE_URL = "https://www.tvservice.example/"
    }
}

/*
 * Backs the KeyValueStore cache with a private SharedPreferences file named flagcache.prefs.
 */
package featureflags

import android.annotation.SuppressLint
import android.content.Context

class SharedPreferencesStore(context: Context) : KeyValueStore {
    private val preferences = context.getSharedPreferences("flagcache.prefs", Context.MODE_PRIVATE)

    @SuppressLint("CommitPrefEdits")
    override fun put(key: String, value: String) {
        // apply writes asynchronously, so put returns before the value reaches disk.
        preferences.edit().putString(key, value).apply()
    }

    override fun getString(key: String, default: String?): String? {
        return preferences.getString(key, default)
    }
}

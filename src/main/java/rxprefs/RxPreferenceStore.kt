/*
 * Turns SharedPreferences key changes into Rx streams: one listener-backed stream of changed keys
 * feeds every Preference, which filters for its own key and re-reads the stored value.
 */
package rxprefs

import android.content.SharedPreferences
import io.reactivex.rxjava3.core.Observable

/**
 * Observable view of SharedPreferences: a preference emits its current value, then again after
 * each change of its key.
 */
class RxPreferenceStore private constructor(private val prefs: SharedPreferences) {
    /**
     * share() keeps a single listener registered while any subscriber exists; the last dispose
     * unregisters it through setCancellable.
     */
    private val keyChanges: Observable<String> = Observable.create<String> { emitter ->
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key -> if (key != null) emitter.onNext(key) }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        emitter.setCancellable { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }.share()

    fun getBoolean(key: String, defaultValue: Boolean) = Preference(key) { prefs.getBoolean(key, defaultValue) }

    fun getInteger(key: String, defaultValue: Int) = Preference(key) { prefs.getInt(key, defaultValue) }

    inner class Preference<T : Any>(private val key: String, private val read: () -> T) {
        /**
         * The seeded key makes read() run once at subscription, before any change.
         */
        fun asObservable(): Observable<T> = keyChanges.filter { it == key }.startWithItem(key).map { read() }
    }

    companion object {
        @JvmStatic
        fun create(prefs: SharedPreferences) = RxPreferenceStore(prefs)
    }
}

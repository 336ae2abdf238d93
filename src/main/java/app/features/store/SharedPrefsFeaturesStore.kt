/*
 * Keeps CMS feature flags in memory and mirrors them as JSON in a KeyValueStore under one key,
 * loading them once at construction.
 */
package app.features.store

import app.featureflag.CmsFeatureFlagResponse.CmsFeatureFlag
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import featureflags.FeatureFlagKey
import featureflags.KeyValueStore

internal class SharedPrefsFeaturesStore(
  private val gson: Gson,
  private val keyValueStorage: KeyValueStore,
  private val flagsStorageKey: FeatureFlagKey,
) : FeaturesStore {

  private var featuresList: List<CmsFeatureFlag> = emptyList()

  /**
   * Runs after the fields are set, so the list starts empty and is replaced only by stored JSON
   * that parses.
   */
  init {
    loadFeatures()
  }

  override var features: List<CmsFeatureFlag>
    get() = featuresList.toList()
    set(featuresList) {
      this.featuresList = featuresList
      keyValueStorage.put(flagsStorageKey.key, gson.toJson(featuresList))
    }

  private fun loadFeatures() {
    val featuresJson = keyValueStorage.getString(flagsStorageKey.key, null) ?: return

    featuresList =
      try {
        gson.fromJson(featuresJson, Array<CmsFeatureFlag>::class.java).toList()
      } catch (e: JsonSyntaxException) {
        listOf()
      }
  }
}

/*
 * Builds the feature flag resolvers and the combined flags object for dependency injection. Each
 * resolver provider first asks the AnalyticsSink whether dev settings are enabled. If they are, it
 * returns an OverrideFeatureFlagResolver over a fixed feature set, and that resolver reads its
 * overrides from keys the sink reports. Otherwise it returns the normal source. The merged
 * provider passes a set of resolvers to ResolvingFeatureFlags.
 */
package app.di

import flags.FeatureFlagResolver
import clientparams.ClientParamsDataSource
import clientfeatures.FeatureFlagSourceAggregator
import android.content.Context
import app.features.store.FeaturesApi
import app.features.store.SharedPrefsFeaturesStore
import app.featureflags.FeatureFlags
import app.featureflags.ResolvingFeatureFlags
import app.featureflags2.OverrideFeatureFlagResolver
import app.ui.TimeProvider
import app.session.SessionInfoSource
import com.google.gson.Gson
import com.lanvonex.android.coremodule.DispatcherProvider
import com.lanvonex.android.feature_flag.cms.CmsFeatureFlagRepository
import featureflag.FeatureFlagStore
import featureflags.FeatureFlagKey
import featureflags.SharedPreferencesStore
import analytics.AnalyticsSink
import retrofit2.Retrofit
import lpvr.LpvrSessionDataSource

class FeatureFlagModule {

  fun provideFeatureFlagRepository(
    context: Context,
    retrofit: Retrofit,
    devSettingsHelper: AnalyticsSink,
    gson: Gson,
    timeProvider: TimeProvider,
  ): @JvmSuppressWildcards FeatureFlagResolver {
    return when {
      devSettingsHelper.isDevSettingsEnabled() -> {
        // In the dev branch no network or preferences objects are created, and the override set
        // comes from CmsFeatureFlagRepository.overrideFeatures().
        CmsFeatureFlagRepository.overrideFeatures().let {
          OverrideFeatureFlagResolver(devSettingsHelper, it)
        }
      }

      else -> {
        // On the normal path the repository gets a Retrofit-created FeaturesApi, a Gson store over
        // shared preferences under FeatureFlagKey.PROD, the time provider and the IO dispatcher.
        val featuresApi = retrofit.create(FeaturesApi::class.java)
        val featuresStore = SharedPrefsFeaturesStore(
          gson,
          SharedPreferencesStore(context.applicationContext),
          FeatureFlagKey.PROD
        )
        CmsFeatureFlagRepository(
          featuresApi,
          featuresStore,
          timeProvider,
          DispatcherProvider.io
        )
      }
    }
  }

  fun provideMergedFeatureFlagMerger(
    resolvers: @JvmSuppressWildcards Set<FeatureFlagResolver>,
  ): FeatureFlags {
    // toList keeps the set's iteration order, and ResolvingFeatureFlags receives its resolvers in
    // that order.
    return ResolvingFeatureFlags(resolvers.toList())
  }

  fun provideFeatureFlagResolver(
    devSettingsHelper: AnalyticsSink,
    context: Context,
  ): FeatureFlagResolver {
    return when {
      devSettingsHelper.isDevSettingsEnabled() -> {
        OverrideFeatureFlagResolver(devSettingsHelper, FeatureFlagStore.features)
      }

      else -> {
        FeatureFlagStore(
          context,
        )
      }
    }
  }

  fun provideClientFeatureResolver(
    editorialSessionDataSource: SessionInfoSource,
    clientParamsDataSource: ClientParamsDataSource,
    lpvrSessionDataSource: LpvrSessionDataSource,
    devSettingsHelper: AnalyticsSink,
  ): FeatureFlagResolver {
    // The override branch returns early, so the session and client-param sources are only wired in
    // when dev settings are off.
    if (devSettingsHelper.isDevSettingsEnabled()) {
      return OverrideFeatureFlagResolver(
        devSettingsHelper,
        FeatureFlagSourceAggregator.defaultSources(),
      )
    }

    return FeatureFlagSourceAggregator(
      editorialSessionDataSource,
      clientParamsDataSource,
      lpvrSessionDataSource,
    )
  }
}

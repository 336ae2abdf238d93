/*
 * Builds a MobileCastManager by resolving twenty dependency providers and passing them, together
 * with an ApplicationModule2 instance, to the module's createCastManager. The constructor and
 * create only store providers, so nothing is fetched until get(). get() then calls get() on every
 * provider except castContextProvider. That one is wrapped by DoubleCheck.lazy, so its value is
 * fetched only when first requested and then cached by the wrapper. The static provideCastManager
 * is the shared end point, and it also rejects a null result.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;
import channel.ChannelData.ChannelDataFactory;
import channel.ChannelField;
import com.lanvonex.android.coremodule.util.SimpleTimer;
import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.core.cast.CastEventHandler;
import com.lanvonex.core.cast.CastListener;
import com.lanvonex.core.cast.CastSessionHelper;
import com.lanvonex.core.component.channel.ChannelLogoUrlBuilder;
import com.lanvonex.core.component.progress.usecase.PlayableProgressUpdateUseCase;
import com.lanvonex.core.model.DeviceIdentifier;
import com.lanvonex.core.provider.TimeSource;
import com.lanvonex.core.util.ImageUrlFactory;
import com.lanvonex.easycast.CastContextProvider;
import com.lanvonex.mobile.cast.MobileCastManager;
import com.lanvonex.mobile.cast.CastWatchIntentLoader;
import sdk.SdkConfig;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import json.GsonFactory;
import javax.inject.Provider;
import com.lanvonex.core.cast.CastMediaLoader;
import session.ZSessionManager;
import app.ui.TimeProvider;

/**
 * Each instance is tied to one module and one fixed set of providers. It keeps no built manager,
 * so every get() returns whatever createCastManager builds from freshly resolved arguments.
 */
public final class CastManagerFactory2 implements Factory<MobileCastManager> {
  /**
   * The module whose createCastManager does the construction. It is passed explicitly into the
   * static provideCastManager rather than reached through a static field.
   */
  private final ApplicationModule2 module;

  private final Provider<Context> context;

  private final Provider<GsonFactory> gsonFactory;

  private final Provider<DefaultTenantConfig> config;

  private final Provider<SdkConfig> sdkConfig;

  private final Provider<TimeProvider> timeProvider;

  private final Provider<SimpleTimer> simpleTimer;

  private final Provider<ChannelDataFactory> channelDataFactory;

  private final Provider<ImageUrlFactory> imageUrlFactory;

  private final Provider<ChannelField> channelField;

  private final Provider<ChannelLogoUrlBuilder> channelLogoUrlBuilder;

  private final Provider<TimeSource> timeSource;

  /**
   * Stored as a plain Provider but passed on only as a Lazy, so the cast context is never
   * requested while the manager is being built.
   */
  private final Provider<CastContextProvider> castContextProvider;

  private final Provider<ZSessionManager> sessionManager;

  private final Provider<CastSessionHelper> castSessionHelper;

  private final Provider<CastEventHandler> castEventHandler;

  private final Provider<CastWatchIntentLoader> watchIntentLoader;

  private final Provider<CastMediaLoader> mediaSource;

  private final Provider<CastListener> castListener;

  private final Provider<PlayableProgressUpdateUseCase> progressUpdateUseCase;

  private final Provider<DeviceIdentifier> deviceIdentifier;

  /**
   * Only stores the module and provider references. No provider is called here, so constructing
   * the factory touches no dependency.
   */
  public CastManagerFactory2(ApplicationModule2 module, Provider<Context> context,
      Provider<GsonFactory> gsonFactory, Provider<DefaultTenantConfig> config,
      Provider<SdkConfig> sdkConfig, Provider<TimeProvider> timeProvider,
      Provider<SimpleTimer> simpleTimer, Provider<ChannelDataFactory> channelDataFactory,
      Provider<ImageUrlFactory> imageUrlFactory, Provider<ChannelField> channelField,
      Provider<ChannelLogoUrlBuilder> channelLogoUrlBuilder, Provider<TimeSource> timeSource,
      Provider<CastContextProvider> castContextProvider, Provider<ZSessionManager> sessionManager,
      Provider<CastSessionHelper> castSessionHelper, Provider<CastEventHandler> castEventHandler,
      Provider<CastWatchIntentLoader> watchIntentLoader, Provider<CastMediaLoader> mediaSource,
      Provider<CastListener> castListener,
      Provider<PlayableProgressUpdateUseCase> progressUpdateUseCase,
      Provider<DeviceIdentifier> deviceIdentifier) {
    this.module = module;
    this.context = context;
    this.gsonFactory = gsonFactory;
    this.config = config;
    this.sdkConfig = sdkConfig;
    this.timeProvider = timeProvider;
    this.simpleTimer = simpleTimer;
    this.channelDataFactory = channelDataFactory;
    this.imageUrlFactory = imageUrlFactory;
    this.channelField = channelField;
    this.channelLogoUrlBuilder = channelLogoUrlBuilder;
    this.timeSource = timeSource;
    this.castContextProvider = castContextProvider;
    this.sessionManager = sessionManager;
    this.castSessionHelper = castSessionHelper;
    this.castEventHandler = castEventHandler;
    this.watchIntentLoader = watchIntentLoader;
    this.mediaSource = mediaSource;
    this.castListener = castListener;
    this.progressUpdateUseCase = progressUpdateUseCase;
    this.deviceIdentifier = deviceIdentifier;
  }

  @Override
  public MobileCastManager get() {
    // Java evaluates the arguments left to right, so providers are resolved in the order written.
    // DoubleCheck.lazy turns castContextProvider into a Lazy whose value is fetched on first use
    // and then reused.
    return provideCastManager(module, context.get(), gsonFactory.get(), config.get(), sdkConfig.get(), timeProvider.get(), simpleTimer.get(), channelDataFactory.get(), imageUrlFactory.get(), channelField.get(), channelLogoUrlBuilder.get(), timeSource.get(), DoubleCheck.lazy(castContextProvider), sessionManager.get(), castSessionHelper.get(), castEventHandler.get(), watchIntentLoader.get(), mediaSource.get(), castListener.get(), progressUpdateUseCase.get(), deviceIdentifier.get());
  }

  /**
   * Same as the constructor, offered as a static method with the identical parameter order.
   */
  public static CastManagerFactory2 create(ApplicationModule2 module, Provider<Context> context,
      Provider<GsonFactory> gsonFactory, Provider<DefaultTenantConfig> config,
      Provider<SdkConfig> sdkConfig, Provider<TimeProvider> timeProvider,
      Provider<SimpleTimer> simpleTimer, Provider<ChannelDataFactory> channelDataFactory,
      Provider<ImageUrlFactory> imageUrlFactory, Provider<ChannelField> channelField,
      Provider<ChannelLogoUrlBuilder> channelLogoUrlBuilder, Provider<TimeSource> timeSource,
      Provider<CastContextProvider> castContextProvider, Provider<ZSessionManager> sessionManager,
      Provider<CastSessionHelper> castSessionHelper, Provider<CastEventHandler> castEventHandler,
      Provider<CastWatchIntentLoader> watchIntentLoader, Provider<CastMediaLoader> mediaSource,
      Provider<CastListener> castListener,
      Provider<PlayableProgressUpdateUseCase> progressUpdateUseCase,
      Provider<DeviceIdentifier> deviceIdentifier) {
    return new CastManagerFactory2(module, context, gsonFactory, config, sdkConfig, timeProvider, simpleTimer, channelDataFactory, imageUrlFactory, channelField, channelLogoUrlBuilder, timeSource, castContextProvider, sessionManager, castSessionHelper, castEventHandler, watchIntentLoader, mediaSource, castListener, progressUpdateUseCase, deviceIdentifier);
  }

  /**
   * Static, so a manager can be built from already resolved values without a factory instance.
   * Every argument is forwarded to instance.createCastManager in the same position.
   */
  public static MobileCastManager provideCastManager(ApplicationModule2 instance, Context context,
      GsonFactory gsonFactory, DefaultTenantConfig config, SdkConfig sdkConfig,
      TimeProvider timeProvider, SimpleTimer simpleTimer, ChannelDataFactory channelDataFactory,
      ImageUrlFactory imageUrlFactory, ChannelField channelField,
      ChannelLogoUrlBuilder logoUrlBuilder, TimeSource timeSource,
      Lazy<CastContextProvider> castContextProvider, ZSessionManager sessionManager,
      CastSessionHelper castSessionHelper, CastEventHandler castEventHandler,
      CastWatchIntentLoader watchIntentLoader, CastMediaLoader mediaSource, CastListener castListener,
      PlayableProgressUpdateUseCase updateProgressUseCase, DeviceIdentifier deviceIdentifier) {
    // checkNotNullFromProvides throws NullPointerException if createCastManager returns null, so
    // callers of get() never receive a null manager.
    return Preconditions.checkNotNullFromProvides(instance.createCastManager(context, gsonFactory, config, sdkConfig, timeProvider, simpleTimer, channelDataFactory, imageUrlFactory, channelField, logoUrlBuilder, timeSource, castContextProvider, sessionManager, castSessionHelper, castEventHandler, watchIntentLoader, mediaSource, castListener, updateProgressUseCase, deviceIdentifier));
  }
}

/*
 * Supplies a ProgramInfoHelper built by ApplicationModule3.provideProgramInfoHelper from the
 * session manager, channel field and feature flags. Each get() resolves all three providers afresh
 * and passes them to the static provideProgramInfoHelper, which checks the result for null.
 */
package com.lanvonex.core.dagger.application;

import channel.ChannelField;
import com.lanvonex.core.util.ProgramInfoHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.featureflags.FeatureFlags;
import javax.inject.Provider;
import session.ZSessionManager;

public final class SettingsFactory2 implements Factory<ProgramInfoHelper> {
  private final ApplicationModule3 component;

  private final Provider<ZSessionManager> sessionManager;

  private final Provider<ChannelField> channelField;

  private final Provider<FeatureFlags> featureFlags;

  /**
   * Stores only the module and the providers. None of them is resolved at construction.
   */
  public SettingsFactory2(ApplicationModule3 component, Provider<ZSessionManager> sessionManager,
      Provider<ChannelField> channelField, Provider<FeatureFlags> featureFlags) {
    this.component = component;
    this.sessionManager = sessionManager;
    this.channelField = channelField;
    this.featureFlags = featureFlags;
  }

  /**
   * No helper is cached here, so each call returns whatever the module builds from newly fetched
   * arguments.
   */
  @Override
  public ProgramInfoHelper get() {
    return provideProgramInfoHelper(component, sessionManager.get(), channelField.get(), featureFlags.get());
  }

  public static SettingsFactory2 create(ApplicationModule3 component,
      Provider<ZSessionManager> sessionManager, Provider<ChannelField> channelField,
      Provider<FeatureFlags> featureFlags) {
    return new SettingsFactory2(component, sessionManager, channelField, featureFlags);
  }

  /**
   * Arguments go in the order session manager, channel field, feature flags. A null helper raises
   * NullPointerException.
   */
  public static ProgramInfoHelper provideProgramInfoHelper(ApplicationModule3 instance,
      ZSessionManager sessionManager, ChannelField channelField, FeatureFlags featureFlags) {
    return Preconditions.checkNotNullFromProvides(instance.provideProgramInfoHelper(sessionManager, channelField, featureFlags));
  }
}

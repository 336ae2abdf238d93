/*
 * Builds PlayerBufferTracker objects for Dagger from an AppSettings and a DeviceIdentifier. The
 * constructor and create only store the two Provider fields. get resolves both and hands them to
 * newInstance, which calls the constructor, so each get call makes a new tracker.
 */
package com.lanvonex.core.player.buffer;

import com.lanvonex.core.AppSettings;
import com.lanvonex.core.model.DeviceIdentifier;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class BufferFactory implements Factory<PlayerBufferTracker> {
  private final Provider<AppSettings> appProvider;

  private final Provider<DeviceIdentifier> deviceIdentifierProvider;

  public BufferFactory(
      Provider<AppSettings> appProvider,
      Provider<DeviceIdentifier> deviceIdentifierProvider) {
    this.appProvider = appProvider;
    this.deviceIdentifierProvider = deviceIdentifierProvider;
  }

  public static BufferFactory create(Provider<AppSettings> appProvider,
      Provider<DeviceIdentifier> deviceIdentifierProvider) {
    return new BufferFactory(appProvider, deviceIdentifierProvider);
  }

  public static PlayerBufferTracker newInstance(AppSettings app,
      DeviceIdentifier deviceIdentifier) {
    return new PlayerBufferTracker(app, deviceIdentifier);
  }

  @Override
  public PlayerBufferTracker get() {
    // Providers are read in constructor order: app settings first, then the device identifier.
    return newInstance(appProvider.get(), deviceIdentifierProvider.get());
  }
}

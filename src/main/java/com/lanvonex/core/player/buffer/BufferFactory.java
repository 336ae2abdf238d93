package com.lanvonex.core.player.buffer;

import com.lanvonex.core.AppSettings;
import com.lanvonex.core.model.DeviceIdentifier;

import Ia.a_2;
import N9.e;

/**
 * Builds a new PlayerBufferTracker on every get(). App settings and the device identifier are read
 * from their providers at that call, so nothing is cached here.
 */
public final class BufferFactory implements e<PlayerBufferTracker> {
  private final a_2<AppSettings> appProvider;

  private final a_2<DeviceIdentifier> deviceIdentifierProvider;

  public BufferFactory(
      a_2<AppSettings> appProvider,
      a_2<DeviceIdentifier> deviceIdentifierProvider) {
    this.appProvider = appProvider;
    this.deviceIdentifierProvider = deviceIdentifierProvider;
  }

  public static BufferFactory create(a_2<AppSettings> appProvider,
      a_2<DeviceIdentifier> deviceIdentifierProvider) {
    return new BufferFactory(appProvider, deviceIdentifierProvider);
  }

  public static PlayerBufferTracker newInstance(AppSettings app,
      DeviceIdentifier deviceIdentifier) {
    return new PlayerBufferTracker(app, deviceIdentifier);
  }

  @Override
  public PlayerBufferTracker get() {
    // The arguments must stay in this order to match the PlayerBufferTracker constructor.
    return newInstance(appProvider.get(), deviceIdentifierProvider.get());
  }
}

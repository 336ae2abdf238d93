/*
 * Supplies StreamingConfigurationManager instances built from the app's DeviceIdentifier and the
 * playback SDK's DeviceCapabilities. Both are read from their providers at each get(), identifier
 * first, and passed straight through newInstance to the constructor, so every get() returns a new
 * manager.
 */
package com.lanvonex.core.player;

import com.lanvonex.core.model.DeviceIdentifier;
import com.lanvonex.playbacksdk.device.DeviceCapabilities;

public final class PlayerDeviceFactory implements dagger.internal.Factory<StreamingConfigurationManager> {
  private final javax.inject.Provider<DeviceIdentifier> deviceIdentifierProvider;

  private final javax.inject.Provider<DeviceCapabilities> deviceCapabilitiesProvider;

  public PlayerDeviceFactory(javax.inject.Provider<DeviceIdentifier> deviceIdentifierProvider,
      javax.inject.Provider<DeviceCapabilities> deviceCapabilitiesProvider) {
    this.deviceIdentifierProvider = deviceIdentifierProvider;
    this.deviceCapabilitiesProvider = deviceCapabilitiesProvider;
  }

  @Override
  public StreamingConfigurationManager get() {
    return newInstance(deviceIdentifierProvider.get(), deviceCapabilitiesProvider.get());
  }

  public static PlayerDeviceFactory create(
      javax.inject.Provider<DeviceIdentifier> deviceIdentifierProvider,
      javax.inject.Provider<DeviceCapabilities> deviceCapabilitiesProvider) {
    return new PlayerDeviceFactory(deviceIdentifierProvider, deviceCapabilitiesProvider);
  }

  /**
   * Static entry point that takes the two values directly; get() goes through it, so both paths
   * construct the manager identically.
   */
  public static StreamingConfigurationManager newInstance(DeviceIdentifier deviceIdentifier,
      DeviceCapabilities deviceCapabilities) {
    return new StreamingConfigurationManager(deviceIdentifier, deviceCapabilities);
  }
}

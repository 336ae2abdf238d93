package com.lanvonex.core.player;

import com.lanvonex.core.model.DeviceIdentifier;
import com.lanvonex.playbacksdk.device.DeviceCapabilities;

/**
 * Produces a StreamingConfigurationManager from the device identifier and the playback SDK's
 * DeviceCapabilities. Every get() resolves both providers again and returns a distinct manager.
 */
public final class PlayerDeviceFactory implements N9.e<StreamingConfigurationManager> {
  private final Ia.a_2<DeviceIdentifier> deviceIdentifierProvider;

  private final Ia.a_2<DeviceCapabilities> deviceCapabilitiesProvider;

  public PlayerDeviceFactory(Ia.a_2<DeviceIdentifier> deviceIdentifierProvider,
      Ia.a_2<DeviceCapabilities> deviceCapabilitiesProvider) {
    this.deviceIdentifierProvider = deviceIdentifierProvider;
    this.deviceCapabilitiesProvider = deviceCapabilitiesProvider;
  }

  @Override
  public StreamingConfigurationManager get() {
    // The identifier is fetched first and the capabilities second.
    return newInstance(deviceIdentifierProvider.get(), deviceCapabilitiesProvider.get());
  }

  public static PlayerDeviceFactory create(
      Ia.a_2<DeviceIdentifier> deviceIdentifierProvider,
      Ia.a_2<DeviceCapabilities> deviceCapabilitiesProvider) {
    return new PlayerDeviceFactory(deviceIdentifierProvider, deviceCapabilitiesProvider);
  }

  public static StreamingConfigurationManager newInstance(DeviceIdentifier deviceIdentifier,
      DeviceCapabilities deviceCapabilities) {
    return new StreamingConfigurationManager(deviceIdentifier, deviceCapabilities);
  }
}

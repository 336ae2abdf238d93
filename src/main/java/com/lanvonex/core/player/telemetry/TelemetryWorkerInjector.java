package com.lanvonex.core.player.telemetry;

import okhttp3.A_2;

public final class TelemetryWorkerInjector {
  /**
   * Writes the client directly into the worker's field, replacing any earlier value.
   */
  public static void injectClient(TelemetryUploadWorker instance, A_2 client) {
    instance.httpClient = client;
  }
}

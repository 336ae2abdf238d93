/*
 * Assigns the client directly to the worker's package-visible httpClient field.
 */
package com.lanvonex.core.player.telemetry;

import okhttp3.OkHttpClient;

public final class TelemetryWorkerInjector {
  public static void injectClient(TelemetryUploadWorker instance, OkHttpClient client) {
    instance.httpClient = client;
  }
}

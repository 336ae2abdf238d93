/*
 * Supplies a TelemetryUploadWorker with the OkHttpClient held by the application-wide
 * AppComponent. A caller gets a Builder from builder(), passes the AppComponent, then calls build.
 * inject then copies the client into the worker through TelemetryWorkerInjector.
 */
package com.lanvonex.core.player.telemetry;

import com.lanvonex.core.dagger.application.AppComponent;

import dagger.internal.Preconditions;

public final class TelemetryComponent {
  public static TelemetryUploadComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements TelemetryUploadComponent.Builder {
    private AppComponent applicationComponent;

    @Override
    public Builder applicationComponent(AppComponent component) {
      // Rejects a null component at once instead of at build time.
      this.applicationComponent = Preconditions.checkNotNull(component);
      return this;
    }

    @Override
    public TelemetryUploadComponent build() {
      // Throws if applicationComponent was never called, so that call must come before build.
      Preconditions.checkBuilderRequirement(applicationComponent, AppComponent.class);
      return new TelemetryComponentImpl(applicationComponent);
    }
  }

  private static final class TelemetryComponentImpl implements TelemetryUploadComponent {
    private final AppComponent applicationComponent;

    private final TelemetryComponentImpl self = this;

    private TelemetryComponentImpl(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public void inject(TelemetryUploadWorker worker) {
      injectWorker(worker);
    }

    private TelemetryUploadWorker injectWorker(TelemetryUploadWorker instance) {
      // The client is fetched again on each injection, and a null from the component throws.
      TelemetryWorkerInjector.injectClient(instance, Preconditions.checkNotNullFromComponent(applicationComponent.getOkHttpClient()));
      return instance;
    }
  }
}

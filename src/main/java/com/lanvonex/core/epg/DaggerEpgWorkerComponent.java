/*
 * Supplies EPG workers with their use cases, built from services that the application component
 * provides. A caller gets a builder, sets the application component and then calls build. The
 * built component fills a worker's field when one of its inject methods is called.
 */
package com.lanvonex.core.epg;

import com.lanvonex.core.dagger.application.AppComponent;

import dagger.internal.Preconditions;

/**
 * Builds EpgWorkerComponent over the application component; the workers' use cases are made from
 * the EPG sources that component exposes.
 */
public final class DaggerEpgWorkerComponent {
  public static EpgWorkerComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements EpgWorkerComponent.Builder {
    private AppComponent applicationComponent;

    @Override
    public Builder setApplicationComponent(AppComponent component) {
      // A null component fails here with NullPointerException instead of failing later.
      this.applicationComponent = Preconditions.checkNotNull(component);
      return this;
    }

    @Override
    public EpgWorkerComponent build() {
      // Throws IllegalStateException if build is called before setApplicationComponent.
      Preconditions.checkBuilderRequirement(applicationComponent, AppComponent.class);
      return new EpgWorkerComponentImpl(applicationComponent);
    }
  }

  private static final class EpgWorkerComponentImpl implements EpgWorkerComponent {
    private final AppComponent applicationComponent;

    private EpgWorkerComponentImpl(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    private UpdateEpgUseCase updateEpgUseCase() {
      // Each call asks the application component again and builds a new use case, so every
      // injected worker gets its own instance. A provider that returns null throws
      // NullPointerException here.
      return new UpdateEpgUseCase(
          Preconditions.checkNotNullFromComponent(applicationComponent.getSessionManager()),
          Preconditions.checkNotNullFromComponent(applicationComponent.getChannelRepository()),
          Preconditions.checkNotNullFromComponent(applicationComponent.getEpgManager()),
          Preconditions.checkNotNullFromComponent(applicationComponent.getCacheProvider()));
    }

    private EpgDbShrinkerUseCase epgDbShrinkerUseCase() {
      return new EpgDbShrinkerUseCase(
          Preconditions.checkNotNullFromComponent(applicationComponent.getEpgManager()),
          Preconditions.checkNotNullFromComponent(applicationComponent.getNetworkComponent()));
    }

    @Override
    public void injectUpdateWorker(EpgUpdateWorker target) {
      target.useCase = updateEpgUseCase();
    }

    @Override
    public void injectShrinkingWorker(EpgShrinkingWorker target) {
      target.epgDbShrinkingUseCase = epgDbShrinkerUseCase();
    }
  }
}

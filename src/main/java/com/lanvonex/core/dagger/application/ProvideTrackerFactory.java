/*
 * Dagger factory that builds the Tracker through TrackerModule.INSTANCE.createZTracker from two
 * flags, a set of TrackerComponent plugins and a ZTrackerLogger; it holds no module field because
 * it uses the static INSTANCE.
 */
package com.lanvonex.core.dagger.application;

import java.util.Set;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import trackerlogging.ZTrackerLogger;
import trackerapi.TrackerComponent;
import tracking.Tracker;

public final class ProvideTrackerFactory implements Factory<Tracker> {

    /**
     * The enabled provider feeds isEnabled and the debug provider feeds isLoggingEnabled; both are
     * Provider<Boolean>, so swapping them would still compile.
     */
    private final Provider<Boolean> enabledProvider;
    private final Provider<Boolean> debugProvider;
    private final Provider<Set<TrackerComponent>> pluginsProvider;
    private final Provider<ZTrackerLogger> dependencyProvider;

    public ProvideTrackerFactory(
            Provider<Boolean> enabledProvider,
            Provider<Boolean> debugProvider,
            Provider<Set<TrackerComponent>> pluginsProvider,
            Provider<ZTrackerLogger> dependencyProvider) {
        this.enabledProvider = enabledProvider;
        this.debugProvider = debugProvider;
        this.pluginsProvider = pluginsProvider;
        this.dependencyProvider = dependencyProvider;
    }

    public static ProvideTrackerFactory create(
            Provider<Boolean> enabled,
            Provider<Boolean> debug,
            Provider<Set<TrackerComponent>> plugins,
            Provider<ZTrackerLogger> dependency) {
        return new ProvideTrackerFactory(enabled, debug, plugins, dependency);
    }

    public static Tracker provideInstance(
            boolean isEnabled,
            boolean isLoggingEnabled,
            Set<TrackerComponent> plugins,
            ZTrackerLogger dependency) {
        // A null tracker from createZTracker throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(
                TrackerModule.INSTANCE.createZTracker(isEnabled, isLoggingEnabled, plugins, dependency));
    }

    @Override
    public Tracker get() {
        // Each Boolean is unboxed when passed to provideInstance, so a provider that returns null
        // throws NullPointerException here, before createZTracker runs.
        return provideInstance(
                enabledProvider.get(),
                debugProvider.get(),
                pluginsProvider.get(),
                dependencyProvider.get());
    }
}

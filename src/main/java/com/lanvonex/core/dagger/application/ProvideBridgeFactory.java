/*
 * Assembles a TrackingBridge for injection from seven dependencies: connection status, bridge
 * config, event sink, time, tracker repository, OS provider and status reporter. The constructor
 * only stores the module and the seven providers, and nothing is resolved until get(), which pulls
 * one value from each provider and passes them to the static provide. provide forwards them
 * unchanged to the module method and refuses a null result, so wiring code that already holds the
 * values can call provide directly.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.service.connectionstatus.ConnectionStatusSource;
import com.lanvonex.core.tracking.bridge.BridgeEventSink;
import com.lanvonex.core.tracking.bridge.BridgeConfig;
import com.lanvonex.core.tracking.bridge.BridgeStatusReporter;
import com.lanvonex.core.tracking.bridge.data.BridgeTrackerRepository;
import com.lanvonex.android.coremodule.util.AndroidOsProvider;

import app.ui.TimeProvider;
import trackingbridge.TrackingBridge;

/**
 * Supplies the TrackingBridge from ApplicationModule3.provideTrackingBridge. The field util holds
 * the AndroidOsProvider and bridgeData holds the BridgeTrackerRepository.
 */
public final class ProvideBridgeFactory implements dagger.internal.Factory<TrackingBridge> {
    private final ApplicationModule3 module;
    private final javax.inject.Provider<ConnectionStatusSource> connectionStatus;
    /**
     * Supplies the BridgeConfig, passed as the second argument of provideTrackingBridge.
     */
    private final javax.inject.Provider<BridgeConfig> eventFactory;
    /**
     * Supplies the BridgeEventSink, passed as the third argument, right after the BridgeConfig.
     */
    private final javax.inject.Provider<BridgeEventSink> configProvider;
    private final javax.inject.Provider<TimeProvider> timeProvider;
    private final javax.inject.Provider<BridgeTrackerRepository> bridgeData;
    private final javax.inject.Provider<AndroidOsProvider> util;
    private final javax.inject.Provider<BridgeStatusReporter> bridgeEvents;

    public ProvideBridgeFactory(
            ApplicationModule3 module,
            javax.inject.Provider<ConnectionStatusSource> connectionStatus,
            javax.inject.Provider<BridgeConfig> eventFactory,
            javax.inject.Provider<BridgeEventSink> configProvider,
            javax.inject.Provider<TimeProvider> timeProvider,
            javax.inject.Provider<BridgeTrackerRepository> bridgeData,
            javax.inject.Provider<AndroidOsProvider> util,
            javax.inject.Provider<BridgeStatusReporter> bridgeEvents
    ) {
        super();
        this.module=module;
        this.connectionStatus=connectionStatus;
        this.eventFactory=eventFactory;
        this.configProvider=configProvider;
        this.timeProvider=timeProvider;
        this.bridgeData=bridgeData;
        this.util=util;
        this.bridgeEvents=bridgeEvents;
    }

    @Override
    public TrackingBridge get() {
        // Java evaluates arguments left to right, so the providers run in field order,
        // connectionStatus first and bridgeEvents last; if one throws, the later ones are not
        // called and no bridge is built.
        return provide(module, connectionStatus.get(), eventFactory.get(), configProvider.get(), timeProvider.get(), bridgeData.get(), util.get(), bridgeEvents.get());
    }

    public static ProvideBridgeFactory create(
            ApplicationModule3 module,
            javax.inject.Provider<ConnectionStatusSource> connectionStatus,
            javax.inject.Provider<BridgeConfig> eventFactory,
            javax.inject.Provider<BridgeEventSink> configProvider,
            javax.inject.Provider<TimeProvider> timeProvider,
            javax.inject.Provider<BridgeTrackerRepository> bridgeData,
            javax.inject.Provider<AndroidOsProvider> util,
            javax.inject.Provider<BridgeStatusReporter> bridgeEvents
    ) {
        // Stores the references as given; a null provider only shows up when get() dereferences
        // it.
        return new ProvideBridgeFactory(module, connectionStatus, eventFactory, configProvider, timeProvider, bridgeData, util, bridgeEvents);
    }

    public static TrackingBridge provide(
            ApplicationModule3 instance,
            ConnectionStatusSource connectionStatus,
            BridgeConfig eventFactory,
            BridgeEventSink configProvider,
            TimeProvider timeProvider,
            BridgeTrackerRepository bridgeData,
            AndroidOsProvider util,
            BridgeStatusReporter bridgeEvents
    ) {
        // The argument order here must match provideTrackingBridge's parameter list;
        // checkNotNullFromProvides throws NullPointerException if that method returns null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideTrackingBridge(connectionStatus, eventFactory, configProvider, timeProvider, bridgeData, util, bridgeEvents));
    }
}

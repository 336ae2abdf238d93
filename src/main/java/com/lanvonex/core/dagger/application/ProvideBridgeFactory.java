package com.lanvonex.core.dagger.application;

import com.lanvonex.core.service.connectionstatus.ConnectionStatusMonitor;
import com.lanvonex.core.tracking.bridge.BridgeConfigProvider;
import com.lanvonex.core.tracking.bridge.BridgeEventFactory;
import com.lanvonex.core.tracking.bridge.BridgeEventSender;
import com.lanvonex.core.tracking.bridge.data.BridgeTrackerRepository;
import com.lanvonex.core.util.AppStateProvider;

import app.ui.TimeProvider;
import trackingbridge.TrackingBridge;

/**
 * Supplies the TrackingBridge from ApplicationModule3.provideTrackingBridge. The field util holds
 * the AppStateProvider and bridgeData holds the BridgeTrackerRepository.
 */
public final class ProvideBridgeFactory implements N9.e<TrackingBridge> {
    private final ApplicationModule3 module;
    private final Ia.a_2<ConnectionStatusMonitor> connectionStatus;
    private final Ia.a_2<BridgeEventFactory> eventFactory;
    private final Ia.a_2<BridgeConfigProvider> configProvider;
    private final Ia.a_2<TimeProvider> timeProvider;
    private final Ia.a_2<BridgeTrackerRepository> bridgeData;
    private final Ia.a_2<AppStateProvider> util;
    private final Ia.a_2<BridgeEventSender> bridgeEvents;

    public ProvideBridgeFactory(
            ApplicationModule3 module,
            Ia.a_2<ConnectionStatusMonitor> connectionStatus,
            Ia.a_2<BridgeEventFactory> eventFactory,
            Ia.a_2<BridgeConfigProvider> configProvider,
            Ia.a_2<TimeProvider> timeProvider,
            Ia.a_2<BridgeTrackerRepository> bridgeData,
            Ia.a_2<AppStateProvider> util,
            Ia.a_2<BridgeEventSender> bridgeEvents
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
        // The seven providers are resolved left to right on every call, connection status first
        // and event sender last, before the module builds the bridge. A null provider fails here
        // with NullPointerException.
        return provide(module, connectionStatus.get(), eventFactory.get(), configProvider.get(), timeProvider.get(), bridgeData.get(), util.get(), bridgeEvents.get());
    }

    public static ProvideBridgeFactory create(
            ApplicationModule3 module,
            Ia.a_2<ConnectionStatusMonitor> connectionStatus,
            Ia.a_2<BridgeEventFactory> eventFactory,
            Ia.a_2<BridgeConfigProvider> configProvider,
            Ia.a_2<TimeProvider> timeProvider,
            Ia.a_2<BridgeTrackerRepository> bridgeData,
            Ia.a_2<AppStateProvider> util,
            Ia.a_2<BridgeEventSender> bridgeEvents
    ) {
        return new ProvideBridgeFactory(module, connectionStatus, eventFactory, configProvider, timeProvider, bridgeData, util, bridgeEvents);
    }

    /**
     * Takes ready instances for callers outside the providers. The argument order must stay in
     * step with provideTrackingBridge, and the compiler catches a swap only because all seven
     * types differ.
     */
    public static TrackingBridge provide(
            ApplicationModule3 instance,
            ConnectionStatusMonitor connectionStatus,
            BridgeEventFactory eventFactory,
            BridgeConfigProvider configProvider,
            TimeProvider timeProvider,
            BridgeTrackerRepository bridgeData,
            AppStateProvider util,
            BridgeEventSender bridgeEvents
    ) {
        return N9.h_2.e(instance.provideTrackingBridge(connectionStatus, eventFactory, configProvider, timeProvider, bridgeData, util, bridgeEvents));
    }
}

package com.lanvonex.core.player.telemetry

import com.lanvonex.core.dagger.application.AppComponent

/**
 * Injects TelemetryUploadWorker; its builder takes the AppComponent it depends on.
 */
interface TelemetryUploadComponent {
    fun inject(telemetryUploadWorker: TelemetryUploadWorker)

    interface Builder {
        /** Set the [AppComponent] to be used by this component  */
        fun applicationComponent(daggerAppComponent: AppComponent): Builder

        fun build(): TelemetryUploadComponent
    }
}

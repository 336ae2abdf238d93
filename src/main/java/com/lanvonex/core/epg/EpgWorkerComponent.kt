/*
 * Injector interface for the two guide workers, built from the application component through its
 * nested builder.
 */
package com.lanvonex.core.epg

import com.lanvonex.core.dagger.application.AppComponent

interface EpgWorkerComponent {
    fun injectUpdateWorker(target: EpgUpdateWorker)
    fun injectShrinkingWorker(target: EpgShrinkingWorker)

    interface Builder {
        fun setApplicationComponent(component: AppComponent): Builder
        fun build(): EpgWorkerComponent
    }
}

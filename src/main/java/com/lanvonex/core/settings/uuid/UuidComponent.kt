/*
 * Dagger component that injects a UuidView using bindings from the application component plus a
 * UuidPresenterFactory module, both handed in through its builder.
 */
package com.lanvonex.core.settings.uuid

import com.lanvonex.core.dagger.application.AppComponent
import dagger.Component
import uuid.UuidPresenterFactory

@Component(dependencies = [AppComponent::class], modules = [UuidPresenterFactory::class])
interface UuidComponent {

    fun inject(uuidView: UuidView)

    @Component.Builder
    interface Builder {
        fun applicationComponent(appComponent: AppComponent): Builder
        fun viewModule(uuidPresenterFactory: UuidPresenterFactory): Builder
        fun build(): UuidComponent
    }
}

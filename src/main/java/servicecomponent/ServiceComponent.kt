package servicecomponent

import com.lanvonex.core.dagger.application.AppComponent

/**
 * The services' component over the application component (MobileApp.provideComponent). Its builder
 * takes the application component for the storage and session dependencies.
 */
interface ServiceComponent {

    interface Builder {
        fun storageDependencies(storageDependencies: AppComponent): Builder

        fun sessionDependencies(sessionDependencies: AppComponent): Builder

        fun build(): ServiceComponent
    }
}

package mobilecomponent

import android.content.Context
import com.lanvonex.core.dagger.application.AppComponent
import com.lanvonex.core.view.PauseAdView

/**
 * The mobile app's component over the application component (MobileApp.provideComponent). Its builder
 * takes the application component for the core, network and player dependencies, and the app context.
 */
interface MobileComponent {
    fun inject(pauseAdView: PauseAdView)


    interface Builder {
        fun coreDependencies(coreDependencies: AppComponent): Builder

        fun networkDependencies(networkDependencies: AppComponent): Builder

        fun playerDependencies(playerDependencies: AppComponent): Builder

        fun context(context: Context): Builder

        fun build(): MobileComponent
    }
}

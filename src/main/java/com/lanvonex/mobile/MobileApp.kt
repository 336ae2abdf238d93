/*
 * Application class that builds dependency components when asked and sets up Braze messaging at
 * start. provideComponent picks a builder by the requested class, and each call builds a new
 * instance from applicationComponent or from the session and tenant settings; nothing is cached.
 * The result goes back through an unchecked cast to T. onCreate may point Braze at another
 * endpoint before the superclass start runs. After that, and only if the tenant enables Braze, it
 * starts notifications and registers Braze's activity callbacks.
 */
package com.lanvonex.mobile

import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import accountmanagement.AccountManagementComponent
import app.inappmessaging.di.DaggerInAppMessagingComponent
import app.inappmessaging.di.InAppMessagingComponent
import bridge.InAppMessagingBridgeInfo
import com.lanvonex.account_management.viewmodel.AccountViewModel
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.configuration.BrazeConfig
import com.lanvonex.core.CoreApplication
import components.ComponentProvider
import easycast.EasyCastComponent
import easycast.EasyCastProvider
import javax.inject.Inject
import kotlin.reflect.KClass
import mobilecomponent.DaggerMobileComponent
import mobilecomponent.MobileComponent
import notifications.NotificationsManager
import servicecomponent.DaggerServiceComponent
import servicecomponent.ServiceComponent

class MobileApp : CoreApplication(), EasyCastProvider, ComponentProvider {

    /**
     * Both lateinit fields are filled by applicationComponent.inject in injectApplication; reading
     * either one before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var notifications: NotificationsManager
    @Inject
    lateinit var easyCastComponent: EasyCastComponent

    /**
     * The when gives back Any, cast to T without a check, so asking for a class with the wrong T
     * fails with ClassCastException only where the caller uses the value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> provideComponent(kClass: KClass<*>) = when (kClass) {
        MobileComponent::class ->
            DaggerMobileComponent.builder()
                    .coreDependencies(applicationComponent)
                    .networkDependencies(applicationComponent)
                    .playerDependencies(applicationComponent)
                    .context(applicationContext)
                    .build()
        ServiceComponent::class ->
            DaggerServiceComponent.builder()
                    .storageDependencies(applicationComponent)
                    .sessionDependencies(applicationComponent)
                    .build()
        // The account-management page is the tenant's.
        AccountManagementComponent::class -> object : AccountManagementComponent {
            override fun viewModelFactory() = object : ViewModelProvider.Factory {
                // Every requested modelClass gets an AccountViewModel; requireNotNull runs only
                // when the view model calls the lambda, and then throws IllegalArgumentException
                // if the tenant has no URL.
                override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
                    AccountViewModel { requireNotNull(tenantConfig.accountManagementUrl) { "no account management page" } } as VM
            }
        }
        // In-app messages: the logged-in session names the messages service and the token it takes.
        InAppMessagingComponent::class -> applicationComponent.getSessionManager().sessionInfo.let { session ->
            DaggerInAppMessagingComponent.builder()
                    .withContext(applicationContext)
                    .withTracker(applicationComponent.getSubscriptionTracker())
                    .withBridgeInfo(InAppMessagingBridgeInfo(
                            requireNotNull(session?.inAppMessagingUrl) { "no in-app messaging service" }.trimEnd('/'),
                            requireNotNull(session?.inAppMessagingToken) { "no in-app messaging token" }))
                    .build()
        }
        else -> throw IllegalArgumentException("The Mobile app cannot provide this component. It's not defined")
    } as T

    override fun provideEasyCastComponent(): EasyCastComponent = easyCastComponent

    override fun wrap(context: Context): ContextWrapper? = null

    override fun injectApplication() {
        applicationComponent.inject(this)
    }

    override fun onCreate() {
        // Where the "zapi.url" setting points the app at another backend (see ZapiUrlProvider), Braze's
        // requests go to that host too; set before the start's trackers first reach Braze (BrazeTracker
        // forwards the app start whatever the tenant's Braze switch says).
        System.getProperty("zapi.url")?.let { Braze.configure(this, BrazeConfig.Builder().setCustomEndpoint(it).build()) }
        super.onCreate()
        // notifications must already be injected here, or the lateinit read throws.
        if (tenantConfig.isBrazeEnabled) {
            notifications.initialize()
            // The two true flags ask Braze's listener to handle sessions and to register its
            // in-app message manager for each activity.
            registerActivityLifecycleCallbacks(BrazeActivityLifecycleCallbackListener(true, true))
        }
    }
}

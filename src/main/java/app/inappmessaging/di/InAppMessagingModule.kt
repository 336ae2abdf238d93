/*
 * Dagger module wiring the in-app messaging stack. The bridge info configures an OkHttp client and
 * Retrofit, Retrofit creates InAppMessagingService, two repositories wrap that service, and each
 * use case pairs a repository with a dispatcher. No provider is scoped, so every injection builds
 * new instances, including a fresh client and Retrofit each time the service is requested.
 */
package app.inappmessaging.di

import markdown.MarkdownRenderer
import markdown.MarkwonMarkdownRenderer
import markdown.MarkwonProvider
import interceptor.AuthInterceptor
import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.lanvonex.android.coremodule.DispatcherProvider
import com.lanvonex.in_app_messaging.data.MessageStorage
import com.lanvonex.in_app_messaging.data.MessagesRepository
import com.lanvonex.in_app_messaging.data.RemoteMessagesRepository
import com.lanvonex.in_app_messaging.data.model.InAppMessagesResponse
import com.lanvonex.in_app_messaging.manager.DefaultMessageManager
import com.lanvonex.in_app_messaging.manager.DefaultTopicManager
import com.lanvonex.in_app_messaging.manager.MessageManager
import com.lanvonex.in_app_messaging.manager.TopicManager
import com.lanvonex.in_app_messaging.ui.settings.mobile.presenter.TopicSettingsPresenter
import com.lanvonex.in_app_messaging.usecase.DismissMessageUseCase
import com.lanvonex.in_app_messaging.usecase.GetCachedMessagesUseCase
import com.lanvonex.in_app_messaging.usecase.GetMessagesUseCase
import com.lanvonex.in_app_messaging.usecase.GetTopicsUseCase
import com.lanvonex.in_app_messaging.usecase.MarkAsReadUseCase
import com.lanvonex.in_app_messaging.usecase.TrackMessageUseCase
import com.lanvonex.in_app_messaging.usecase.UpdateTopicsUseCase
import converter.GsonConverters
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import bridge.InAppMessagingBridgeInfo
import messagingapi.InAppMessagingService
import java.util.concurrent.TimeUnit

/**
 * The class and provideOkHttpClient are open, so a subclass can replace the HTTP client.
 */
@Module
open class InAppMessagingModule {

    /**
     * Each provision creates a separate DefaultTopicManager, so the presenter's instance is not
     * the one passed to injectTopicManager.
     */
    @Provides
    fun provideTopicManager(): TopicManager = DefaultTopicManager()

    @Provides
    fun provideMessageManager(): MessageManager {
        // The message manager receives the io dispatcher.
        return DefaultMessageManager(DispatcherProvider.io)
    }

    @Provides
    fun provideInAppMessagingService(retrofit: Retrofit): InAppMessagingService {
        // Retrofit generates the service implementation from the interface's annotations.
        return retrofit.create(InAppMessagingService::class.java)
    }

    @Provides
    fun provideMessageStorage(context: Context): MessageStorage {
        return MessageStorage(context)
    }

    /**
     * MessagesRepository backs the get, mark-as-read, topic and tracking use cases below.
     */
    @Provides
    fun provideMessagesRepository(inAppMessagingService: InAppMessagingService): MessagesRepository {
        return MessagesRepository(inAppMessagingService)
    }

    /**
     * RemoteMessagesRepository backs the dismiss and cached-messages use cases.
     */
    @Provides
    fun provideRemoteMessagesRepository(inAppMessagingService: InAppMessagingService):
            RemoteMessagesRepository {
        return RemoteMessagesRepository(inAppMessagingService)
    }

    @Provides
    fun provideMarkwonProvider(context: Context) = MarkwonProvider(context)

    /**
     * Binds the Markwon-based renderer to the MarkdownRenderer interface, built over a provider
     * created from the context.
     */
    @Provides
    fun provideMarkdownRenderer(
        markwonProvider: MarkwonProvider,
    ): MarkdownRenderer = MarkwonMarkdownRenderer(markwonProvider)

    /**
     * Connect, read and write timeouts are 10 seconds each, and the bridge info's token is handed
     * to AuthInterceptor when the client is built.
     */
    @Provides
    open fun provideOkHttpClient(inAppMessagingBridgeInfo: InAppMessagingBridgeInfo): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(AuthInterceptor(inAppMessagingBridgeInfo.token)).build()
    }

    @Provides
    fun provideRetrofit(
        okHttpClient: OkHttpClient,
        gson: Gson,
        inAppMessagingBridgeInfo: InAppMessagingBridgeInfo,
    ): Retrofit {
        // Retrofit requires a base URL that ends in a slash. Appending one keeps a base path
        // segment such as /api when relative endpoint paths resolve against it.
        return Retrofit.Builder()
            .baseUrl("${inAppMessagingBridgeInfo.baseUrl}/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverters.create(gson))
            .build()
    }

    @Provides
    fun provideGson(): Gson {
        // Only InAppMessagesResponse uses a custom Deserializer, and other types fall back to
        // Gson's default reflective mapping.
        val builder = GsonBuilder()
        builder.registerTypeAdapter(
            InAppMessagesResponse::class.java,
            InAppMessagesResponse.Deserializer())
        return builder.create()
    }

    @Provides
    fun provideTopicSettingsPresenter(
        topicManager: TopicManager,
    ): TopicSettingsPresenter {
        // The presenter gets the main dispatcher, unlike the use cases and the message manager,
        // which receive io.
        return TopicSettingsPresenter(topicManager, DispatcherProvider.main)
    }

    @Provides
    fun provideGetMessagesUseCase(
        repository: MessagesRepository,
    ): GetMessagesUseCase {
        // Each use case pairs its repository with the io dispatcher.
        return GetMessagesUseCase(repository, DispatcherProvider.io)
    }

    @Provides
    fun provideDismissMessageUseCase(
        repository: RemoteMessagesRepository,
    ): DismissMessageUseCase {
        return DismissMessageUseCase(repository, DispatcherProvider.io)
    }

    @Provides
    fun provideGetCachedMessagesUseCase(
        repository: RemoteMessagesRepository,
    ): GetCachedMessagesUseCase {
        return GetCachedMessagesUseCase(repository, DispatcherProvider.io)
    }

    @Provides
    fun provideMarkAsReadUseCase(
        repository: MessagesRepository,
    ): MarkAsReadUseCase {
        return MarkAsReadUseCase(repository, DispatcherProvider.io)
    }

    @Provides
    fun provideGetTopicsUseCase(
        repository: MessagesRepository,
    ): GetTopicsUseCase {
        return GetTopicsUseCase(repository, DispatcherProvider.io)
    }

    @Provides
    fun provideUpdateTopicsUseCase(
        repository: MessagesRepository,
    ): UpdateTopicsUseCase {
        return UpdateTopicsUseCase(repository, DispatcherProvider.io)
    }

    @Provides
    fun provideTrackMessageUseCase(
        repository: MessagesRepository,
    ): TrackMessageUseCase {
        return TrackMessageUseCase(repository, DispatcherProvider.io)
    }
}

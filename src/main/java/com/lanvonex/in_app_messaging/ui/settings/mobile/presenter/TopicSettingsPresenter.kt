package com.lanvonex.in_app_messaging.ui.settings.mobile.presenter

import com.lanvonex.in_app_messaging.manager.TopicManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** The topic switches of the settings screen. */
class TopicSettingsPresenter(private val topicManager: TopicManager, dispatcher: CoroutineDispatcher) {
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)
    private var view: ((Set<String>) -> Unit)? = null

    fun attachView(view: (Set<String>) -> Unit) {
        this.view = view
        scope.launch { view(topicManager.topics) }
    }

    fun onTopicToggled(topic: String, subscribed: Boolean) {
        topicManager.setSubscribed(topic, subscribed)
        scope.launch { view?.invoke(topicManager.topics) }
    }

    fun detachView() {
        view = null
    }
}

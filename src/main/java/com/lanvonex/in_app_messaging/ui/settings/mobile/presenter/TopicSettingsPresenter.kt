/*
 * Feeds the topic switches of the settings screen. attachView loads the topics through
 * TopicManager on the given dispatcher and keeps them in loaded. Each render maps that cached list
 * to rows whose checked state is read afresh from topicManager.topics. A toggle writes through the
 * manager and re-renders without reloading. detachView cancels a pending load and drops the
 * callback, so late results reach no view.
 */
package com.lanvonex.in_app_messaging.ui.settings.mobile.presenter

import com.lanvonex.android.coremodule.Logger
import com.lanvonex.in_app_messaging.data.model.MessageTopic
import com.lanvonex.in_app_messaging.manager.TopicManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import uimodel.MessagesSettingsUiModel

/** The topic switches of the settings screen: one row per topic, checked while subscribed. */
class TopicSettingsPresenter(private val topicManager: TopicManager, dispatcher: CoroutineDispatcher) {
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)
    private var view: ((List<MessagesSettingsUiModel>) -> Unit)? = null
    private var loaded: List<MessageTopic> = emptyList()

    fun attachView(view: (List<MessagesSettingsUiModel>) -> Unit) {
        this.view = view
        scope.launch {
            // A failed load is logged and leaves an empty list, so the view gets no rows rather
            // than an error.
            loaded = runCatching { topicManager.loadTopics() }
                .onFailure { Logger.error(TAG, "topics", it) }.getOrDefault(emptyList())
            showRows()
        }
    }

    fun onTopicToggled(topic: String, subscribed: Boolean) {
        topicManager.setSubscribed(topic, subscribed)
        showRows()
    }

    fun detachView() {
        scope.coroutineContext.cancelChildren()
        view = null
    }

    private fun showRows() {
        view?.invoke(loaded.map {
            MessagesSettingsUiModel(it.id, it.title ?: it.id, it.description, it.id in topicManager.topics, it.locked)
        })
    }

    private companion object {
        const val TAG = "TopicSettingsPresenter"
    }
}

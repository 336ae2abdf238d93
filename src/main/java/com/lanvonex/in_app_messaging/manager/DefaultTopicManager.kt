/*
 * The subscribed topics are held only in memory. loadTopics replaces them with the ids the service
 * marks subscribed. setSubscribed changes them locally and pushes the whole new set to the service
 * in the background.
 */
package com.lanvonex.in_app_messaging.manager

import com.lanvonex.in_app_messaging.data.model.MessageTopic
import com.lanvonex.in_app_messaging.usecase.GetTopicsUseCase
import com.lanvonex.in_app_messaging.usecase.UpdateTopicsUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import javax.inject.Inject

/** Keeps the subscribed topics and sends every change to the messages service. */
class DefaultTopicManager : TopicManager {
    @Inject
    lateinit var updateTopicsUseCase: UpdateTopicsUseCase
    @Inject
    lateinit var getTopicsUseCase: GetTopicsUseCase

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    override var topics: Set<String> = emptySet()
        private set

    override suspend fun loadTopics(): List<MessageTopic> =
        getTopicsUseCase().also { loaded -> topics = loaded.filter { it.subscribed }.map { it.id }.toSet() }

    override fun setSubscribed(topic: String, subscribed: Boolean) {
        val changed = if (subscribed) topics + topic else topics - topic
        // Adding a topic already present or removing one that is absent leaves the set equal, so
        // no request goes out.
        if (changed == topics) return
        topics = changed
        // Without injection the local set still changes, but the service is not told.
        if (::updateTopicsUseCase.isInitialized) {
            // A failure is swallowed, and the local set keeps the change even if the service never
            // stored it.
            scope.launch { runCatching { updateTopicsUseCase(changed) } }
        }
    }
}

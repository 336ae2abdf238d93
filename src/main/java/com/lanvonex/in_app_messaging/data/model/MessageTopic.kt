package com.lanvonex.in_app_messaging.data.model

import com.google.gson.annotations.SerializedName

/** A message topic the user can subscribe to; a [locked] topic keeps its state. */
data class MessageTopic(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("subscribed") val subscribed: Boolean,
    @SerializedName("locked") val locked: Boolean,
)

/** The topics endpoint's answer: {"topics": [{"id", "title", "description", "subscribed", "locked"}]}. */
data class MessageTopicsResponse(@SerializedName("topics") val topics: List<MessageTopic>?)

package com.lanvonex.core.service.response

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/** Contents connected to programmes, as the backend sends them. */
data class ConnectedContentsResponse(@SerializedName("connected_contents") val connectedContents: List<JsonElement>?)

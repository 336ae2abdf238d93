package com.lanvonex.core.views

/**
 * The pause ad of a stream: the seconds to wait after pausing and the ad request URL (empty when
 * the stream has none).
 */
data class Gt12Label(
    val delaySeconds: Long,
    val url: String
)

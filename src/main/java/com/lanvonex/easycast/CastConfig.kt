/*
 * Immutable cast settings that the options provider reads when building cast options.
 */
package com.lanvonex.easycast

class CastConfig(
    val autoplayEnabled: Boolean,
    val notificationsEnabled: Boolean,
    val targetActivityClassName: String,
    val receiverAppId: String?,
    val debugEnabled: Boolean,
)

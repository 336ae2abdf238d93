/*
 * Resolves the EasyCastComponent from the application context, throwing IllegalArgumentException
 * when the context is null or not an EasyCastProvider.
 */
package com.lanvonex.easycast

import android.content.Context
import easycast.EasyCastComponent
import easycast.EasyCastProvider

fun Context?.getEasyCastComponent(): EasyCastComponent {
    val application = this?.applicationContext
    return (application as? EasyCastProvider)?.provideEasyCastComponent()
        ?: throw IllegalArgumentException("Easy Cast Component is not available !")
}

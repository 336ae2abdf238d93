package com.lanvonex.easycast

import android.content.Context
import di.EasyCastComponent
import di.EasyCastComponentHolder

/**
 * Throws when the context is null or its application does not implement EasyCastComponentHolder.
 */
fun getEasyCastComponent(context: Context?): EasyCastComponent {
    val application = context?.applicationContext
    return (application as? EasyCastComponentHolder)?.easyCastComponent
        ?: throw IllegalArgumentException("Easy Cast Component is not available !")
}

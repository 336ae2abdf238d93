/*
 * A contract for objects that configure an SsoManager, with a Builder whose chainable setters
 * collect a Context and an SsoConfig before build.
 */
package sso

import android.content.Context
import com.lanvonex.ssomanager.SsoConfig
import com.lanvonex.ssomanager.SsoManager

interface SsoInitializer {

    fun configure(manager: SsoManager)

    interface Builder {

        fun setContext(context: Context): Builder

        fun setConfig(config: SsoConfig): Builder

        fun build(): SsoInitializer
    }
}

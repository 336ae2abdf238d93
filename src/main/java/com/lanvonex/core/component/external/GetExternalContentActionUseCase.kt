package com.lanvonex.core.component.external

import android.content.pm.PackageManager

/**
 * Decides how external content opens: its deep link when the providing app is installed, else
 * that app itself, else the content's alternative web address, else not at all.
 */
class GetExternalContentActionUseCase(private val packageManager: PackageManager) {

    sealed class Action {
        object None : Action()
        data class OpenApp(val packageName: String) : Action()
        data class OpenUrl(val url: String) : Action()
        data class OpenAlternativeUrl(val url: String) : Action()
    }

    /** With [urlOnly] the answer is a link or nothing, never the bare app. */
    fun execute(urlOnly: Boolean, content: ExternalContent): Action {
        val packageName = content.app?.packageName
        val installed = packageName != null && packageManager.getLaunchIntentForPackage(packageName) != null
        val deepLink = content.deepLink
        val alternativeUrl = content.alternativeUrl
        return when {
            installed && deepLink != null -> Action.OpenUrl(deepLink)
            installed && !urlOnly -> Action.OpenApp(packageName!!)
            alternativeUrl != null -> Action.OpenAlternativeUrl(alternativeUrl)
            else -> Action.None
        }
    }
}

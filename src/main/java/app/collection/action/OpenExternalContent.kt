/*
 * An Action holding a deep link, an app name and a content id.
 */
package app.collection.action

data class OpenExternalContent(val deepLink: String, val appName: String, val contentId: String) : Action()

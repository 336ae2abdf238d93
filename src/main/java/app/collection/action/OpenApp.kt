/*
 * An Action holding the package name of the app to open.
 */
package app.collection.action

class OpenApp(val packageName: String) : Action()

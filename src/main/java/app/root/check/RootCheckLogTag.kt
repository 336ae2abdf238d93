/*
 * Log tag for root checks, taken from RootStatusChecker's simple class name.
 */
package app.root.check

internal val rootCheckLogTag: String = RootStatusChecker::class.java.simpleName

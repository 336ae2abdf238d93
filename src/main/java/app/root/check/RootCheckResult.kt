/*
 * Outcome of a root check: Rooted or NotRooted, each a singleton object.
 */
package app.root.check

sealed class RootCheckResult {
  object Rooted : RootCheckResult()

  object NotRooted : RootCheckResult()
}

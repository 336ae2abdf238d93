/*
 * An Action with no payload, shared as a single object instance.
 */
package app.collection.action

object NoOpAction : Action()

package app.collection.action

/**
 * What happens when the user picks a teaser or one of its buttons; each kind is a subclass.
 */
abstract class Action

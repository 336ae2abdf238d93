/*
 * Base type holding a psid string, extended by classes that attach data to it.
 */
package app.playback.psid

open class Psid(val psid: String)

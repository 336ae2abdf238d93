/*
 * Psid subclass holding start and end values and a private base value.
 */
package app.playback.psid

class TimeWindow(psid: String, private val timeWindowBase: Long, start: Long, end: Long) :
  Psid(psid) {
  val start: Long = start

  val end: Long = end
}

/*
 * Psid subclass holding a playback state, a position and min/max range values.
 */
package app.playback.psid

import com.lanvonex.playbacksdk.media.PlaybackState

class PlaybackProgress(
  psid: String,
  val state: PlaybackState,
  val position: Long,
  val minValue: Int,
  val maxValue: Int,
) : Psid(psid)

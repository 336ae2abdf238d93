/*
 * Keeps autoplay, live and replay flags plus optional PlaybackSettings for one psid handed to
 * Psid.
 */
package com.lanvonex.playbacksdk.media

import app.playback.psid.Psid

class MediaItemSettings(
  psid: String,
  private val autoplay: Boolean,
  private val live: Boolean,
  private val replay: Boolean,
  private val settings: PlaybackSettings?,
) : Psid(psid)

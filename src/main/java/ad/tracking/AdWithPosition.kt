/*
 * Ad event that pairs a psid and an ad id with a position.
 */
package ad.tracking

import app.playback.psid.Psid

class AdWithPosition(psid: String, val adId: String, val position: Long) : Psid(psid)

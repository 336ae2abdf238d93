/*
 * Ad event that pairs a psid and an ad id with a duration.
 */
package ad.tracking

import app.playback.psid.Psid

class AdWithDuration(psid: String, val adId: String, val duration: Long) : Psid(psid)

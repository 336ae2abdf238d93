/*
 * Ad event that pairs a psid and an ad id with elapsed time.
 */
package ad.tracking

import app.playback.psid.Psid

class AdWithElapsed(psid: String, val adId: String, val elapsed: Long) : Psid(psid)

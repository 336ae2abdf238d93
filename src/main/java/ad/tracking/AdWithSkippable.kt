/*
 * Ad event that pairs a psid and an ad id with a skippable flag.
 */
package ad.tracking

import app.playback.psid.Psid

class AdWithSkippable(psid: String, val adId: String, val skippable: Boolean) : Psid(psid)

/*
 * Ad request event that hands the psid to Psid and adds an ad id.
 */
package ad.tracking

import app.playback.psid.Psid

class AdRequest(psid: String, val adId: String) : Psid(psid)

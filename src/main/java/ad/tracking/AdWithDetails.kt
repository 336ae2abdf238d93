/*
 * Ad event carrying psid, ad id, type, timestamp, count and index.
 */
package ad.tracking

import app.playback.psid.Psid

class AdWithDetails(psid: String, val adId: String, val type: String, val timestamp: Long, val count: Int, val index: Int) : Psid(psid)

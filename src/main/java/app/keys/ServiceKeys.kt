/*
 * Top-level string keys, declared as plain val rather than const.
 */
package app.keys

val combeeId: String = "amazon_combee_id"
val callsign: String = "callsign"
val channelIds: String = "lanvonex_channel_ids"

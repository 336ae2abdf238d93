/*
 * Quality tiers SD to UHD, each with its lowercase zapi name.
 */
package com.lanvonex.playbacksdk.media

enum class VideoQuality(val zapiQualityName: String) {
    SD("sd"),
    HD("hd"),
    FHD("fhd"),
    UHD("uhd")
}

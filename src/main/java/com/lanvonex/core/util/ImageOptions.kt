package com.lanvonex.core.util

/** How an image requested from the image server is to be delivered. */
sealed class ImageOptions {
    /** Scaled to the requested size; [forceWithHeader] keeps the title header part of the image. */
    data class Scaled(val forceWithHeader: Boolean) : ImageOptions()

    /** Cropped to the requested size when [crop] is set. */
    data class Crop(val crop: Boolean) : ImageOptions()

    /** A logo request; [transparent] asks for the transparent variant. */
    data class ImageRequestOptions(val transparent: Boolean) : ImageOptions()
}

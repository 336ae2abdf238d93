/*
 * Sealed base of ad kinds; name becomes the ad-loaded tracking label.
 */
package com.lanvonex.core.provider

sealed class AdType(val name: String)

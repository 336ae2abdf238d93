/*
 * Singleton ad type named after the serialized branding-day ad style.
 */
package com.lanvonex.core.provider

import com.lanvonex.core.model.AdStyle

object BrandingDayAdStyle : AdType(name = AdStyle.BRANDING_DAY.serialized)

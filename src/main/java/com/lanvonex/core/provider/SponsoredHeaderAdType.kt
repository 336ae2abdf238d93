/*
 * Ad kind sized to screen width, 100 or 160 dp tall.
 */
package com.lanvonex.core.provider

object SponsoredHeaderAdType : AdType("sponsored_header")

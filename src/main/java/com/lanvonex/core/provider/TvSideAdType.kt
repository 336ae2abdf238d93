/*
 * TV side ad kind; the loader uses the response's sizes.
 */
package com.lanvonex.core.provider

import com.lanvonex.core.model.AdStyle

object TvSideAdType : AdType(AdStyle.TV_SIDE_AD.serialized)

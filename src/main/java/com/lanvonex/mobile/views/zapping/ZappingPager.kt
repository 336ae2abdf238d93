package com.lanvonex.mobile.views.zapping

/**
 * The activity's channel pager for zapping, which the activity graph hands out beside the app-wide
 * ZappingFacade.
 */
class ZappingPager

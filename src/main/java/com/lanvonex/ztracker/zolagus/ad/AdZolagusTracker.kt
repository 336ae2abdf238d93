package com.lanvonex.ztracker.zolagus.ad

import trackerapi.TrackerComponent

/**
 * The ad event tracker.
 */
interface AdZolagusTracker : TrackerComponent

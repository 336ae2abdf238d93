/*
 * Reports Play services as available only when GoogleApiAvailability returns SUCCESS for the given
 * context.
 */
package com.lanvonex.android.coremodule.util

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Checks whether Google Play services are available.
 */
class PlayServicesChecker(
    private val context: Context,
    private val googleApiAvailability: GoogleApiAvailability
) {

    /**
     * Any other status, such as an update being required, yields false.
     */
    fun isAvailable(): Boolean =
        googleApiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
}

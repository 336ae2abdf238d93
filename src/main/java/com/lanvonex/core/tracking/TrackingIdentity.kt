/*
 * Base type whose subclasses must supply a trackingId string.
 */
package com.lanvonex.core.tracking

abstract class TrackingIdentity {
    abstract val trackingId: String
}

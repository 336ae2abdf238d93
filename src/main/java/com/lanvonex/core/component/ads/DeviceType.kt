/*
 * Lists the two device categories an ad request is chosen by.
 */
package com.lanvonex.core.component.ads

enum class DeviceType {

    PHONE,
    TABLET
}

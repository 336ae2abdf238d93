/*
 * Maps consent states to the integer status codes carried by broadcasts.
 */
package com.lanvonex.tcf.onetrust

enum class ConsentStatus(private val value: Int) {
    GIVEN(1),
    NOT_GIVEN(0),
    UNCOLLECTED(-1);

    fun getValue(): Int {
        return value
    }
}

/*
 * Phases of a program relative to its live interval.
 */
package com.lanvonex.core.views.live

//
// Live state.
//
enum class LiveState {
    FUTURE, IN_PROGRESS, PASSED, UNKNOWN
}

/*
 * An interface with no members; implementing it adds only a supertype.
 */
package com.lanvonex.android.coremodule

interface ModuleMarker

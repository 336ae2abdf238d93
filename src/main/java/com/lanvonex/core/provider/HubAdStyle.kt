/*
 * Singleton ad type whose name is the literal "hub".
 */
package com.lanvonex.core.provider

object HubAdStyle : AdType(name = "hub")

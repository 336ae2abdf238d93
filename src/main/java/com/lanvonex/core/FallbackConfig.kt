/*
 * Singleton with no overrides; it behaves exactly as BaseConfig's defaults do.
 */
package com.lanvonex.core

object FallbackConfig : BaseConfig()

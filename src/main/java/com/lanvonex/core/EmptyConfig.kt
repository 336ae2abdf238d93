/*
 * A singleton BaseConfig with an empty body, so all values are BaseConfig's own.
 */
package com.lanvonex.core

object EmptyConfig : BaseConfig()

/*
 * Produces a new random UUID string on each call to generate.
 */
package device.identity

import java.util.UUID

/**
 * [java.util.UUID] wrapper class.
 */
class UuidGenerator {

    fun generate(): String = UUID.randomUUID().toString()
}

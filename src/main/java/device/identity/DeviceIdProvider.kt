package device.identity

import java.util.UUID

/**
 * Provider for the device ID.
 * On the Amazon TV flavor with a known serial number, a name-based UUID is derived from the serial.
 * Otherwise a random UUID is generated.
 *
 * @param currentFlavor product flavor
 * @param currentSerial serial number
 * @param generateRandomUUIDUseCase uuid generator
 */
class DeviceIdProvider(private var currentFlavor: String, private val currentSerial: String, private val generateRandomUUIDUseCase: UuidGenerator) {

    fun deviceId(): String {
        return if ("lanvonexAmazonUiTvApp" == currentFlavor && currentSerial.isNotBlank() && currentSerial != "unknown") {
            // A version 3 (MD5) UUID of the serial's UTF-8 bytes, so the same serial always yields
            // the same ID.
            UUID.nameUUIDFromBytes(currentSerial.toByteArray()).toString()
        } else {
            // Every other case yields a new, different ID on each call.
            generateRandomUUIDUseCase.generate()
        }
    }
}

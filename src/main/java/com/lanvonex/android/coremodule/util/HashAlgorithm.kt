package com.lanvonex.android.coremodule.util

/**
 * An enumeration describing different [MessageDigestAlgorithms][MessageDigest]s
 */
enum class HashAlgorithm(val value: String) {
    /**
     * Values are passed to MessageDigest.getInstance and must be valid algorithm names.
     */
    MD5("MD5"),
    SHA512("SHA-512")
}

/*
 * Hashes a string with a MessageDigest algorithm, returning lowercase hex.
 */
package com.lanvonex.android.coremodule.util

import java.security.MessageDigest

/**
 * Hash-gen implementations for generating hashes using [MessageDigest]
 */
class DigestHasher : Hasher {

    override fun hash(from: String, algorithm: HashAlgorithm): String {
        // The UTF-8 bytes are digested, and each digest byte gives two hex digits, so MD5 yields
        // 32 characters.
        return MessageDigest.getInstance(algorithm.value)
            .digest(from.toByteArray())
            .joinToString("") { String.format("%02x", it) }
    }
}

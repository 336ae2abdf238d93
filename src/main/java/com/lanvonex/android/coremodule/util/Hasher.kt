package com.lanvonex.android.coremodule.util

/**
 * Generic hashing method
 */
interface Hasher {
    /**
     * Returns the hash of a string using the provided [algorithm]
     */
    fun hash(from: String, algorithm: HashAlgorithm): String
}

package decoding

/**
 * Hears about the failures of a decoder session.
 */
interface ErrorListener

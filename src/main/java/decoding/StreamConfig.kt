package decoding

/**
 * The configuration of the stream a decoder session is created for.
 */
interface StreamConfig

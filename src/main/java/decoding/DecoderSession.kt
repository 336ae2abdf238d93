package decoding

/**
 * One decoding session of a stream, as a DecoderSessionFactory creates it.
 */
interface DecoderSession

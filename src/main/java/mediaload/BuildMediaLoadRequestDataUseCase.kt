package mediaload

/**
 * Builds the load request (media, autoplay, start position) that a cast session is started with.
 */
class BuildMediaLoadRequestDataUseCase

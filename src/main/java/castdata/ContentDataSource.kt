package castdata

/**
 * Where a cast content comes from, as its MediaInfo custom data tells: the content's id.
 */
open class ContentDataSource(val id: String)

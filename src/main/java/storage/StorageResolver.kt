package storage

/**
 * Where the app keeps its stored media; AppModule picks the implementation by API level.
 */
interface StorageResolver

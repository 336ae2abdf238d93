package app.cache

/**
 * The app's cache manager, one of the application objects that the activity graph exposes
 * (AppComponent2.cacheManager).
 */
class CacheManager

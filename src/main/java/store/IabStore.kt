package store

/**
 * The in-app billing store of the build variant (Google Play or Amazon); passed to the billing
 * clients so that they talk to the store the app was installed from.
 */
interface IabStore

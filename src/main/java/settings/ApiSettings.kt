package settings

/**
 * Where the session manager reaches zapi; [baseUrl] gets a trailing slash if it lacks one.
 */
class ApiSettings(baseUrl: String) {
    val baseUrl: String = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
}

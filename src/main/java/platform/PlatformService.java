package platform;

/**
 * The device platform's services (Google Play services on most phones). AppModule picks the Android one,
 * or the no-op one where a resource switch turns platform services off.
 */
public interface PlatformService {
    boolean isAvailable();
}

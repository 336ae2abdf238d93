package platform;

/** Platform services switched off: nothing is available. */
public class NoopPlatformService implements PlatformService {
    @Override
    public boolean isAvailable() {
        return false;
    }
}

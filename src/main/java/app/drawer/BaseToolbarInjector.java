/*
 * Static setter that stores a DefaultTenantConfig into a BaseToolbarFragment's package-visible
 * features field.
 */
package app.drawer;

import com.lanvonex.core.DefaultTenantConfig;

public final class BaseToolbarInjector {

    public static void setFeatures(BaseToolbarFragment target, DefaultTenantConfig key) {
        target.features = key;
    }
}

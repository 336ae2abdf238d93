/*
 * Supplies an IabNotifier that ServiceModule builds as a new IabNotifierImpl from the OS helper
 * and the session service, with Dagger's null check applied.
 */
package di.modules;

import com.lanvonex.android.iab.lanvonex.common.notifier.IabNotifier;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.android.coremodule.util.AndroidOsProvider;

public final class IabNotifierProvider {
    public static IabNotifier provide(ServiceModule module, AndroidOsProvider coreUtil, SessionService sessionService) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createIabNotifier(coreUtil, sessionService));
    }
}

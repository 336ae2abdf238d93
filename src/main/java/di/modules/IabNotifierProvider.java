package di.modules;

import com.lanvonex.android.iab.lanvonex.common.notifier.IabNotifier;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.util.CoreUtil;

public final class IabNotifierProvider implements N9.e<IabNotifier> {
    public static IabNotifier provide(ServiceModule module, CoreUtil coreUtil, SessionService sessionService) {
        // Each call creates a separate IabNotifierImpl from the given util and session service.
        return N9.h_2.e(module.createIabNotifier(coreUtil, sessionService));
    }
}

/*
 * Supplies an IabExecutor by handing the application, store and notifier to
 * ServiceModule.createIabExecutor, which delegates to IabExecutor.Factory.create. A null result
 * throws NullPointerException.
 */
package di.modules;

import android.app.Application;

import com.lanvonex.android.iab.lanvonex.common.notifier.IabNotifier;
import com.lanvonex.android.iab.lanvonex.mobile.executor.IabExecutor;

import store.IabStore;

public final class IabExecutorProvider {
    public static IabExecutor provide(final ServiceModule module, final Application application, final IabStore iabStore, final IabNotifier iabNotifier) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createIabExecutor(application, iabStore, iabNotifier));
    }
}

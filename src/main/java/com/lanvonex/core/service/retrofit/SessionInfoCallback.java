/*
 * Callback used by refreshIfNeeded that ignores success and, through NoOpCallback, ignores errors.
 * service.super() supplies the enclosing instance that the inner superclass needs.
 */
package com.lanvonex.core.service.retrofit;

import com.lanvonex.zsessionmanager.model.ZSessionInfo;

class SessionInfoCallback extends SessionService.NoOpCallback<ZSessionInfo> {

    SessionInfoCallback(SessionService service) {
        service.super();
    }

    @Override
    public void onSuccess(ZSessionInfo session) {
    }
}

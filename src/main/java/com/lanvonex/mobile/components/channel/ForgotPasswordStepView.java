package com.lanvonex.mobile.components.channel;

import com.lanvonex.core.LifecycleDelegate;
import com.lanvonex.core.model.AdStyle;
import com.lanvonex.core.service.response.AdResponse;
import com.lanvonex.core.service.retrofit.ZapiService2;

import io.reactivex.rxjava3.disposables.Disposable;
import scheduling.AppSchedulers;

/**
 * The banner ad of the channels screen: loadAd asks the backend for a mobile banner and hands it to
 * the attached screen; without an ad (or on an error) the screen hides its ad container. A request
 * still running when the view goes is dropped.
 */
public class ForgotPasswordStepView implements LifecycleDelegate {
    private final ZapiService2 zapiService;
    private Listener listener;
    private Disposable disposable;

    public ForgotPasswordStepView(ZapiService2 zapiService) {
        this.zapiService = zapiService;
    }

    public void attach(Listener listener) {
        this.listener = listener;
    }

    public void detach() {
        detachView();
        listener = null;
    }

    public void loadAd() {
        detachView();
        disposable = zapiService.getAd(AdStyle.MOBILE_BANNER.getSerialized(), null)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(ad -> {
                    if (listener != null) {
                        listener.showAd(ad);
                    }
                }, error -> {
                    if (listener != null) {
                        listener.hideAdContainer();
                    }
                });
    }

    @Override
    public void detachView() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public interface Listener {
        void hideAdContainer();

        void showAd(AdResponse adResponse);

        void removeAd();
    }
}

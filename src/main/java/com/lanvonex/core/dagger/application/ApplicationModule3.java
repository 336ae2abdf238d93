package com.lanvonex.core.dagger.application;

import com.lanvonex.core.CoreApplication;

/**
 * The application module that CoreApplication hands to DaggerApplicationComponent. Its providers
 * are AppModule's; the factories name it by this type or by AppModule, and the component passes
 * this one instance to both.
 */
public class ApplicationModule3 extends AppModule {
    public ApplicationModule3(CoreApplication application) {
        super(application);
    }
}

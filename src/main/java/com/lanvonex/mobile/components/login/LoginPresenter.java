/*
 * Login controller for this screen that passes its strings, step views, dialog helper and tenant
 * configuration unchanged to AbstractLoginController, turns social login off and can log that the
 * form was shown.
 */
package com.lanvonex.mobile.components.login;

import app.ui.DialogHelper;
import app.ui.ResourceStrings;

import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.core.component.login.AbstractLoginController;
import com.lanvonex.core.component.login.ForgotPasswordStepView;
import com.lanvonex.core.component.login.LoginView;
import com.lanvonex.core.component.login.ProgressLoginView;

public class LoginPresenter extends AbstractLoginController {
    public LoginPresenter(ResourceStrings resourceStrings, LoginView loginStepView, ProgressLoginView progressLoginView, ForgotPasswordStepView forgotPasswordStepView, DialogHelper dialogHelper, DefaultTenantConfig simpleVariant) {
        super(resourceStrings, loginStepView, progressLoginView, forgotPasswordStepView, dialogHelper, simpleVariant);
    }

    @Override
    public boolean isSocialEnabled() {
        // Always false here, overriding the base controller's answer.
        return false;
    }

    public void logShown() {
        // Logging goes through the login step view that the base controller holds.
        getLoginStepView().logLoginShown();
    }
}

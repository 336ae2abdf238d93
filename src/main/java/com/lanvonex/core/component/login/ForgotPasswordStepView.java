/*
 * Runs the password-reset step of the login screen. The send button reads the trimmed e-mail text
 * and rejects empty input with a message. Otherwise it switches the controller to its progress
 * state and sends the address through the session service's updateRecording call. Success and
 * failure each update the controller through the Listener and show a text in the step's own
 * message view. View references are held from onViewCreated until onDestroyView, and every use
 * checks for null, so a callback that arrives after the view is gone still informs the listener
 * but shows nothing.
 */
package com.lanvonex.core.component.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanvonex.core.R;
import com.lanvonex.core.StringIds;
import com.lanvonex.core.ViewIds;
import com.lanvonex.core.service.retrofit.ResultCallback;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.network_util.response.ZapiSuccessResponse;
import com.lanvonex.network_util.exceptions.ZapiException;

import app.ui.ResourceStrings;

/**
 * The forgot-password step: the user enters the e-mail address of the account and the server
 * sends a mail to reset the password.
 */
public class ForgotPasswordStepView extends AbstractLoginView<SessionService> {

    /**
     * What the forgot-password step tells the login controller.
     */
    public interface Listener {
        /** The reset mail was sent; [message] says so. */
        void onForgotPasswordClick(CharSequence message);

        void onBack();

        /**
         * Called just before the reset request goes out, once the e-mail has passed the empty
         * check.
         */
        void showInProgress();

        /**
         * Called when the reset request fails, so the controller comes back from the progress
         * state to this step.
         */
        void showForgotPassword();

        /** Back from this step: the login form again. */
        boolean onBackPressed();
    }

    /**
     * Optional. Every call site checks it for null, so without a listener the step still sends the
     * request and shows its messages.
     */
    @Nullable
    private Listener listener;
    @Nullable
    private EditText emailField;
    @Nullable
    private TextView messageView;

    /**
     * The session service becomes the presenter, and sendResetMail sends the reset request through
     * it.
     */
    public ForgotPasswordStepView(SessionService sessionService, ResourceStrings resources) {
        super(sessionService, resources);
    }

    /**
     * Null is accepted and simply stops the controller from being told anything.
     */
    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return ViewIds.forgotPasswordLayout;
    }

    @Override
    protected int getTitleResId() {
        return StringIds.forgotPasswordTitle;
    }

    @Override
    public boolean isLoginMode() {
        return false;
    }

    @Override
    public LoginState getState() {
        return LoginState.FORGOT_PASSWORD;
    }

    @Override
    public boolean hasListener() {
        // as the login step's: back steps back (to the form) and reports the press consumed
        return listener != null && listener.onBackPressed();
    }

    @Override
    public void onViewCreated(View view) {
        // Called first so the base class has found the step container before the fields inside it
        // are looked up.
        super.onViewCreated(view);
        emailField = view.findViewById(ViewIds.forgotPasswordEmail);
        messageView = view.findViewById(ViewIds.forgotPasswordMessage);
        View sendButton = view.findViewById(ViewIds.forgotPasswordSend);
        // If the layout has no send button, no click handler is set and nothing on this step can
        // send.
        if (sendButton != null) {
            sendButton.setOnClickListener(v -> sendResetMail());
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before the base class drops the container. A pending request that answers later
        // then finds no message view, and showMessage does nothing.
        emailField = null;
        messageView = null;
        super.onDestroyView();
    }

    private void sendResetMail() {
        // The text is trimmed, so " name " is sent as "name". Without a field the text falls back
        // to empty.
        String email = emailField != null ? emailField.getText().toString().trim() : "";
        // In this case no request is made and the listener is not told, so the controller stays on
        // this step with the error shown.
        if (resources.isEmpty(email)) {
            showMessage(resources.getString(StringIds.LOGIN_ERROR_EMPTY_USERNAME));
            return;
        }
        if (listener != null) {
            listener.showInProgress();
        }
        presenter.updateRecording(email, new ResultCallback<ZapiSuccessResponse>() {
            @Override
            public void onSuccess(ZapiSuccessResponse result) {
                // The listener receives the same text first, and then the step shows it as well.
                String message = resources.getString(R.string.login_reset_mail_sent);
                if (listener != null) {
                    listener.onForgotPasswordClick(message);
                }
                showMessage(message);
            }

            @Override
            public void onError(ZapiException error) {
                // The server's error is not shown. The user sees a fixed failure text and can
                // press send again.
                if (listener != null) {
                    listener.showForgotPassword();
                }
                showMessage(resources.getString(R.string.login_reset_mail_failed));
            }
        });
    }

    private void showMessage(CharSequence message) {
        // Does nothing while the view is not created or has been destroyed.
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
    }
}

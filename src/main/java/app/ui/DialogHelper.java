/*
 * Builds and shows the app's AlertDialogs, taking a builder from the Provider for each dialog and
 * looking up texts through ResourceStrings. Confirmation dialogs built by showTwoButtonDialog
 * route each button click through ButtonClickListener. That listener sends an analytics event for
 * the pressed button before calling the caller's listener, and a cancel is reported as a decline.
 * Several dialogs put focus on one button once shown, via an OnShowListener. Subscription, login
 * and confirmation dialogs are remembered in shownDialog so that dismissDialog can close the
 * latest one; other dialogs are not tracked.
 */
package app.ui;

import javax.inject.Provider;

import callback.Action;

import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import analytics.events.ConfirmationViewEvent;

import com.lanvonex.android.coremodule.CoreFormats;
import com.lanvonex.android.coremodule.CoreStrings;
import com.lanvonex.core.R;

import C4.BaseCallbacks;

import tracking.Tracker;

public class DialogHelper {

    /**
     * Called once per dialog. If it returned one shared builder, messages, buttons and listeners
     * set for an earlier dialog would carry over into the next.
     */
    private final Provider<AlertDialog.Builder> builderProvider;
    private final ResourceStrings strings;
    private final Tracker analytics;

    public DialogHelper(Provider<AlertDialog.Builder> builderProvider,
                        ResourceStrings strings,
                        Tracker analytics) {
        this.builderProvider = builderProvider;
        this.strings = strings;
        this.analytics = analytics;
    }

    /**
     * Static accessors through which the inner ButtonClickListener reaches this instance's strings
     * and tracker.
     */
    static ResourceStrings getStrings(DialogHelper dialogHelper) {
        return dialogHelper.strings;
    }

    static Tracker getAnalytics(DialogHelper dialogHelper) {
        return dialogHelper.analytics;
    }

    // Gives focus to the given button once the dialog is shown.
    private static void focusButtonOnShow(final int which, @NonNull final AlertDialog dialog) {
        // A dialog holds a single OnShowListener, so this replaces any one set before.
        dialog.setOnShowListener(di -> focusButton(which, di));
    }

    private static void focusButton(final int which, final DialogInterface di) {
        // getButton returns null for a button that was never added, so focus is only requested on
        // a button that exists.
        if (di instanceof AlertDialog) {
            final View button = ((AlertDialog) di).getButton(which);
            if (button != null) {
                // The button is also made focusable in touch mode; without this, requestFocus
                // fails while the device is in touch mode.
                button.setFocusable(true);
                button.setFocusableInTouchMode(true);
                button.requestFocus();
            }
        }
    }

    /**
     * di and which are ignored; only a non-null onAccept is run.
     */
    private static void invokeCallback(final Action onAccept, final DialogInterface di, final int which) {
        if (onAccept != null) {
            onAccept.execute();
        }
    }

    private void notifyCancel(final DialogInterface.OnClickListener onCancel,
                              @StringRes int textId,
                              final DialogInterface di) {
        // A cancel of the dialog is passed to onCancel as a neutral-button click. The decline
        // event carrying the message text is tracked only when onCancel is non-null.
        if (onCancel != null) {
            onCancel.onClick(di, DialogInterface.BUTTON_NEUTRAL);
            analytics.track(new ConfirmationViewEvent.ConfirmationViewDeclined(strings.getString(textId)));
        }
    }

    private void showTwoButtonDialog(@StringRes final int textId,
                                     final DialogInterface.OnClickListener onOk,
                                     final DialogInterface.OnClickListener onCancel) {
        // Both buttons are wrapped, so each click is tracked even when the caller's listener is
        // null. The cancel listener is set separately because cancelling fires no button click.
        final AlertDialog dialog = builderProvider.get()
                .setMessage(textId)
                .setPositiveButton(CoreStrings.confirm_positive, new ButtonClickListener(onOk, textId))
                .setNegativeButton(CoreStrings.confirm_negative, new ButtonClickListener(onCancel, textId))
                .setOnCancelListener(di -> DialogHelper.this.notifyCancel(onCancel, textId, di))
                .create();

        // Focus starts on the negative button, so a key press on the focused button declines by
        // default.
        focusButtonOnShow(DialogInterface.BUTTON_NEGATIVE, dialog);
        dialog.show();
    }

    public void showProviderError(final DialogInterface.OnClickListener cancelListener, final AuthProvider provider) {
        // GOOGLE_JWT matches no case, so both ids stay -1 when passed to the builder. A null
        // provider throws NullPointerException at the switch.
        int title = -1;
        int message = -1;
        switch (provider) {
            case AMAZON:
                title = CoreStrings.amazon_dialog_title;
                message = CoreStrings.amazon_dialog_message;
                break;
            case GOOGLE:
                title = CoreStrings.google_dialog_title;
                message = CoreStrings.google_dialog_message;
                break;

            case FACEBOOK:
                title = CoreStrings.facebook_dialog_title;
                message = CoreStrings.facebook_dialog_message;
                break;
        }

        AlertDialog dialog = builderProvider.get()
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(CoreStrings.provider_dialog_positive, cancelListener)
                .setNegativeButton(CoreStrings.dialog_cancel, null)
                .create();

        // Focus goes to the positive button, the one wired to cancelListener.
        focusButtonOnShow(DialogInterface.BUTTON_POSITIVE, dialog);
        dialog.show();
    }

    public void showOkDialog() {
        builderProvider.get()
                .setMessage(CoreStrings.ok_dialog_message)
                .setCancelable(true)
                .setNeutralButton(CoreStrings.dialog_ok, null)
                .show();
    }

    /**
     * Only the subscription, login and confirmation dialogs store themselves here. A newer dialog
     * replaces the reference without closing the older one.
     */
    private AlertDialog shownDialog;

    /** Closes the dialog last shown by the subscription, login or confirmation dialog, if still open. */
    public void dismissDialog() {
        // The isShowing check skips dialogs that are already closed. The field is cleared either
        // way, so a second call does nothing.
        if (shownDialog != null && shownDialog.isShowing()) {
            shownDialog.dismiss();
        }
        shownDialog = null;
    }

    /** The content needs a subscription; with a shop the positive button opens it through the callbacks. */
    public void showSubscriptionDialog(boolean hasShop, BaseCallbacks callbacks) {
        AlertDialog.Builder builder = builderProvider.get()
                .setMessage(R.string.subscribeText)
                .setNegativeButton(CoreStrings.dialog_cancel, null);
        // Without a shop, or with null callbacks, no positive button is added and only cancel
        // remains.
        if (hasShop && callbacks != null) {
            builder.setPositiveButton(R.string.shopTitle, (di, which) -> callbacks.goToShop());
        }
        // show() creates, shows and returns the dialog; keeping it here is what lets dismissDialog
        // reach it.
        shownDialog = builder.show();
    }

    /** Asks to log in; every button goes to the listener, which tells them apart by which. */
    public void showLoginDialog(DialogInterface.OnClickListener listener) {
        shownDialog = builderProvider.get()
                .setMessage(R.string.loginRequired)
                .setPositiveButton(CoreStrings.dialog_ok, listener)
                .setNegativeButton(CoreStrings.dialog_cancel, listener)
                .show();
    }

    /** Asks to confirm messageId (formatted with title); both buttons go to the listener. */
    public void showConfirmationDialog(@StringRes int messageId, String title, DialogInterface.OnClickListener listener) {
        shownDialog = builderProvider.get()
                .setMessage(strings.getStringWithArgs(messageId, title))
                .setPositiveButton(CoreStrings.confirm_positive, listener)
                .setNegativeButton(CoreStrings.confirm_negative, listener)
                .show();
    }

    /**
     * Hands out a builder for dialogs not covered here; dialogs built from it are not tracked in
     * shownDialog.
     */
    public AlertDialog.Builder getBuilder() {
        return builderProvider.get();
    }

    public void showErrorCode(final int errorCode, final DialogInterface.OnClickListener retryListener) {
        // errorCode is substituted into the message resource as its format argument.
        builderProvider.get()
                .setTitle(CoreStrings.error_code_title)
                .setMessage(strings.getStringWithArgs(CoreStrings.error_code_message, errorCode))
                .setPositiveButton(CoreStrings.error_code_positive, retryListener)
                .setNegativeButton(CoreStrings.dialog_cancel, null)
                .show();
    }

    public void showRetryDialog(final DialogInterface.OnClickListener retryListener) {
        builderProvider.get()
                .setMessage(CoreStrings.retry_message)
                .setPositiveButton(CoreStrings.dialog_ok, retryListener)
                .setNegativeButton(CoreStrings.dialog_cancel, null)
                .show();
    }

    public AlertDialog createCustomDialog(String title, String message,
                                          DialogInterface.OnClickListener onYesButton, DialogInterface.OnClickListener onNoButton,
                                          DialogInterface.OnClickListener onDoNotShowMeAgain, DialogInterface.OnDismissListener dismissListener) {

        // Because the dialog is not cancelable, the back key and outside taps do nothing, and only
        // a button or dismiss() closes it. The dismiss listener fires on every close. If all three
        // click listeners are null, no button is added and the user cannot close the dialog.
        AlertDialog.Builder builder = builderProvider.get()
                .setMessage(message)
                .setTitle(title)
                .setOnDismissListener(dismissListener)
                .setCancelable(false);

        if (onYesButton != null) {
            builder.setPositiveButton(CoreStrings.custom_dialog_yes, onYesButton);
        }

        if (onNoButton != null) {
            builder.setNegativeButton(CoreStrings.custom_dialog_no, onNoButton);
        }

        if (onDoNotShowMeAgain != null) {
            // This label is passed as a resolved String, while the other two pass resource ids;
            // both forms of the setter show the text.
            builder.setNeutralButton(strings.getString(CoreStrings.custom_dialog_do_not_show_again), onDoNotShowMeAgain);
        }

        // Returns the shown dialog so the caller can dismiss it; it is not stored in shownDialog.
        return builder.show();
    }

    public void showMessage(@StringRes int text) {
        // Resolves the id to text, then shows it through the same path as a plain string.
        showMessageText(strings.getString(text));
    }

    public void showMessageText(String text) {
        builderProvider.get()
                .setMessage(text)
                .setCancelable(true)
                .setNeutralButton(CoreStrings.dialog_ok, null)
                .show();
    }

    /**
     * clickable picks between two dialogs: one whose accept button runs onAccept, and one whose
     * message links can be tapped.
     */
    public void showLinkableMessage(boolean clickable, final Action onAccept) {
        final AlertDialog.Builder builder = builderProvider.get();

        if (clickable) {
            builder
                    .setMessage(CoreStrings.linkable_message)
                    .setPositiveButton(CoreStrings.linkable_accept, (dialog, which) -> invokeCallback(onAccept, dialog, which))
                    .setNeutralButton(CoreStrings.dialog_cancel, null)
                    .show();
        } else {
            final AlertDialog dialog = builder
                    .setMessage(CoreStrings.link_message)
                    .setNeutralButton(CoreStrings.dialog_ok, null)
                    .create();
            // The movement method is set only after show(), because before then the message view
            // is not yet created and findViewById finds nothing. The instanceof test also rejects
            // a null result.
            dialog.show();
            if (dialog.findViewById(android.R.id.message) instanceof TextView) {
                ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    public void showLinkDialog() {
        final AlertDialog dialog = builderProvider.get()
                .setMessage(CoreStrings.link_dialog_message)
                .setNeutralButton(CoreStrings.dialog_ok, null)
                .create();

        // Focus goes to the OK button; links in the message are made tappable after show(), as
        // above.
        focusButtonOnShow(DialogInterface.BUTTON_NEUTRAL, dialog);
        dialog.show();

        if (dialog.findViewById(android.R.id.message) instanceof TextView) {
            ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public void showSimpleInfo() {
        builderProvider.get()
                .setMessage(CoreStrings.simple_info_message)
                .setCancelable(true)
                .setNeutralButton(CoreStrings.dialog_cancel, null)
                .show();
    }

    public void showPositiveMessage(int text, int positiveBtnText) {
        // text and positiveBtnText are string resource ids. The button has no listener, so
        // pressing it only closes the dialog.
        final AlertDialog dialog = builderProvider.get()
                .setMessage(text)
                .setPositiveButton(positiveBtnText, null)
                .create();

        focusButtonOnShow(DialogInterface.BUTTON_POSITIVE, dialog);
        dialog.show();
    }

    public void showPositiveInfo(String text) {
        builderProvider.get()
                .setMessage(text)
                .setCancelable(true)
                .setPositiveButton(CoreStrings.positive_info_button, null)
                .show();
    }

    public void showErrorWithDetail(final String detail) {
        // detail is substituted into the message resource; focus then goes to the OK button.
        AlertDialog dialog = builderProvider.get()
                .setTitle(CoreStrings.error_detail_title)
                .setMessage(strings.getStringWithArgs(CoreStrings.error_detail_message, detail))
                .setPositiveButton(CoreStrings.dialog_ok, null)
                .create();

        focusButtonOnShow(DialogInterface.BUTTON_POSITIVE, dialog);
        dialog.show();
    }

    public void showWarningDialog() {
        builderProvider.get()
                .setMessage(CoreStrings.warning_message)
                .setPositiveButton(CoreStrings.dialog_ok, null)
                .show();
    }

    public void showConfirmDialog(DialogInterface.OnClickListener onOk, DialogInterface.OnClickListener onCancel) {
        // Same tracked two-button flow as showSecondConfirmDialog; only the message differs.
        showTwoButtonDialog(CoreStrings.confirm_message, onOk, onCancel);
    }

    public void showSecondConfirmDialog(DialogInterface.OnClickListener onOk, DialogInterface.OnClickListener onCancel) {
        showTwoButtonDialog(CoreStrings.second_confirm_message, onOk, onCancel);
    }

    public void showFormattedErrorDialog(int errorCode, String errorMessage, DialogInterface.OnClickListener retryClickListener) {
        // errorCode serves both as the quantity that picks the plural form and as the first format
        // argument, with errorMessage as the second. For example, errorCode 5 selects the plural
        // form for 5 and also fills the first placeholder with 5.
        builderProvider.get()
                .setTitle(CoreStrings.formatted_error_title)
                .setMessage(strings.getQuantityString(CoreFormats.formatted_error_message, errorCode, errorCode, errorMessage))
                .setPositiveButton(CoreStrings.formatted_error_positive, retryClickListener)
                .setNegativeButton(CoreStrings.dialog_cancel, null)
                .show();
    }

    // Tracks the clicked button before passing the click on to the wrapped listener.
    private class ButtonClickListener implements DialogInterface.OnClickListener {

        /**
         * May be null, in which case a click is only tracked.
         */
        private final DialogInterface.OnClickListener delegate;
        @StringRes
        private final int messageId;

        public ButtonClickListener(DialogInterface.OnClickListener delegate, @StringRes int messageId) {
            this.delegate = delegate;
            this.messageId = messageId;
        }

        /**
         * The message text is looked up at click time. Positive maps to Primary, negative to
         * Secondary and neutral to Tertiary; any other which value is not tracked.
         */
        private void trackClick(final int which) {
            final String messageText = getStrings(DialogHelper.this).getString(messageId);
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    getAnalytics(DialogHelper.this).track(new ConfirmationViewEvent.ConfirmationViewPrimary(messageText));
                    break;
                case DialogInterface.BUTTON_NEUTRAL:
                    getAnalytics(DialogHelper.this).track(new ConfirmationViewEvent.ConfirmationViewTertiary(messageText));
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    getAnalytics(DialogHelper.this).track(new ConfirmationViewEvent.ConfirmationViewSecondary(messageText));
                    break;
            }
        }

        @Override
        public void onClick(DialogInterface di, int which) {
            // Tracking runs first, so the event is recorded even when delegate is null or throws.
            trackClick(which);
            if (delegate != null) {
                delegate.onClick(di, which);
            }
        }
    }
}

package com.lanvonex.mobile.views;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lanvonex.core.StringIds;

import app.ui.DialogHelper;
import pinstate.YouthPinPresenter;
import snackbar.ActivityPresenter;

/**
 * PIN entry shown over the player for youth-protected content: a PIN field and a confirm button.
 * An empty PIN is refused with a snackbar; any other goes to the YouthPinPresenter.
 */
public class YouthPinProtectionView extends LinearLayout {

    private final EditText pinInput;
    private YouthPinPresenter presenter;
    private ActivityPresenter snackBarProvider;
    private DialogHelper alertDialogProvider;

    public YouthPinProtectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pinInput = new EditText(context);
        pinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        pinInput.setHint(StringIds.youthPinHint);
        addView(pinInput);
        Button confirm = new Button(context);
        confirm.setText(StringIds.ok);
        confirm.setOnClickListener(v -> onConfirm());
        addView(confirm);
    }

    private void onConfirm() {
        String pin = pinInput.getText().toString();
        if (pin.isEmpty()) {
            if (snackBarProvider != null) snackBarProvider.showSnackbar(this, StringIds.youthPinHint);
            return;
        }
        pinInput.setText("");
        presenter.onPinEntered(pin);
    }

    /** The PIN entered was wrong: says so, with the attempts left. */
    public void showWrongPin(int attemptsLeft) {
        if (snackBarProvider != null) {
            snackBarProvider.showSnackbar(this, getResources().getString(com.lanvonex.core.R.string.pin_wrong, attemptsLeft));
        }
    }

    public void showPinEntry() {
        setVisibility(VISIBLE);
    }

    /** Hides the entry together with any dialog opened for it. */
    public void hidePinEntry() {
        setVisibility(GONE);
        if (alertDialogProvider != null) alertDialogProvider.dismissDialog();
    }

    public void setYouthPinPresenter(YouthPinPresenter presenter) {
        this.presenter = presenter;
        presenter.attachView(this);
    }

    public void setSnackBarProvider(ActivityPresenter snackBarProvider) {
        this.snackBarProvider = snackBarProvider;
    }

    public void setAlertDialogProvider(DialogHelper alertDialogProvider) {
        this.alertDialogProvider = alertDialogProvider;
    }
}

package com.lanvonex.network_util.exceptions;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.Map;

/**
 * An error of a zapi call: the HTTP status, the zapi error code and message, and the parameters
 * the backend sent with it. Without a response (no network, timeout) the status and code are 0
 * and the cause tells what failed.
 */
public class ZapiException extends IOException {

    private final int httpStatus;
    private final int errorCode;
    private final Map<String, String> parameters;
    private final Map<String, String> fieldMessages;
    @Nullable
    private Object payload;
    private boolean handled;

    public ZapiException(int httpStatus, int errorCode, @Nullable String message,
                         @Nullable Map<String, String> parameters, @Nullable Map<String, String> fieldMessages,
                         @Nullable Throwable cause) {
        super(message, cause);
        this.httpStatus = httpStatus;
        this.errorCode = errorCode;
        this.parameters = parameters != null ? parameters : Collections.emptyMap();
        this.fieldMessages = fieldMessages != null ? fieldMessages : Collections.emptyMap();
    }

    public int getHttpStatus() {
        return httpStatus;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Nullable
    public String getErrorParameter(String name) {
        return parameters.get(name);
    }

    @Nullable
    public String getFieldMessage(String field) {
        return fieldMessages.get(field);
    }

    public int getInt(String name, int defaultValue) {
        try {
            String value = parameters.get(name);
            return value != null ? (int) Double.parseDouble(value) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public long getLong(String name, long defaultValue) {
        try {
            String value = parameters.get(name);
            return value != null ? (long) Double.parseDouble(value) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** PIN required (261, 262), youth protection (263) or PIN locked (264). */
    public boolean isPinError() {
        return errorCode >= 261 && errorCode <= 264;
    }

    public boolean isPinRequired() {
        return errorCode == 261 || errorCode == 262;
    }

    public boolean isTimeout() {
        return getCause() instanceof SocketTimeoutException;
    }

    /** No response arrived: the call failed on the network. */
    public boolean isConnectionError() {
        return httpStatus == 0 && getCause() instanceof IOException;
    }

    /** A timeout or a lost connection may pass on a retry; an answer of the backend stays as it is. */
    public boolean isRecoverable() {
        return isTimeout() || isConnectionError();
    }

    @Nullable
    public Object getPayload() {
        return payload;
    }

    public void setPayload(@Nullable Object payload) {
        this.payload = payload;
    }

    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }
}

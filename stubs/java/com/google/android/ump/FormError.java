// Stand-in for the Google User Messaging Platform class com.google.android.ump.FormError (the UMP
// SDK can't be had here): an error of the consent flow. Consent is never required here, so the
// stand-ins never report one.
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}

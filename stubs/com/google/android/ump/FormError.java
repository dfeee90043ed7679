/*
 * Stand-in for Google's consent SDK (User Messaging Platform): why an update or a form failed.
 */
package com.google.android.ump;

public class FormError {

    private final String message;

    FormError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}

/*
 * Stand-in for Google's consent SDK (User Messaging Platform): the consent form's dismissal.
 */
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        /** error is null when the form was answered or was not required. */
        void onConsentFormDismissed(FormError error);
    }
}

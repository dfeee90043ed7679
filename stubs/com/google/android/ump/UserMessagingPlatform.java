/*
 * Stand-in for Google's consent SDK (User Messaging Platform). The info update succeeds online and
 * fails offline; the form is required until the user has answered it once, and the answer is kept
 * on the device. The form is a plain dialog with Consent and Do not consent.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import standin.StandIn;

public final class UserMessagingPlatform {

    private static final String ANSWER = "consent";

    private UserMessagingPlatform() {
    }

    private static SharedPreferences answers(Context context) {
        return context.getSharedPreferences("user_messaging_platform", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        SharedPreferences answers = answers(context);
        return new ConsentInformation() {
            @Override
            public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                    OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
                StandIn.answer(activity, onSuccess::onConsentInfoUpdateSuccess,
                        () -> onFailure.onConsentInfoUpdateFailure(new FormError("No network")));
            }

            @Override
            public boolean canRequestAds() {
                return answers.contains(ANSWER);
            }
        };
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        SharedPreferences answers = answers(activity);
        if (answers.contains(ANSWER)) {
            listener.onConsentFormDismissed(null);
            return;
        }
        StandIn.answer(activity, () -> StandIn.show(activity,
                        "We and our ad partners use data from this device to show ads. Do you agree?",
                        label -> {
                            answers.edit().putBoolean(ANSWER, label.equals("Consent")).commit();
                            listener.onConsentFormDismissed(null);
                        }, "Consent", "Do not consent"),
                () -> listener.onConsentFormDismissed(new FormError("No network")));
    }
}

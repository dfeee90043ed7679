/*
 * Stand-in for Google's consent SDK (User Messaging Platform): the parameters of a consent info
 * update. The stand-in asks every user the same, so it keeps none of them.
 */
package com.google.android.ump;

public class ConsentRequestParameters {

    public static class Builder {
        public Builder setTagForUnderAgeOfConsent(boolean tag) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}

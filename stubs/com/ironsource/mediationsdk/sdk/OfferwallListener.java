/*
 * Stand-in for ironSource's offer wall: the credits the user earns.
 */
package com.ironsource.mediationsdk.sdk;

public interface OfferwallListener {
    /** Returns true when the app has taken the credits. */
    boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag);
}

/*
 * Stand-in for AppLovin MAX: why an ad failed; the app does not read it.
 */
package com.applovin.mediation;

public interface MaxError {
}

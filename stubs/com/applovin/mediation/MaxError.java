/*
 * Stand-in for AppLovin MAX: why an ad failed.
 */
package com.applovin.mediation;

public interface MaxError {
    String getMessage();
}

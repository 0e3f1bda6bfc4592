/*
 * Receives presses of the two bannerAdClass dialog buttons, first and second.
 */
package com.pelrivex.hindvarnmala;

public interface bannerAdInterface {
    void clickedButtonFirst();
    void clickedButtonSecond();
}

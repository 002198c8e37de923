/* Stand-in for the QuadaRix live data SDK's CO2Property (renamed vendor SDK, not served): one value of a live update. */
package com.quadarix.livesdk;

public class CO2Property {
    private final String text;

    CO2Property(String text) {
        this.text = text;
    }

    public String getPPMStringAsWholeNumber() {
        return text;
    }
}

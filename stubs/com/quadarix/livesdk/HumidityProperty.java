/* Stand-in for the QuadaRix live data SDK's HumidityProperty (renamed vendor SDK, not served): one value of a live update. */
package com.quadarix.livesdk;

public class HumidityProperty {
    private final String text;

    HumidityProperty(String text) {
        this.text = text;
    }

    public String getRelativeHumidtyString() {
        return text;
    }
}

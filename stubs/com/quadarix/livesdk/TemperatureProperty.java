/* Stand-in for the QuadaRix live data SDK's TemperatureProperty (renamed vendor SDK, not served): one value of a live update. */
package com.quadarix.livesdk;

public class TemperatureProperty {
    private final String text;

    TemperatureProperty(String text) {
        this.text = text;
    }

    public String getLocalizedString() {
        return text;
    }
}

/* Stand-in for the QuadaRix live data SDK's LiveUpdate (renamed vendor SDK, not served): the live values of one
   location. */
package com.quadarix.livesdk;

public class LiveUpdate {
    private final String id;
    AvailabilityProperty availability;
    CO2Property co2;
    CountProperty count;
    HumidityProperty humidity;
    OccupancyProperty occupancy;
    TemperatureProperty temperature;

    LiveUpdate(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public AvailabilityProperty getAvailabilityProperty() {
        return availability;
    }

    public CO2Property getCO2Property() {
        return co2;
    }

    public CountProperty getCountProperty() {
        return count;
    }

    public HumidityProperty getHumidityProperty() {
        return humidity;
    }

    public OccupancyProperty getOccupancyProperties() {
        return occupancy;
    }

    public TemperatureProperty getTemperatureProperty() {
        return temperature;
    }
}

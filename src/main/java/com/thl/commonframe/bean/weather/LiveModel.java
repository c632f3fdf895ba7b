/*
 * Holds weather and temperature as strings behind getters only; nothing here assigns them.
 */
package com.thl.commonframe.bean.weather;

public class LiveModel {
    private String weather;
    private String temperature;

    public String getWeather() {
        return weather;
    }

    public String getTemperature() {
        return temperature;
    }
}

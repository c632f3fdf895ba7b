/*
 * Holds a list of LiveModel entries behind a getter only; nothing here assigns it.
 */
package com.thl.commonframe.bean.weather;

import java.util.List;

public class BaseWeatherModel {
    private List<LiveModel> lives;

    public List<LiveModel> getLives() {
        return lives;
    }
}

// Stand-in for the advert library's advert lookup: no advert exists for any location.
package com.thl.thl_advertlibrary.utils;

import com.thl.thl_advertlibrary.network.bean.AdvertModel;

public class AdvertUtils {

    public static AdvertModel searchFirstAdvertByLocation(String location) {
        return null;
    }
}

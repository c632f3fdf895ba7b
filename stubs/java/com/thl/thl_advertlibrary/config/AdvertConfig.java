// Stand-in for the advert library's configuration: no free-time model is ever loaded.
package com.thl.thl_advertlibrary.config;

public class AdvertConfig {

    public static FreeTimeModel freeTimeModel;

    public static class FreeTimeModel {
        private int custom_id;

        public int getCustom_id() {
            return custom_id;
        }
    }
}

// Stand-in for the advert library's express advert helper (listener type only).
package com.thl.thl_advertlibrary.helper;

public class NewTTExpressAdvHelper {

    public interface TTExpressAdvListener {
        void onSkip();

        void onNetworkError();
    }
}

// Stand-in for the advert library's reward video: no video is shown and it counts as watched.
package com.thl.thl_advertlibrary.helper;

import android.app.Activity;

public class TTAdRewardVideoHelper {

    public interface TTAdVideoListener {
        void onPlayComplete();

        void onSkip();

        void onNetworkError();
    }

    public static void loadRewardVideo(Activity activity, TTAdVideoListener listener) {
        listener.onSkip();
    }
}

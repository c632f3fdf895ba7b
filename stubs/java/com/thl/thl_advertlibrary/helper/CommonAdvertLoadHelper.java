// Stand-in for the advert library's loader: there are no adverts, so every request is skipped.
package com.thl.thl_advertlibrary.helper;

import android.app.Activity;

public class CommonAdvertLoadHelper {

    public static void shoNewExpressAdv(Activity activity, NewTTExpressAdvHelper.TTExpressAdvListener listener, String location) {
        listener.onSkip();
    }
}

package com.fh.amap.map.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.fh.amap.api.bean.CoordinateModel;

/**
 * One-shot location through the AMap location SDK.
 */
public class FhAmapLocationManager {
    private static FhAmapLocationManager instance;
    private final Context context;

    public interface OnResultCallBack {
        void onSucceed(AMapLocation aMapLocation);

        void onSucceed(CoordinateModel coordinateModel);

        void onFailed(int code, String msg);
    }

    private FhAmapLocationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FhAmapLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new FhAmapLocationManager(context);
        }
        return instance;
    }

    public void queryCurrentLocation(OnResultCallBack callBack) {
        final AMapLocationClient client;
        try {
            client = new AMapLocationClient(context);
        } catch (Exception e) {
            callBack.onFailed(AMapLocation.ERROR_CODE_FAILURE_INIT, e.getMessage());
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(location -> {
            client.stopLocation();
            client.onDestroy();
            if (location == null) {
                callBack.onFailed(AMapLocation.ERROR_CODE_UNKNOWN, "定位失败");
            } else if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                callBack.onSucceed(location);
            } else {
                callBack.onFailed(location.getErrorCode(), location.getErrorInfo());
            }
        });
        client.startLocation();
    }
}

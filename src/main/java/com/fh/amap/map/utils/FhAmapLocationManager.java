/*
 * Gets a single location fix through the AMap location SDK and reports it through a callback.
 * queryCurrentLocation first checks the location permissions, then creates a fresh client set up
 * for one high-accuracy fix with an address. The listener tears down that client before it calls
 * the callback. The shared instance keeps only the application context, and each query uses its
 * own client.
 */
package com.fh.amap.map.utils;

import android.Manifest;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.fh.amap.api.bean.CoordinateModel;

import cn.sqcat.h5lib.util.PermissionCheck;

/**
 * One-shot location through the AMap location SDK.
 */
public class FhAmapLocationManager {
    /**
     * Built lazily by getInstance; only the context of the first call is kept.
     */
    private static FhAmapLocationManager instance;
    private final Context context;

    public interface OnResultCallBack {
        void onSucceed(AMapLocation aMapLocation);

        void onSucceed(CoordinateModel coordinateModel);

        void onFailed(int code, String msg);
    }

    private FhAmapLocationManager(Context context) {
        // Keeping the application context means the singleton does not hold on to the activity
        // that first asked.
        this.context = context.getApplicationContext();
    }

    public static synchronized FhAmapLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new FhAmapLocationManager(context);
        }
        return instance;
    }

    public void queryCurrentLocation(OnResultCallBack callBack) {
        // The query fails only when both coarse and fine location are missing; either one granted
        // is enough to go on.
        if (PermissionCheck.lacksPermissions(context, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION})
                && PermissionCheck.lacksPermissions(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
            // the SDK's own answer without a location permission
            callBack.onFailed(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
            return;
        }
        final AMapLocationClient client;
        try {
            // A failure to create the client is reported as an init error with the exception's
            // message, and no location is started.
            client = new AMapLocationClient(context);
        } catch (Exception e) {
            callBack.onFailed(AMapLocation.ERROR_CODE_FAILURE_INIT, e.getMessage());
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // With a one-shot location, the listener is expected to fire once per startLocation.
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(location -> {
            // The client is stopped and destroyed before any callback runs, so each client serves
            // exactly one result.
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

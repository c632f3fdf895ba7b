package com.solverio.inputmethod.helper;

import android.content.Context;

import com.thl.framework.ConstantConfig;
import com.umeng.commonsdk.UMConfigure;

/**
 * App start-up: the analytics SDK is only pre-initialised here; it starts after the agreement
 * (HomeActivity.initUmeng).
 */
public class AppInitialHelper {

    public static void initApp(Context context) {
        UMConfigure.preInit(context.getApplicationContext(), ConstantConfig.UMengAppKey, null);
    }
}

package com.solverio.inputmethod;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.solverio.inputmethod.bean.response.ConfigShareVo;
import com.solverio.inputmethod.bean.response.UserVo;

/**
 * App-wide state: the current user, the share config and the home screen's fragment manager.
 */
public class MyApplication extends Application {

    public static FragmentManager fragmentManager;
    public static UserVo userInfo;
    public static ConfigShareVo configShareVo;

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}

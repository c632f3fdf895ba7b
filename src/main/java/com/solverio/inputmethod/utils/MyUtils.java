/*
 * Static helpers shared across the app, centred on the logged-in user. MyApplication.userInfo
 * holds that user in memory; it is restored lazily from private preferences and written back by
 * saveUser, and the login and VIP checks read it. The class also keeps the free-use count in a
 * small text file, refreshes the user from the server and posts it on EventBus, and wraps toasts,
 * permissions and activity launches.
 */
package com.solverio.inputmethod.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.solverio.inputmethod.MyApplication;
import com.solverio.inputmethod.bean.BaseEntity;
import com.solverio.inputmethod.bean.response.UserVo;
import com.solverio.inputmethod.listener.IOnGrantedPermission;
import com.solverio.inputmethod.net.MethodsRequest;
import com.solverio.inputmethod.net.retrofit.BaseObserver;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class MyUtils {

    public static boolean isVip() {
        // VIP needs a stored user, a positive vip value and an expiry day that has not passed;
        // isLogin runs first, so userInfo is non-null for the rest.
        return isLogin() && MyApplication.userInfo.getVip() > 0 && !isExpired();
    }

    public static boolean isLogin() {
        // While no user is in memory, each call tries to restore one from the stored JSON; once a
        // user is set, preferences are not read again.
        if (MyApplication.userInfo == null) {
            String json = userPreferences().getString("user", null);
            if (json != null) {
                MyApplication.userInfo = new Gson().fromJson(json, UserVo.class);
            }
        }
        return MyApplication.userInfo != null;
    }

    /** The stored user's VIP has run out (a missing or unreadable date counts as run out). */
    public static boolean isExpired() {
        // A user with vip 0 is never expired; a positive vip with an empty expiry date is, so
        // isVip returns false for them.
        return isLogin() && MyApplication.userInfo.getVip() > 0
                && DateUtils.isPast(MyApplication.userInfo.getVipExpireDate());
    }

    /** Stores the user from the server (kept across launches); null logs out. */
    public static void saveUser(UserVo user) {
        MyApplication.userInfo = user;
        // apply writes to disk in the background, but the in-memory user is set first, so later
        // checks see the change at once.
        if (user == null) {
            userPreferences().edit().remove("user").apply();
        } else {
            userPreferences().edit().putString("user", new Gson().toJson(user)).apply();
        }
    }

    private static SharedPreferences userPreferences() {
        return MyApplication.getContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    public static String getNickName() {
        return isLogin() ? MyApplication.userInfo.getNickname() : "";
    }

    public static String getHeaderImagePath() {
        return isLogin() ? MyApplication.userInfo.getAvatar() : "";
    }

    public static String getVersionName() {
        Context context = MyApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getUserId(Context context) {
        return isLogin() ? String.valueOf(MyApplication.userInfo.getId()) : "";
    }

    public static void getUserInfo() {
        if (!isLogin()) {
            return;
        }
        // The no-argument observer makes network errors toast through the application context; an
        // unsuccessful response is dropped without notice.
        MethodsRequest.getUserInfo(getUserId(MyApplication.getContext()), new BaseObserver<BaseEntity<UserVo>>() {
            @Override
            public void onNext(BaseEntity<UserVo> entity) {
                if (isResponseSuccess(entity)) {
                    saveUser(entity.getData());
                    // The same UserVo type is posted after login, so one subscriber covers both.
                    EventBus.getDefault().post(entity.getData());
                }
            }
        });
    }

    /** The free-use count lives in this file (external cache, kept with the storage permission). */
    private static File awardFile(Context context) {
        return new File(FileUtils.getExternalCachePath(context) + "nofoldinginput3");
    }

    public static boolean isExitAwardFile(Context context) {
        return awardFile(context).exists();
    }

    /** Stores the count (never below 0); a failed write leaves the old file. */
    public static void setAwardNum(Context context, int num) {
        try (FileOutputStream out = new FileOutputStream(awardFile(context))) {
            // Negative values are stored as 0, and opening the stream truncates any earlier value,
            // so the file holds a single number.
            out.write(String.valueOf(Math.max(0, num)).getBytes());
        } catch (IOException e) {
            // not saved: getAwardNum reads what is there
        }
    }

    /** The stored count; 0 when there is no readable file. */
    public static int getAwardNum(Context context) {
        try (BufferedReader in = new BufferedReader(new FileReader(awardFile(context)))) {
            // An empty file gives a null line and a non-number fails parsing; both are
            // RuntimeExceptions, caught below and read as 0.
            return Math.max(0, Integer.parseInt(in.readLine().trim()));
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    public static void reduceAwardNum(Context context) {
        // Counts stay at 0 or above: 3 becomes 2, while 0 becomes -1 and is stored as 0.
        setAwardNum(context, getAwardNum(context) - 1);
    }

    public static boolean isResponseSuccess(BaseEntity<?> entity) {
        // Code 0 is success; a null entity is not.
        return entity != null && entity.getCode() == 0;
    }

    public static void optimizeRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views ready for reuse; fixed size lets adapter changes
        // skip re-measuring the list.
        recyclerView.setItemViewCacheSize(20);
    }

    public static void requestGrantedPermissions(Activity activity, String[] permissions, IOnGrantedPermission listener) {
        new RxPermissions(activity).request(permissions).subscribe(granted -> {
            // RxPermissions emits true only when every requested permission is granted; a denial
            // calls nothing.
            if (granted) {
                listener.granted();
            }
        });
    }

    public static void setImmersionBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Adds the flags to those already set, letting content extend under the status bar while
        // its layout stays stable.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void showToast(String msg) {
        showToast(MyApplication.getContext(), msg);
    }

    public static void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String msg, int duration) {
        // The application context lets a toast outlive the screen that showed it.
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static void startActivity(Context context, Class<?> clazz) {
        startActivity(context, clazz, null);
    }

    public static void startActivity(Context context, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context requires a new task; otherwise the
            // system throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityThenKill(Activity activity, Class<?> clazz) {
        startActivityThenKill(activity, clazz, null);
    }

    public static void startActivityThenKill(Activity activity, Class<?> clazz, Bundle bundle) {
        startActivity(activity, clazz, bundle);
        // The new screen is started before this one finishes.
        activity.finish();
    }
}

/*
 * Builds ACTION_SEND intents for a picture file or a text and sends them straight to one named
 * activity of another app, chosen by the package and class constants below. shareImage turns the
 * file into a content URI from this app's FileProvider and grants read access to it. Both paths
 * end in send, which pins the component, adds a new-task flag outside an activity, and checks that
 * the activity exists before starting it; when it does not, a toast naming the app is shown
 * instead.
 */
package com.solverio.inputmethod.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/** Sends pictures and text to other apps through intents. */
public class ShareUtil {

    public static final String WX = "com.tencent.mm";
    public static final String QQ = "com.tencent.mobileqq";
    public static final String WX_FRIEND = "com.tencent.mm.ui.tools.ShareImgUI";
    public static final String WX_MOMENTS = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
    public static final String QQ_FRIEND = "com.tencent.mobileqq.activity.JumpActivity";

    /** The picture to a WeChat chat. */
    public static void shareFile(Context context, File file) {
        shareImage(context, file, WX, WX_FRIEND, "微信");
    }

    public static void shareImage(Context context, File file, String pkg, String cls, String appName) {
        // A null or missing file stops here with a toast, and no intent is built.
        if (file == null || !file.exists()) {
            Toast.makeText(context, "图片不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        // The authority must match a provider declared as the package name plus ".fileprovider";
        // getUriForFile throws when the file lies outside that provider's configured paths.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri);
        // Without this grant the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        send(context, intent, pkg, cls, appName);
    }

    public static void shareText(Context context, String text, String pkg, String cls, String appName) {
        send(context, new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text),
                pkg, cls, appName);
    }

    private static void send(Context context, Intent intent, String pkg, String cls, String appName) {
        intent.setComponent(new ComponentName(pkg, cls));
        // Starting an activity from a non-activity context, such as a service or an input method,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // Used only as an existence check: NameNotFoundException means the target app or
            // activity is not installed, so startActivity is never reached in that case.
            context.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(context, "未安装" + appName, Toast.LENGTH_SHORT).show();
            return;
        }
        context.startActivity(intent);
    }
}

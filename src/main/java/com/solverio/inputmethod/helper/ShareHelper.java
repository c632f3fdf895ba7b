/*
 * Shares the app's invitation text or a saved picture with WeChat, QQ or the system chooser. The
 * dialog reads MyApplication.configShareVo at the moment it opens, so the share config must be
 * loaded beforehand; otherwise only the app name is shared. The static picture methods pass the
 * file straight to ShareUtil with a fixed target.
 */
package com.solverio.inputmethod.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.solverio.inputmethod.MyApplication;
import com.solverio.inputmethod.R;
import com.solverio.inputmethod.bean.response.ConfigShareVo;
import com.solverio.inputmethod.utils.ShareUtil;

import java.io.File;

public class ShareHelper {

    private final Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    /** Lets the user pick where to send the app's share text (MyApplication.configShareVo). */
    public void showShareDialog(boolean cancelOutside, int iconRes) {
        ConfigShareVo vo = MyApplication.configShareVo;
        // With a config, the text is title, content and url on three lines.
        String text = vo == null ? activity.getString(R.string.app_name)
                : vo.getTitle() + "\n" + vo.getContent() + "\n" + vo.getUrl();
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setIcon(iconRes)
                .setTitle("分享给好友")
                .setItems(new String[]{"微信好友", "QQ好友", "更多"}, (d, which) -> {
                    // which is the index in the items array. 0 and 1 go to ShareUtil, and any
                    // other index sends a plain-text intent through the system chooser.
                    if (which == 0) {
                        ShareUtil.shareText(activity, text, ShareUtil.WX, ShareUtil.WX_FRIEND, "微信");
                    } else if (which == 1) {
                        ShareUtil.shareText(activity, text, ShareUtil.QQ, ShareUtil.QQ_FRIEND, "QQ");
                    } else {
                        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
                        activity.startActivity(Intent.createChooser(send, "分享到"));
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        // Only touches outside the dialog depend on cancelOutside; the cancel button always
        // dismisses it.
        dialog.setCanceledOnTouchOutside(cancelOutside);
        dialog.show();
    }

    public static void sharePYQWithPicPath(Context context, String picPath) {
        // A null path is passed on as a null File.
        ShareUtil.shareImage(context, picPath == null ? null : new File(picPath),
                ShareUtil.WX, ShareUtil.WX_MOMENTS, "微信");
    }

    public static void shareQQWithPicPath(Context context, String picPath) {
        ShareUtil.shareImage(context, picPath == null ? null : new File(picPath),
                ShareUtil.QQ, ShareUtil.QQ_FRIEND, "QQ");
    }
}

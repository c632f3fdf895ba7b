package com.solverio.inputmethod.dialog;

import androidx.appcompat.app.AlertDialog;

import com.thl.thl_advertlibrary.activity.Fhad_BaseSplashActivity;

/**
 * The user agreement shown on the splash until it is accepted. Accepting goes on into the app,
 * refusing leaves it.
 */
public class AgreementAlert {

    public static void showAlertForZhaoruixing(final Fhad_BaseSplashActivity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("欢迎使用！请您阅读并同意《用户协议》与《隐私政策》：我们会根据您的授权使用存储、位置等权限，用于保存图片、免费次数和添加水印地点。同意后即可开始使用。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    activity.isAgree(true);
                    activity.skip();
                })
                .setNegativeButton("不同意", (dialog, which) -> {
                    activity.isAgree(false);
                    activity.finish();
                })
                .show();
    }
}

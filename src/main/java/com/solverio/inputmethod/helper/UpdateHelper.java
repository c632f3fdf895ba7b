/*
 * Creating an UpdateHelper starts the version check at once; there is no separate call. The
 * server's VersionVo is compared with the installed versionCode. A newer version opens a dialog
 * built with setOutCancel(false), whose confirm button hands the url to an ACTION_VIEW intent.
 * showNewest marks a check the user asked for: only then do failures and "already newest" results
 * show a toast.
 */
package com.solverio.inputmethod.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.common.nicedialog.OnDialogClickListener;
import com.solverio.inputmethod.R;
import com.solverio.inputmethod.bean.BaseEntity;
import com.solverio.inputmethod.bean.response.VersionVo;
import com.solverio.inputmethod.dialog.MyDialog;
import com.solverio.inputmethod.net.MethodsRequest;
import com.solverio.inputmethod.net.retrofit.BaseObserver;
import com.solverio.inputmethod.utils.MyUtils;

/**
 * Asks the server for the latest version and offers it when newer than this app.
 */
public class UpdateHelper {
    private final Activity activity;
    private final FragmentManager fragmentManager;

    public UpdateHelper(Activity activity, FragmentManager fragmentManager, final boolean showNewest) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        MethodsRequest.getLatestVersion(new BaseObserver<BaseEntity<VersionVo>>(activity) {
            @Override
            public void onNext(BaseEntity<VersionVo> entity) {
                // A response that isResponseSuccess rejects stops here, with a toast only when
                // showNewest is set.
                if (!MyUtils.isResponseSuccess(entity)) {
                    if (showNewest) {
                        MyUtils.showToast(UpdateHelper.this.activity, UpdateHelper.this.activity.getString(R.string.net_response_invalid));
                    }
                    return;
                }
                // Server code 12 against installed 11 offers the update; 11 against 11 only shows
                // a toast when showNewest is set.
                if (entity.getData().getVersionCode() > getVersionCode()) {
                    showUpdateDialog(entity.getData());
                } else if (showNewest) {
                    MyUtils.showToast(UpdateHelper.this.activity, "已是最新版本");
                }
            }

            @Override
            public void onError(Throwable e) {
                // the check at start stays quiet; one the user asked for reports the failure
                if (showNewest) {
                    super.onError(e);
                }
            }
        });
    }

    /**
     * Falls back to 0 when the package cannot be found, so any positive server code then counts as
     * newer.
     */
    private int getVersionCode() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void showUpdateDialog(final VersionVo versionVo) {
        MyDialog.newInstance("发现新版本 " + versionVo.getVersionName(), 0, versionVo.getContent())
                .setOutCancel(false)
                .setCancel("以后再说", null)
                .setConfirm("立即更新", new OnDialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The url is opened by whichever app handles ACTION_VIEW for it, such as a
                        // browser.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(versionVo.getUrl())));
                    }
                })
                .show(fragmentManager);
    }
}

/*
 * Settings screen offering log out, account deletion after a confirming dialog, the app version,
 * an update check and withdrawal of privacy consent. The log-out and delete entries are shown only
 * when a user is stored at creation time. Both end in loginOut, which clears the stored user,
 * posts a LoginOutEvent on EventBus, toasts and closes the screen.
 */
package com.solverio.inputmethod.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.solverio.inputmethod.R;
import com.solverio.inputmethod.bean.BaseEntity;
import com.solverio.inputmethod.dialog.MyDialog;
import com.solverio.inputmethod.helper.UpdateHelper;
import com.solverio.inputmethod.net.MethodsRequest;
import com.solverio.inputmethod.net.retrofit.BaseObserver;
import com.solverio.inputmethod.utils.MyUtils;
import com.thl.commonframe.config.PreferenceConfig;
import com.thl.framework.event.LoginOutEvent;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends MyBaseAppActivity {

    TextView loginOut;
    TextView cancelAccount;

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        initPubTitleBar("设置", true);
        // Checked once at creation; logging in while this screen is open does not update the
        // entries.
        int visibility = MyUtils.isLogin() ? View.VISIBLE : View.GONE;
        loginOut.setVisibility(visibility);
        cancelAccount.setVisibility(visibility);
    }

    /**
     * Dispatches by view id; ids without a case are ignored.
     */
    void onClicked(View view) {
        switch (view.getId()) {
            case R.id.menu_login_out:
                loginOut("已退出登录");
                break;
            case R.id.menu_cancel_account:
                // The account is deleted only from this dialog's confirm button.
                MyDialog.newInstance("注销账号", 0, "注销后账号信息和会员权益将被清除且无法恢复，确定注销吗？")
                        .setOutCancel(true)
                        .setCancel("取消", null)
                        .setConfirm("确定注销", v -> cancelAccount())
                        .show(getSupportFragmentManager());
                break;
            case R.id.menu_about_me:
                MyDialog.newInstance("关于我们", 0, getString(R.string.app_name) + "\n版本：" + MyUtils.getVersionName())
                        .setOutCancel(true)
                        .setConfirm("确定", null)
                        .show(getSupportFragmentManager());
                break;
            case R.id.menu_update:
                new UpdateHelper(this, getSupportFragmentManager(), true);
                break;
            case R.id.menu_withdraw_privacy:
                MyDialog.newInstance("撤回同意", 0, "撤回后将无法继续使用本应用，确定撤回对隐私政策的同意吗？")
                        .setOutCancel(true)
                        .setCancel("取消", null)
                        .setConfirm("确定撤回", v -> {
                            // The consent flag is cleared before finishAffinity closes this screen
                            // and the ones below it in the task.
                            PreferenceConfig.setKeyValue("Accept_Agreement", false);
                            finishAffinity();
                        })
                        .show(getSupportFragmentManager());
                break;
        }
    }

    private void cancelAccount() {
        // With no stored user the id is an empty string. Only a success code logs out; other
        // responses keep the session and show the server's message.
        MethodsRequest.cancelAccount(MyUtils.getUserId(this), new BaseObserver<BaseEntity<Object>>(this) {
            @Override
            public void onNext(BaseEntity<Object> response) {
                if (MyUtils.isResponseSuccess(response)) {
                    loginOut("账号已注销");
                } else {
                    MyUtils.showToast(mContext, response.getMessage());
                }
            }
        });
    }

    private void loginOut(String toast) {
        // Clearing the user first means subscribers handling LoginOutEvent already find nobody
        // logged in.
        MyUtils.saveUser(null);
        EventBus.getDefault().post(new LoginOutEvent(true));
        MyUtils.showToast(this, toast);
        finish();
    }
}

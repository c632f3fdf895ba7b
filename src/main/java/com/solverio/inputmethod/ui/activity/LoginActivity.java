/*
 * Phone-number login. An empty number is refused with a toast; otherwise PhoneSignIn is asked to
 * sign in. Its callback either toasts the error, or a generic failure text, or it stores the user,
 * broadcasts it on EventBus and closes the screen.
 */
package com.solverio.inputmethod.ui.activity;

import android.text.TextUtils;
import android.widget.EditText;

import com.solverio.inputmethod.R;
import com.solverio.inputmethod.utils.MyUtils;
import com.solverio.signin.PhoneSignIn;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends MyBaseAppActivity {

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_login;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        initPubTitleBar("登录", true);
        findViewById(R.id.bt_login).setOnClickListener(v -> login());
    }

    private void login() {
        String phone = ((EditText) findViewById(R.id.et_phone)).getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            MyUtils.showToast(this, "请输入手机号");
            return;
        }
        PhoneSignIn.signIn(phone, (user, error) -> {
            if (user == null) {
                MyUtils.showToast(this, TextUtils.isEmpty(error) ? "登录失败" : error);
                return;
            }
            // The user is saved before it is posted, so subscribers that call MyUtils.isLogin
            // while handling the event already see them.
            MyUtils.saveUser(user);
            EventBus.getDefault().post(user);
            MyUtils.showToast(this, "登录成功");
            finish();
        });
    }
}

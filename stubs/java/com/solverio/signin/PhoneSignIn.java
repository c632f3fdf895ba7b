// Stands in for the sign-in service (not available here): signs in by phone number on the app server.
package com.solverio.signin;

import com.solverio.inputmethod.bean.BaseEntity;
import com.solverio.inputmethod.bean.response.UserVo;
import com.solverio.inputmethod.net.MethodsRequest;
import com.solverio.inputmethod.net.retrofit.BaseObserver;
import com.solverio.inputmethod.utils.MyUtils;

public class PhoneSignIn {

    public interface Callback {
        /** user is null on failure, with the reason in error. */
        void onResult(UserVo user, String error);
    }

    public static void signIn(String phone, Callback callback) {
        MethodsRequest.login(phone, new BaseObserver<BaseEntity<UserVo>>() {
            @Override
            public void onNext(BaseEntity<UserVo> response) {
                if (MyUtils.isResponseSuccess(response) && response.getData() != null) {
                    callback.onResult(response.getData(), null);
                } else {
                    callback.onResult(null, response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onResult(null, "网络异常，请稍后重试");
            }
        });
    }
}

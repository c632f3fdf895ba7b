/*
 * Feedback screen. The submit button reads the trimmed text and refuses an empty entry with a
 * toast; otherwise it sends the text to the server. A success response thanks the user and closes
 * the screen, and any other response shows the server's message and leaves the screen open for
 * another try.
 */
package com.solverio.inputmethod.ui.activity;

import android.text.TextUtils;
import android.widget.EditText;

import com.solverio.inputmethod.R;
import com.solverio.inputmethod.bean.BaseEntity;
import com.solverio.inputmethod.net.MethodsRequest;
import com.solverio.inputmethod.net.retrofit.BaseObserver;
import com.solverio.inputmethod.utils.MyUtils;

public class AdviceActivity extends MyBaseAppActivity {

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_advice;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        initPubTitleBar("意见反馈", true);
        findViewById(R.id.bt_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String content = ((EditText) findViewById(R.id.et_advice)).getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            MyUtils.showToast(this, "请输入反馈内容");
            return;
        }
        // The observer is built with the activity, so a network error toasts through it rather
        // than through the application context.
        MethodsRequest.feedback(content, new BaseObserver<BaseEntity<Object>>(this) {
            @Override
            public void onNext(BaseEntity<Object> response) {
                if (MyUtils.isResponseSuccess(response)) {
                    MyUtils.showToast(mContext, "感谢您的反馈");
                    finish();
                } else {
                    MyUtils.showToast(mContext, response.getMessage());
                }
            }
        });
    }
}

/*
 * Membership purchase screen: the chosen plan goes to PayStub.pay, and the outcome is written into
 * a result text view, with a toast on failure.
 */
package com.solverio.inputmethod.ui.activity;

import android.widget.RadioGroup;
import android.widget.TextView;

import com.solverio.billing.PayStub;
import com.solverio.inputmethod.R;
import com.solverio.inputmethod.utils.MyUtils;

public class VipUpdateActivity extends MyBaseAppActivity {

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_vip_update;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        initPubTitleBar("会员开通", true);
        findViewById(R.id.bt_pay).setOnClickListener(v -> pay());
    }

    private void pay() {
        int checked = ((RadioGroup) findViewById(R.id.rg_plans)).getCheckedRadioButtonId();
        // Maps the checked radio button to a plan name. Anything other than month or forever,
        // including no selection (id -1), becomes year.
        String plan = checked == R.id.rb_month ? "month" : checked == R.id.rb_forever ? "forever" : "year";
        TextView result = findViewById(R.id.tv_pay_result);
        if (PayStub.pay(plan)) {
            // VIP itself comes only from the server's user data.
            result.setText("支付成功，会员状态以账号信息为准");
            // Refreshes the stored user from the server, which then posts the updated user on
            // EventBus.
            MyUtils.getUserInfo();
        } else {
            result.setText("支付未成功，会员未开通");
            MyUtils.showToast(this, "支付未成功，请稍后重试");
        }
    }
}

/*
 * Shows whether this keyboard is enabled and whether it is the current default, and offers
 * shortcuts to enable it, pick it, and open the tutorial, signature settings and VIP pages.
 * updateButtonState reads both states from ImeUtils and restyles the two buttons and the checkbox.
 * It runs from initData, from onResume so that changes made in system settings show on return, and
 * from a broadcast receiver on input-method change. initializeView registers that receiver with
 * mContext and onDestroy unregisters it, so the two must stay paired.
 */
package com.solverio.inputmethod.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solverio.inputmethod.R;
import com.solverio.inputmethod.ui.activity.HelpActivity;
import com.solverio.inputmethod.ui.activity.SignSetting;
import com.solverio.inputmethod.ui.activity.VipUpdateActivity;
import com.solverio.inputmethod.utils.ImeUtils;
import com.solverio.inputmethod.utils.MyUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 输入法模式fragment
 */
public class InputModeFragment extends MyBaseFragment {

    @BindView(R.id.btn_add_input_method)
    TextView addInputMethod;
    @BindView(R.id.btn_switch_input_method)
    TextView switchInputMethod;
    @BindView(R.id.cb_add)
    CheckBox cbAdd;

    public static InputModeFragment newInstance() {
        return new InputModeFragment();
    }
    /**
     * Value of the platform broadcast sent when the default input method changes; it is used both
     * in the filter and in the receiver's check.
     */
    private static final String INPUT_METHOD_ACTION = "android.intent.action.INPUT_METHOD_CHANGED";

    private BroadcastReceiver inputMethodChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registers only this action, so the check passes for every delivered
            // intent.
            if(intent.getAction().equals(INPUT_METHOD_ACTION)){
                updateButtonState();
            }
        }
    };
    @Override
    public int thisLayoutResourceId() {
        return R.layout.fragment_input_mode;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        registerIMEChangeReceiver();
    }
    private void registerIMEChangeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(INPUT_METHOD_ACTION);
        mContext.registerReceiver(inputMethodChangeReceiver, filter);
    }

    @Override
    public void initData() {
        updateButtonState();
    }

    private void updateButtonState() {
        // Enabled and default are checked separately, so a keyboard that is enabled but not
        // default gets a greyed "added" button and a ticked checkbox while the switch button stays
        // active.
        if (ImeUtils.isActiveIME(mContext)) {
            addInputMethod.setBackgroundResource(R.drawable.bg_un_common_small_btn);
            cbAdd.setChecked(true);
            addInputMethod.setText("已添加");
        } else {
            addInputMethod.setBackgroundResource(R.drawable.bg_common_small_btn);
            addInputMethod.setText("去添加");
            cbAdd.setChecked(false);
        }

        if (ImeUtils.isDefaultIME(mContext)) {
            switchInputMethod.setBackgroundResource(R.drawable.bg_un_common_small_btn);
            switchInputMethod.setText("已切换");
        } else {
            switchInputMethod.setBackgroundResource(R.drawable.bg_common_small_btn);
            switchInputMethod.setText("去切换");
        }
    }

    @Override
    @OnClick({R.id.menu_tutorial,R.id.btn_add_input_method, R.id.btn_switch_input_method,R.id.menu_sign_setting,R.id.img_vip_ad})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_input_method:
                ImeUtils.addInputMethod(mContext);
                break;
            case R.id.btn_switch_input_method:
                // Opens the system picker only when another keyboard is default; once this one is
                // default the tap does nothing.
                if (!ImeUtils.isDefaultIME(mContext)){
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showInputMethodPicker();
                }
                break;
            case R.id.img_vip_ad:
                MobclickAgent.onEvent(mContext, "VIP");
                MyUtils.startActivity(mContext, VipUpdateActivity.class);
                break;
            case R.id.menu_sign_setting:
                MyUtils.startActivity(mContext, SignSetting.class);
                break;
            case R.id.menu_tutorial:
                MyUtils.startActivity(mContext, HelpActivity.class);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver field is assigned at construction, so this runs whenever the fragment is
        // destroyed; without it mContext would keep a reference to the receiver after the fragment
        // is gone.
        if (inputMethodChangeReceiver != null) {
            mContext.unregisterReceiver(inputMethodChangeReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateButtonState();
    }
}

/*
 * Edits a signature text kept in preferences under the key "sign_content". initData loads the
 * stored value into the editor and remembers it as oldContent, and a watcher shows the live
 * character count out of 200. save writes the text back, posts a DataOperatMessage with code 16
 * and closes the screen. Back navigation compares the editor with oldContent and asks whether to
 * save if they differ.
 */
package com.solverio.inputmethod.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.nicedialog.OnDialogClickListener;
import com.solverio.inputmethod.R;
import com.solverio.inputmethod.dialog.CommonWithIconDialog;
import com.solverio.inputmethod.message.DataOperatMessage;
import com.solverio.inputmethod.utils.MyUtils;
import com.thl.commonframe.config.PreferenceConfig;
import com.thl.framework.statusbar.StatusBarTransluteUtils;

import org.greenrobot.eventbus.EventBus;

public class SignSetting extends MyBaseAppActivity {

  @BindView(R.id.et_sign_content)
  EditText signContentET;

  @BindView(R.id.tv_cur_text_num)
  TextView curTextNumTV;

  @Override
  public void initializeView() {
    setOverrideBackClicked(true);
    super.initializeView();
    super.initPubTitleBar("签名设置", true);
    StatusBarTransluteUtils.newInstance(this).setStatusBarTransparent().setTextBlack(true);
  }

  TextWatcher textWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      // The warning fires only at exactly 200 characters, but the label updates on every change;
      // for example, typing the 37th character shows "37/200".
      if(s.length() == 200) {
        MyUtils.showToast("最大字数长度为200");
      }
      curTextNumTV.setText(s.length() + "/200");
    }
  };

  @Override
  public void initData() {
    signContentET.addTextChangedListener(textWatcher);

    // oldContent stays null when nothing was stored, and onBackPressed handles the null and
    // non-null cases differently.
    oldContent = getSignSetting();
    if (!TextUtils.isEmpty(oldContent)) {
      // setText triggers the watcher added above, so the counter already reflects the loaded text.
      signContentET.setText(oldContent);
    }

  }


  @Override
  public int thisLayoutResourceId() {
    return R.layout.activity_sign_setting;
  }

  /**
   * The title-bar back view is routed to onBackPressed, so it gets the same unsaved-change check
   * as the system back key.
   */
  @OnClick({R.id.bt_save_signed_content, R.id.pub_title_back})
  public void onClicked(View view) {
    switch (view.getId()) {
      case R.id.pub_title_back:
        onBackPressed();
        break;
      case R.id.bt_save_signed_content:
        save();
        break;
    }
  }

  private void save() {
    // Stores whatever the editor holds, including an empty string.
    setSignSetting(signContentET.getText().toString());
    EventBus.getDefault().post(new DataOperatMessage(16));
    MyUtils.showToast("保存成功！");
    finish();
  }

  String oldContent;

  @Override
  public void onBackPressed() {
    boolean isNeedTips = false;
    // With nothing stored, any non-empty text counts as a change. With a stored value, any
    // difference counts, including clearing it; for example, stored "abc" with an empty editor
    // shows the dialog.
    if (oldContent == null && signContentET.getText().toString().length() > 0) {
      isNeedTips = true;
    } else if (oldContent != null && !signContentET.getText().toString().equals(oldContent)) {
      isNeedTips = true;
    }
    if (isNeedTips) {
      CommonWithIconDialog.newInstance("保存设置", 0, "是否保存修改的内容？").setOutCancel(true)
          .setCancel("取消", new OnDialogClickListener() {
            @Override
            public void onClick(View view) {
              // Cancel discards the edits by finishing directly, without saving and without
              // calling super.onBackPressed.
              finish();
            }
          }).setConfirm("保存", new OnDialogClickListener() {
            @Override
            public void onClick(View view) {
              // Confirm goes through save, which writes the text, notifies listeners and finishes
              // the activity itself.
              save();
            }
          }).show(getSupportFragmentManager());
    } else {
      super.onBackPressed();
    }

  }

  public void setSignSetting(String sign) {
    PreferenceConfig.setKeyValue("sign_content", sign);
  }

  public static String getSignSetting() {
    // Static, so it can be read without an instance of this screen.
    return PreferenceConfig.getKeyValue("sign_content", String.class);
  }

}

/*
 * Launch screen that overrides Fhad_BaseSplashActivity's hooks for VIP status, agreement
 * acceptance, usage count, showing the agreement dialog and moving on. initView sets the layout
 * and a full-screen window, fills two inherited view fields and runs app initialisation. skip
 * opens HomeActivity through MyUtils. Agreement acceptance and usage count are read from
 * preferences under "Accept_Agreement" and "number_of_used".
 */
package com.solverio.inputmethod.ui.activity;

import android.Manifest;
import android.view.WindowManager;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.solverio.inputmethod.R;
import com.solverio.inputmethod.dialog.AgreementAlert;
import com.solverio.inputmethod.helper.AppInitialHelper;
import com.solverio.inputmethod.utils.MyUtils;
import com.thl.commonframe.config.PreferenceConfig;
import com.thl.framework.statusbar.StatusBarTransluteUtils;
import com.thl.thl_advertlibrary.activity.Fhad_BaseSplashActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class SplashActivity extends Fhad_BaseSplashActivity {

  private static final String TAG = SplashActivity.class.getName();
  private TextView appNameTextView;

  @Override
  public boolean isVip() {
    return MyUtils.isVip();
  }

  @Override
  public void initView() {
    setContentView(R.layout.activity_splash);

    StatusBarTransluteUtils.newInstance(this).setStatusBarTransparent().setTextBlack(true);
    MyUtils.setImmersionBar(this);
    hideStatusBar();
    // bt_confirm and rl_content are inherited fields, filled here from this screen's layout.
    bt_confirm = findViewById(R.id.bt_confirm);
    rl_content = findViewById(R.id.rl_content);
    appNameTextView = findViewById(R.id.tv_app_name);
    appNameTextView.setText(getResources().getString(R.string.app_name));
    // App initialisation runs from initView, right after the views are set up.
    initData();
  }

  @Override
  public void isAgree(boolean isAgree) {
    if (isAgree) {
      // Only a positive answer is stored; declining leaves any earlier stored value unchanged.
      PreferenceConfig.setKeyValue("Accept_Agreement", true);

    }
  }

  @Override
  public boolean isAccept() {
    return PreferenceConfig.getKeyValue("Accept_Agreement", boolean.class);
  }

  /**
   * 隐藏通知栏
   */
  private void hideStatusBar() {
    // Setting FLAG_FULLSCREEN in both the flags and the mask turns on full-screen mode without
    // changing other window flags.
    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  @Override
  public int numberUsed() {
    return PreferenceConfig.getKeyValue("number_of_used", Integer.class);
  }

  @Override
  public void skip() {
    gotoMainActivity();
  }

  @Override
  public void showAgreementAlert() {
    AgreementAlert.showAlertForZhaoruixing(this);
  }

  @Override
  public void initData() {
    AppInitialHelper.initApp(this);
  }

  private void onlyCheckPermissions() {
    RxPermissions rxPermissions = new RxPermissions(this);
    rxPermissions
        .request(
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.GET_TASKS)
        .subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
          @Override
          public void accept(Boolean aBoolean) throws Exception {

          }
        });
  }

  public void gotoMainActivity() {
    MyUtils.startActivityThenKill(this, HomeActivity.class);
  }

  public boolean isFirst() {

    // True only when the stored use count is exactly 0.
    return PreferenceConfig.getKeyValue("number_of_used", Integer.class) == 0;
  }
}

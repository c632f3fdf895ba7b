// Stand-in for the advert library's splash base: shows no advert; asks for the agreement when it
// was not accepted yet, otherwise goes straight on to skip().
package com.thl.thl_advertlibrary.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

public abstract class Fhad_BaseSplashActivity extends AppCompatActivity {

    protected Button bt_confirm;
    protected RelativeLayout rl_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        if (isAccept()) {
            skip();
        } else {
            showAgreementAlert();
        }
    }

    public abstract boolean isVip();

    public abstract void initView();

    public abstract void isAgree(boolean isAgree);

    public abstract boolean isAccept();

    public abstract int numberUsed();

    public abstract void skip();

    public abstract void showAgreementAlert();

    public abstract void initData();
}

/*
 * Template for screens. onCreate runs a fixed sequence, and subclasses fill in the layout id plus
 * optional hooks for extras, views and data; onDestroy undoes the EventBus registration and the
 * view binding. initPubTitleBar wires a shared title bar, whose pub_title_text and pub_title_back
 * views the layout must contain because they are used without null checks. That bar routes its
 * back button to onBackPressed and its menu to onClick.
 */
package com.solverio.inputmethod.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solverio.inputmethod.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base of the app's screens: content view, launch extras, view binding, then initializeView and
 * initData. Screens with @Subscribe methods are registered on EventBus.
 */
public abstract class MyBaseAppActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to the activity itself at the start of onCreate, for subclasses and inner callbacks that
     * need an Activity.
     */
    protected Activity mContext;

    private Unbinder unbinder;

    /**
     * Read only when initPubTitleBar runs, so setOverrideBackClicked must be called before it to
     * take effect.
     */
    private boolean overrideBackClicked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(thisLayoutResourceId());
        if (getIntent().getExtras() != null) {
            getBundleExtras(getIntent().getExtras());
        }
        // Binding comes after setContentView, since it looks views up in the inflated layout, and
        // before initializeView, so that hook already sees bound fields.
        unbinder = ButterKnife.bind(this);
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // no @Subscribe method on this screen
        }
        initializeView();
        initData();
    }

    public abstract int thisLayoutResourceId();

    protected void getBundleExtras(Bundle extras) {
    }

    public void initializeView() {
    }

    public void initData() {
    }

    /**
     * With true, the title bar's back button is left to the screen's own binding.
     */
    public void setOverrideBackClicked(boolean overrideBackClicked) {
        this.overrideBackClicked = overrideBackClicked;
    }

    public void initPubTitleBar(String title, boolean showBack) {
        initPubTitleBar(title, showBack, null);
    }

    public void initPubTitleBar(String title, boolean showBack, String menuText) {
        ((TextView) findViewById(R.id.pub_title_text)).setText(title);
        View back = findViewById(R.id.pub_title_back);
        back.setVisibility(showBack ? View.VISIBLE : View.GONE);
        if (!overrideBackClicked) {
            back.setOnClickListener(v -> onBackPressed());
        }
        if (menuText != null) {
            ((TextView) findViewById(R.id.pub_title_menu_text)).setText(menuText);
            View menu = findViewById(R.id.pub_title_menu);
            menu.setVisibility(View.VISIBLE);
            // Menu taps go to onClick, which does nothing here; a screen that passes menuText must
            // override it.
            menu.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}

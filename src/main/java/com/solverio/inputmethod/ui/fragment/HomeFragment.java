/*
 * Runs the home screen: an input-mode page and a simple-mode page switched by a tab bar, plus a
 * counter label and a sign-in button that plays a reward video. The tab bar and pager drive each
 * other through listeners. The pager adapter reads the same fragments list and mTitles array, so
 * their indexes must stay aligned. A sign-in click first makes sure storage permission is granted.
 * showVideoAd then checks a per-day count kept in shared preferences and allows at most three
 * sign-ins per day.
 */
package com.solverio.inputmethod.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.common.nicedialog.OnDialogClickListener;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.solverio.inputmethod.R;
import com.solverio.inputmethod.bean.TabEntity;
import com.solverio.inputmethod.custom.WrapContentHeightViewPager;
import com.solverio.inputmethod.dialog.CommonWithIconDialog;
import com.solverio.inputmethod.dialog.MyDialog;
import com.solverio.inputmethod.helper.TTADHelper;
import com.solverio.inputmethod.message.DataOperatMessage;
import com.solverio.inputmethod.utils.MyUtils;
import com.solverio.inputmethod.utils.SharePreferencesUtils;
import com.thl.framework.event.LoginOutEvent;
import com.thl.framework.statusbar.StatusBarTransluteUtils;
import com.thl.thl_advertlibrary.helper.TTAdRewardVideoHelper;
import com.thl.thl_advertlibrary.permissions.PermissionCheck;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends MyBaseFragment {

    @BindView(R.id.tb_layout)
    CommonTabLayout tabLayout;
    @BindView(R.id.view_pager)
    WrapContentHeightViewPager viewPager;
    @BindView(R.id.tv_reward_num)
    TextView rewordNumTextView;

    /**
     * Titles and the fragments added in initTab are paired by index: position 0 is the input-mode
     * page and position 1 the simple-mode page.
     */
    private String[] mTitles = {"输入法模式", "简易模式"};
    private List<Fragment> fragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    public int thisLayoutResourceId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        StatusBarTransluteUtils.newInstance(getActivity()).setStatusBarTransparent().setTextBlack(true);
        initTab();

    }

    private void initTab() {
        fragments.add(InputModeFragment.newInstance());
        fragments.add(SimpleModeFragment.newInstance());

        // One tab entity is created per title, so the tab bar has as many tabs as there are titles
        // and pages.
        for (String mTitle : mTitles) {
            mTabEntities.add(new TabEntity(mTitle));
        }
        tabLayout.setTabData(mTabEntities);
        // Selecting a tab moves the pager, and the page-change listener below does the reverse, so
        // swiping and tapping keep both on the same index.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The adapter is attached last because its getCount reads fragments.size(), so the list
        // must already hold both pages.
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
    }

    @Override
    public void initData() {
        super.initData();

        // onResume rewrites this label from the VIP state or the stored award count each time the
        // fragment resumes.
        rewordNumTextView.setText("无限次");

    }

    @Override
    public void onResume() {
        super.onResume();

        // VIP users see an unlimited count; other users see the stored award number followed by
        // the 次 suffix, so 5 becomes "5次".
        if (MyUtils.isVip()) {
            rewordNumTextView.setText("无限次");
        } else {
            rewordNumTextView.setText(MyUtils.getAwardNum(mContext) + "次");
        }


    }

    @Override
    @OnClick(R.id.img_ad_reward)
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.img_ad_reward) {
            MobclickAgent.onEvent(mContext, "sign-in");
            // The dialog appears only when a storage permission is missing. When both are granted,
            // the click goes straight on to the reward video.
            if (PermissionCheck.lacksPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
                MyDialog.newInstance("文件存储权限说明", 0, "根据您的存储权限保存您的免费使用次数，若您未同意，则无法使用此功能，敬请理解！")
                        .setOutCancel(true)
                        .setCancel("取消", null).setConfirm("确定", new OnDialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both storage permissions are requested, but the emitted flag is not
                        // used. Only the write permission is rechecked, and the reward video
                        // starts only if it is granted; otherwise a toast says some features are
                        // unavailable.
                        RxPermissions rxPermissions = new RxPermissions(mContext);
                        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                            showVideoAd(true);
                                        } else {
                                            ToastUtils.showShort("未开启存储权限，部分功能无法实现");
                                        }
                                    }
                                });
                    }
                }).show(getChildFragmentManager());
            } else {
                showVideoAd(true);
            }
        }
    }

    public void showVideoAd(boolean isReward) {

        // frequency, today and lastDay are fields so the ad callbacks below can read and update
        // them after this method returns. lastDay and frequency come from the "time_and_frequency"
        // preferences, and today is the day of the year (1 to 366).
        frequency = SharePreferencesUtils.getIntValue(getActivity(), "time_and_frequency", "frequency");
        today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        lastDay = SharePreferencesUtils.getIntValue(getActivity(), "time_and_frequency", "lastDay");
        if (today != lastDay) { //新的一天或第一次登录, 也就是签到
            // onSkip is the callback that records a sign-in here, while onPlayComplete does
            // nothing. A first sign-in on a new day resets the count to 1 and stores today as
            // lastDay.
            TTADHelper ttadHelper = new TTADHelper(getFragmentManager(), mContext);
            ttadHelper.chooseWatchVideo(isReward, new TTAdRewardVideoHelper.TTAdVideoListener() {
                @Override
                public void onPlayComplete() {

                }

                @Override
                public void onSkip() {
                    MobclickAgent.onEvent(mContext, "sign-in");
                    frequency = 1;
                    SharePreferencesUtils.putIntValue(getActivity(), "time_and_frequency", "lastDay", today);//签到以后将签到时的时间保存起来
                    SharePreferencesUtils.putIntValue(getActivity(), "time_and_frequency", "frequency", frequency);
                    rewordNumTextView.setText("无限次");
                    ToastUtils.showShort("签到成功 奖励次数加3");

                }

                @Override
                public void onNetworkError() {
                    ToastUtils.showShort("您的网络出问题了，请检查！");

                }
            });

        } else {
            // Example: the first sign-in on day 120 stores lastDay 120 and frequency 1. Two more
            // sign-ins on day 120 raise frequency to 2 and then 3. A fourth finds 3 < 3 false and
            // gets the limit dialog until the day changes.
            if (frequency < 3) {
                TTADHelper ttadHelper = new TTADHelper(getFragmentManager(), mContext);
                ttadHelper.chooseWatchVideo(isReward, new TTAdRewardVideoHelper.TTAdVideoListener() {
                    @Override
                    public void onPlayComplete() {

                    }

                    @Override
                    public void onSkip() {
                        MobclickAgent.onEvent(mContext, "sign-in");
                        frequency++;
                        // lastDay is written back unchanged; only frequency grows, by one per
                        // recorded sign-in.
                        SharePreferencesUtils.putIntValue(getActivity(), "time_and_frequency", "lastDay", lastDay);//签到以后将签到时的时间保存起来
                        SharePreferencesUtils.putIntValue(getActivity(), "time_and_frequency", "frequency", frequency);
                        rewordNumTextView.setText("无限次");
                        ToastUtils.showShort("签到成功 奖励次数加3");
                    }

                    @Override
                    public void onNetworkError() {
                        ToastUtils.showShort("您的网络出问题了，请检查！");

                    }
                });

            } else {
                // The confirm listener is empty, so the dialog only informs the user and then
                // closes.
                CommonWithIconDialog.newInstance("签到提示", 0, "每天最多可签到3次" + "\n" + "请明天再来").setOutCancel(true)
                        .setConfirm("我知道了", new OnDialogClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }).show(getChildFragmentManager());
            }
        }
    }

    /**
     * This is only an initial value: showVideoAd overwrites it from preferences before each use.
     */
    private int frequency = 1;
    private int lastDay, today;

    /**
     * Uses the shared fragments list and mTitles, so getPageTitle(i) names fragment i; both hold
     * two entries after initTab.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }


        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(DataOperatMessage message) {


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {

    }
}

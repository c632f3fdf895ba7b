/*
 * Runs the app's main screen. initializeView bumps a launch counter in preferences, publishes the
 * fragment manager on the application and passes four tab fragments, with titles and icons, to the
 * bottom navigation bar. When an advert exists for the "apptab" location, an extra web-page tab
 * goes just before the last tab and carries a hint dot until tapped. checkPermission grants
 * starter uses, starts analytics only once the agreement flag is set, shows an advert to users who
 * are not logged in, and starts the update check when storage writing is allowed. Back presses
 * either show a quit advert or need a second press within two seconds, and both paths end the
 * process.
 */
package com.solverio.inputmethod.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import cn.sqcat.h5lib.web.TabLoadH5Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.common.nicedialog.OnDialogClickListener;
import com.next.easynavigation.view.EasyNavigationBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.solverio.inputmethod.MyApplication;
import com.solverio.inputmethod.R;
import com.solverio.inputmethod.dialog.MyDialog;
import com.solverio.inputmethod.dialog.VipHintDialog;
import com.solverio.inputmethod.helper.UpdateHelper;
import com.solverio.inputmethod.listener.MyTouchListener;
import com.solverio.inputmethod.message.DataOperatMessage;
import com.solverio.inputmethod.ui.fragment.FriendCircleFragment;
import com.solverio.inputmethod.ui.fragment.HomeFragment;
import com.solverio.inputmethod.ui.fragment.MineFragment;
import com.solverio.inputmethod.ui.fragment.WatermarkFragment;
import com.solverio.inputmethod.utils.FileUtils;
import com.solverio.inputmethod.utils.MyUtils;
import com.thl.commonframe.config.PreferenceConfig;
import com.thl.framework.ConstantConfig;
import com.thl.framework.statusbar.StatusBarTransluteUtils;
import com.thl.thl_advertlibrary.helper.CommonAdvertLoadHelper;
import com.thl.thl_advertlibrary.helper.NewTTExpressAdvHelper;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.thl.thl_advertlibrary.permissions.PermissionCheck;
import com.thl.thl_advertlibrary.utils.AdvertUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends MyBaseAppActivity {

    /**
     * Filled by HomeActivity_ViewBinding from the layout's navigation_bar view, so it is null
     * before binding and again after unbind.
     */
    @BindView(R.id.navigation_bar)
    EasyNavigationBar navigationBar;

    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always gives a gap over 2000 ms and shows the hint.
     */
    private long exitTime = 0;

    /**
     * The three lists stay index-aligned with fragments. The advert tab is inserted at the same
     * index in each list.
     */
    List<String> tabText = new ArrayList<>();//底部导航的标题
    List<Object> normalIcon = new ArrayList<>();//未选中的图标
    List<Object> selectIcon = new ArrayList<>();//选中后的图标

    /**
     * Advert for the tab location, or null when none is found. Null means no extra tab and no hint
     * dot.
     */
    private AdvertModel tabAdvertModel;
    /**
     * Returns the bound bar, which is null before binding or after unbind.
     */
    public EasyNavigationBar getNavigationBar(){
        return navigationBar;
    }
    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_home;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        StatusBarTransluteUtils.newInstance(this).setStatusBarTransparent().setTextBlack(true);
        // Each launch stores the counter plus one, and initialAwardNum later reads this already
        // incremented value.
        int numberOfUsed = PreferenceConfig.getKeyValue("number_of_used", Integer.class);
        PreferenceConfig.setKeyValue("number_of_used", numberOfUsed+1);
        // Publishes this activity's fragment manager through a static field on the application.
        MyApplication.fragmentManager = getSupportFragmentManager();

        // Insertion order fixes tab positions. Index 0 must stay HomeFragment because
        // hintUserToVip casts fragments.get(0).
        fragments.add(new HomeFragment());
        fragments.add(new FriendCircleFragment());
        fragments.add(new WatermarkFragment());
        fragments.add(new MineFragment());
        initialNavigationBar();
    }

    /**
     * Although declared below initializeView, field initialisers run at construction, so the list
     * exists before initializeView adds to it.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ArrayList<MyTouchListener> myTouchListeners = new ArrayList<>();
    private void initialNavigationBar() {
        tabText.add("首页");
        tabText.add("文案");
        tabText.add("水印");
        tabText.add("我的");
        normalIcon.add(R.mipmap.home_tab_souye);
        normalIcon.add(R.mipmap.home_tab_wenan);
        normalIcon.add(R.mipmap.home_tab_jiashyi);
        normalIcon.add(R.mipmap.home_tab_wo);

        selectIcon.add(R.mipmap.home_tab_souye_selected);
        selectIcon.add(R.mipmap.home_tab_wenani_selected);
        selectIcon.add(R.mipmap.home_tab_jiashyi_selected);
        selectIcon.add(R.mipmap.home_tab_wo_selected);
        // A null result here leaves the four fixed tabs unchanged.
        tabAdvertModel = AdvertUtils.searchFirstAdvertByLocation("apptab");
        if (tabAdvertModel != null){
            // 广告标签插入到“我的”之前
            normalIcon.add(normalIcon.size()-1, tabAdvertModel.getAdvert_param_0());
            selectIcon.add(selectIcon.size()-1, tabAdvertModel.getAdvert_param_4());
            tabText.add(tabText.size()-1, tabAdvertModel.getAdvert_title());
            // Each list gets its entry at size()-1. With four tabs the advert lands at index 3 and
            // the last tab moves to index 4. The web fragment receives two advert parameters, a
            // callback name and the user id.
            fragments.add(fragments.size()-1, TabLoadH5Fragment.newFullInstance(tabAdvertModel.getAdvert_param_3(), tabAdvertModel.getAdvert_param_1(),
                    "getUserInfoFromAndroid", MyUtils.getUserId(this)));
        }
        // The bar is built from the aligned lists. Scrolling between pages is turned off, so tabs
        // change only by tapping.
        navigationBar.titleItems(tabText)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .canScroll(false)
                .navigationHeight(49).iconSize(24)
                .tabTextSize(12)
                .tabTextTop(2)
                .normalTextColor(Color.parseColor("#666666"))
                .selectTextColor(MyUtils.getColor(this, R.color.colorPrimary))
                .onTabClickListener(new EasyNavigationBar.OnTabClickListener() {
                    @Override
                    public boolean onTabClickEvent(View view, int position) {
                        // With the advert tab present, its index is size()-2, which is 3 of 5
                        // titles, and tapping it clears its hint dot. The handler returns false
                        // for every tab.
                        if (tabAdvertModel != null && position == tabText.size()-2){
                            navigationBar.clearHintPoint(tabText.size()-2);
                        }
                        return false;
                    }
                })
                .build();
        // The dot is set after build() on the same size()-2 index that the click handler clears.
        if (tabAdvertModel != null){
            navigationBar.setHintPoint(tabText.size()-2, true);
        }
    }

    @Override
    public void initData() {
        MyUtils.getUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Public entry that runs the startup steps in order: award grant, analytics and advert, then
     * the update check.
     */
    public void checkPermission() {
        initPermission();
    }

    private void initPermission() {
        initialAwardNum();
        initUmeng();
        // The update helper is created only when write permission is already granted. No
        // permission request is made here.
        if (ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            new UpdateHelper(this, getSupportFragmentManager(), false);
        }
    }

    private void initUmeng() {

        /**
         * 调用init之前需要先判断用户是否同意隐私协议，
         * 同意则进行调用，不同意则禁止调用init函数。
         */
        boolean hadAgree = PreferenceConfig.getKeyValue("Accept_Agreement", boolean.class);
        // The agreement flag read above is the only gate for analytics setup.
        if (hadAgree){
            UMConfigure.init(this, ConstantConfig.UMengAppKey,null, UMConfigure.DEVICE_TYPE_PHONE, ConstantConfig.UMengAppSecret);
            //设置session间隔40秒
            MobclickAgent.setSessionContinueMillis(40000);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        }
        // This check runs whether or not analytics were initialised. Only the login state decides
        // whether the advert appears.
        if (!MyUtils.isLogin()){
            showActiveDialog();
        }

    }

    /**
     * Shows an express advert for the "mainadmulti" location. Its skip and network-error callbacks
     * do nothing, so the screen stays as it is.
     */
    private void showActiveDialog() {
        CommonAdvertLoadHelper.shoNewExpressAdv(this, new NewTTExpressAdvHelper.TTExpressAdvListener() {
            @Override
            public void onSkip() {

            }

            @Override
            public void onNetworkError() {

            }
        }, "mainadmulti");
    }

    private void initialAwardNum() {
        /*
         * 前三次进入应用且没有奖励文件时赠送两次使用次数
         * */
        if (PreferenceConfig.getKeyValue("number_of_used", Integer.class) < 3 && !MyUtils.isExitAwardFile(this)){
            // The condition requires a stored counter below 3 and no award file. Because the
            // counter is incremented at launch, stored values 1 and 2 pass and 3 fails.
            MyUtils.setAwardNum(this, 2);

            if (MyUtils.getAwardNum(this) == 0){
                if (ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    MyUtils.setAwardNum(mContext, 2);
                }
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /*
     * 提示用户升级VIP
     * */
    private void hintUserToVip(){
        // The file path is the external cache path with a fixed name appended. The dialog appears
        // only for non-VIP users when that file exists and the award count is exactly 0.
        String path = FileUtils.getExternalCachePath(this) + "nofoldinginput3";
        File file = new File(path);
        if (!MyUtils.isVip() && file.exists()){
            if (MyUtils.getAwardNum(mContext) == 0) {
                VipHintDialog.newInstance("升级vip", 0, "您当前可使用次数为0\n升级会员即可拥有无限次数！")
                        .setOutCancel(true)
                        .setCancel("免费领取", new OnDialogClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Free option: when both storage permissions are held, the home
                                // fragment's video advert shows at once. Otherwise an explanation
                                // dialog comes first.
                                String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                                boolean granted = !PermissionCheck.lacksPermissions(mContext, mPermissionList);
                                if (granted) {
                                    ((HomeFragment)fragments.get(0)).showVideoAd(true);
                                }else{
                                    MyDialog.newInstance("文件存储权限说明", 0, "根据您的存储权限保存您的免费使用次数，若您未同意，则无法使用此功能，敬请理解！")
                                            .setOutCancel(true)
                                            .setCancel("取消", null)
                                            .setConfirm("确定", new OnDialogClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    RxPermissions rxPermissions = new RxPermissions(mContext);
                                                    // Requests both storage permissions. The callback
                                                    // ignores its granted flag and rechecks write
                                                    // permission directly, then shows the video advert
                                                    // or a toast.
                                                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                                            .subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                                                        @Override
                                                        public void accept(Boolean granted) throws Exception {
                                                            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                                                ((HomeFragment)fragments.get(0)).showVideoAd(true);
                                                            }else{
                                                                ToastUtils.showShort("未开启存储权限，部分功能无法实现");
                                                            }
                                                        }
                                                    });
                                                }
                                            })
                                            .show(getSupportFragmentManager());
                                }

                            }
                        })
                        .setConfirm("马上升级", new OnDialogClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The upgrade option opens the VIP activity.
                                MyUtils.startActivity(mContext, VipUpdateActivity.class);
                            }
                        }).show(getSupportFragmentManager());
            }
        }
    }

    @Override
    public void onClick(View v) {

    }



    @Override
    public void onBackPressed() {
        // Any exception from the advert lookup or the dialog falls back to the two-press exit.
        try {
            boolean canShowAd = AdvertUtils.searchFirstAdvertByLocation("quitmulti") != null;
            // The quit advert is used only when one is configured for "quitmulti" and the activity
            // is not already finishing.
            if (canShowAd && !isFinishing()){
                showExitDialog();
            }else{//可以退出
                exitHint();
            }
        }catch (Exception e){
            exitHint();
        }

    }

    private void showExitDialog() {
        CommonAdvertLoadHelper.shoNewExpressAdv(this, new NewTTExpressAdvHelper.TTExpressAdvListener() {
            @Override
            public void onSkip() {
                // Both callbacks finish the activity and then end the whole process with
                // System.exit(0).
                supportFinishAfterTransition();
                System.exit(0);
            }

            @Override
            public void onNetworkError() {
                supportFinishAfterTransition();
                System.exit(0);
            }
        }, "quitmulti");
    }

    private void exitHint(){
        // Example: presses at 10000 ms and 11500 ms differ by 1500, which is not over 2000, so the
        // second press exits. A gap of 2500 shows the toast again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            MyUtils.showToast(this, getResources().getString(R.string.exit_press_again), 1);
            exitTime = System.currentTimeMillis();
        }else{
            supportFinishAfterTransition();
            System.exit(0);
        }
    }

    /**
     * Receives DataOperatMessage events on the main thread. The body only reads the message type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVip(DataOperatMessage message) {
        message.getType();
    }
}

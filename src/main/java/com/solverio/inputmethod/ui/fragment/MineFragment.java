/*
 * Presents the user's account page: login state, nickname, avatar and VIP status, plus entries to
 * settings, feedback, policy web pages, online support and sharing. The header image and user name
 * are looked up by hand in initializeView, while the other views come from annotation binding.
 * initData and onResume show a guest layout when not logged in and then hand off to updateVipUI,
 * which reads MyApplication.userInfo. EventBus messages about user data, a type-13 data message or
 * logout rerun initData on the main thread, and all clicks go through otherOnClicked, which
 * branches on the view id.
 */
package com.solverio.inputmethod.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.common.nicedialog.BaseNiceDialog;
import com.solverio.inputmethod.MyApplication;
import com.solverio.inputmethod.R;
import com.solverio.inputmethod.bean.BaseEntity;
import com.solverio.inputmethod.bean.response.ConfigShareVo;
import com.solverio.inputmethod.bean.response.UserVo;
import com.solverio.inputmethod.helper.ShareHelper;
import com.solverio.inputmethod.message.DataOperatMessage;
import com.solverio.inputmethod.net.MethodsRequest;
import com.solverio.inputmethod.net.retrofit.BaseObserver;
import com.solverio.inputmethod.ui.activity.AdviceActivity;
import com.solverio.inputmethod.ui.activity.CommonQuestionActivity;
import com.solverio.inputmethod.ui.activity.LoginActivity;
import com.solverio.inputmethod.ui.activity.SettingActivity;
import com.solverio.inputmethod.ui.activity.SignSetting;
import com.solverio.inputmethod.ui.activity.VipUpdateActivity;
import com.solverio.inputmethod.utils.DateUtils;
import com.solverio.inputmethod.utils.MyUtils;
import com.thl.commonframe.config.AppConfig;
import com.thl.framework.event.LoginOutEvent;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;
import com.thl.thl_advertlibrary.config.AdvertConfig;

import java.util.Objects;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends MyBaseFragment {

    ImageView headerImage;
    TextView userNameView;

    @BindView(R.id.iv_vip_flag)
    ImageView vipFlagImageView;
    @BindView(R.id.tv_vip_state)
    TextView vipStateView;
    @BindView(R.id.ll_vip_ad)
    ImageView vipView;
    BaseNiceDialog loadingDialog;

    /**
     * Created in initializeView with the host activity; goToShare relies on it being set.
     */
    ShareHelper shareHelper = null;

    @Override
    public int thisLayoutResourceId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        headerImage = rootView.findViewById(R.id.iv_header_hit_for_login);
        userNameView = rootView.findViewById(R.id.tv_vip_user_name);

        shareHelper = new ShareHelper(getActivity());
    }

    @Override
    public void initData() {
        // Guest defaults are written first; updateVipUI may then overwrite them, or return early
        // when MyApplication.userInfo is null.
        if(!MyUtils.isLogin()) {
            userNameView.setText(getString(R.string.me_setting_login_default));
            vipStateView.setText("游客用户");
            vipStateView.setTextColor(Color.LTGRAY);
            headerImage.setImageResource(R.mipmap.img_mrtxwo);
        }
        updateVipUI(MyApplication.userInfo);
    }

    @OnClick({R.id.menu_help_common_question, R.id.menu_setting, R.id.iv_header_hit_for_login,
            R.id.ll_vip_ad, R.id.menu_sign_setting, R.id.menu_feedback,R.id.menu_user,R.id.menu_privacy,R.id.menu_contact_service,R.id.menu_share_friend,R.id.menu_third,R.id.menu_list,R.id.tv_vip_state,R.id.tv_vip_user_name})
    public void otherOnClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_hit_for_login:
            case R.id.tv_vip_user_name:
            case R.id.tv_vip_state:
            // Header, name and status share one branch: they open login only for a guest and do
            // nothing once the user is logged in.
            if (!MyUtils.isLogin()) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
            break;
            case R.id.ll_vip_ad: //会员开通
                // requireNonNull throws if the fragment is no longer attached when the tap
                // arrives.
                MyUtils.startActivity(Objects.requireNonNull(getContext()), VipUpdateActivity.class);
                break;
            case R.id.menu_help_common_question: // 常见问题
                MyUtils.startActivity(mContext, CommonQuestionActivity.class);
                break;
            case R.id.menu_setting:
                MyUtils.startActivity(mContext, SettingActivity.class);
                break;
            case R.id.menu_privacy:
                Fhad_WebPageActivity.openActivity(mContext, AppConfig.url_private,"隐私政策");
                break;
            case R.id.menu_third:
                Fhad_WebPageActivity.openActivity(mContext, AppConfig.url_third,"隐私-三方共享");
                break;
            case R.id.menu_user:
                Fhad_WebPageActivity.openActivity(mContext, AppConfig.url_agreement,"用户协议");
                break;
            case R.id.menu_contact_service://联系客服
                // Online support needs a login, so a guest is sent to the login screen with a
                // prompt and the method returns before the chat page address is built.
                if(!MyUtils.isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    Toast.makeText(mContext,"请先登录",Toast.LENGTH_SHORT).show();
                    return;
                }
                Fhad_WebPageActivity.openActivity(getContext(), getContactUrl(), "在线客服");
                break;
            case R.id.menu_list:
                Fhad_WebPageActivity.openActivity(mContext, AppConfig.url_list,"隐私-收集清单");
                break;
            case R.id.menu_share_friend://分享好友
                goToShare();
                break;
            case R.id.menu_sign_setting:
                MyUtils.startActivity(mContext, SignSetting.class);
                break;
            case R.id.menu_feedback:
                startActivity(new Intent(getActivity(),AdviceActivity.class));
                break;
        }
    }

    /**
     * Builds the support chat page address from the app name, a support account id, a per-install
     * device id and the current user's id, nickname and avatar.
     */
    private String getContactUrl() {
        Context context = mContext;
        String appName = context.getResources().getString(R.string.app_name);
        // Falls back to a fixed id when the ad config has no model or its id is 0; otherwise the
        // id is turned into a string.
        String customId = (AdvertConfig.freeTimeModel == null || AdvertConfig.freeTimeModel.getCustom_id() == 0) ? "11555" : AdvertConfig.freeTimeModel.getCustom_id() + "";
        String customNickname = appName + "客服";
        SharedPreferences sharedPreferences = context.getSharedPreferences("kefu_sharedfile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The device id is generated once and stored in this preference file, so later calls reuse
        // it and the chat sees the same device each time.
        String deviceId = sharedPreferences.getString("my_device_id", "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            editor.putString("my_device_id", deviceId);
            editor.apply();
        }
        String user_id, user_nickname, user_header_icon;
        // Guests are sent with user id 0, a guest nickname and a default avatar.
        if (MyUtils.isLogin()) {
            user_header_icon = MyUtils.getHeaderImagePath(); //头像
            user_nickname = MyUtils.getNickName(); //昵称;
            user_id = MyApplication.userInfo.getId() + ""; //自己的用户id
        } else {
            user_id = "0";
            user_header_icon = "https://resource.chatcdn.example/chat/imgs/ic_yonghu.png"; //头像
            user_nickname = "游客";
        }
        // Only the avatar and nickname are passed through Uri.encode; the other values are
        // appended as they are.
        return "http://oss.chatclient.example/chat-client/index.html?user_id=" + user_id + "&device_id=" + deviceId + "&avatar=" + Uri.encode(user_header_icon) + "&nickname=" + Uri.encode(user_nickname) + "&package_name=" + mContext.getApplication().getPackageName() + "&custom_id=" + customId + "&custom_nickname= " + customNickname + "&custom_avatar=https://resource.chatcdn.example/chat/imgs/ic_kefu.png&app_name=" + appName + "&app_version=" + MyUtils.getVersionName() + "&channel=yingyongbao&android_req_permission=1";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike initData, a logged-in user skips the guest defaults and goes straight to
        // updateVipUI.
        if(MyUtils.isLogin()) {
            updateVipUI(MyApplication.userInfo);
        } else {
            userNameView.setText(getString(R.string.me_setting_login_default));
            vipStateView.setText("游客用户");
            vipStateView.setTextColor(Color.LTGRAY);
            headerImage.setImageResource(R.mipmap.img_mrtxwo);
        }
    }

    /**
     * 分享
     */
    public void goToShare(){
        // The share config is fetched again each time before the dialog is shown.
        MethodsRequest.getShare(new BaseObserver<BaseEntity<ConfigShareVo>>(getContext()) {
            @Override
            public void onNext(BaseEntity<ConfigShareVo> response) {
                // Only a successful response replaces the stored share config; otherwise the
                // earlier value stays.
                if (MyUtils.isResponseSuccess(response)) {
                    MyApplication.configShareVo = response.getData();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // The dialog opens after the request completes whether or not the response was
                // successful, using whatever share config is stored at that point.
                shareHelper.showShareDialog(false, R.mipmap.ic_launcher);
            }
        });
    }
    /**
     * 在UI线程执行
     * 收到用户信息EventBus消息后刷新界面
     *
     * @param vo
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserVo vo) {
        LogUtils.d("thl aaa [MineAcitivity]..receive msg ");
        initData();
    }

    /**
     * 用户数据更新后刷新界面
     *
     * @param message
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(DataOperatMessage message) {
        // Only messages of type 13 trigger a refresh; all others are ignored.
        if (message.getType() == 13) {
            initData();
        }
    }


    /**
     * 根据用户状态 更新VIP界面UI
     *
     * @param vo
     */
    public void updateVipUI(UserVo vo) {
        // The VIP flag is hidden up front and shown again only for a VIP user whose membership has
        // not expired.
        vipFlagImageView.setVisibility(View.INVISIBLE);
        // With no user info nothing else changes, leaving whatever initData or onResume wrote.
        if (vo == null) {
            return;
        }
        // VIP level and avatar come from MyApplication.userInfo, while nickname, user type and
        // expiry date come from vo; the callers here pass MyApplication.userInfo, so both are the
        // same object.
        if (MyUtils.isLogin() && MyApplication.userInfo.getVip() == 0) {
            vipStateView.setVisibility(View.VISIBLE);
            vipStateView.setText("普通用户");
        }
        if (!MyUtils.isLogin()) {
            userNameView.setText("点击登录");
            vipStateView.setText("游客用户");
            vipStateView.setTextColor(Color.LTGRAY);
        } else if (!TextUtils.isEmpty(vo.getNickname())) {
            userNameView.setText(vo.getNickname());
        }
        if (MyUtils.isLogin()) {
            Glide.with(headerImage).load(MyApplication.userInfo.getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headerImage);
        } else if (MyUtils.isLogin()) {
            headerImage.setImageResource(R.mipmap.img_mrtxwo);
        } else {
            headerImage.setImageResource(R.mipmap.img_mrtxwo);
        }
        LogUtils.d("thl ddd 1111 MyApplication.userInfo.getVip():" + MyApplication.userInfo.getVip());
        //VIP用户
        if (MyApplication.userInfo.getVip() > 0) {
            vipFlagImageView.setVisibility(View.VISIBLE);
            // A negative user type keeps the VIP flag but replaces the name with a prompt to log
            // in and link the VIP account.
            if (vo.getUserType() < 0) {
                userNameView.setText("请登录关联您的vip账户");
            }
            vipStateView.setVisibility(View.VISIBLE);

            // Example: vip 1, not expired, with an expiry date X that DateUtils does not treat as
            // long-term, gives "会员有效期：X". A long-term date instead shows the permanent text and
            // hides the VIP ad view.
            if (MyUtils.isExpired()) {
                vipStateView.setText("您的vip专享已过期：" + vo.getVipExpireDate());
                vipStateView.setTextColor(getResources().getColor(R.color.red));
                vipFlagImageView.setVisibility(View.INVISIBLE);
            } else {
                if (DateUtils.isLongVip(vo.getVipExpireDate())) {
                    vipStateView.setText("永久VIP至尊用户");
                    vipStateView.setTextColor(0xffffc559);
                    vipView.setVisibility(View.GONE);
                } else {
                    vipStateView.setText("会员有效期：" + vo.getVipExpireDate());
                    vipStateView.setTextColor(0xffffc559);
                }
            }
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        // Only an event with isLoginOut set refreshes the page through initData, which shows the
        // guest layout if the user is no longer logged in.
        if(event.isLoginOut) {
            initData();
        }
    }



}

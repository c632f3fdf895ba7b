/*
 * Shows a finished image passed as MyConstant.IMG_PATH and offers saving and sharing. The "type"
 * extra sets one of three mode flags: grab mode turns the confirm button into a return-home
 * action, works mode hides both buttons, and jigsaw mode makes the home link just finish. initData
 * loads the preview with Glide, prepares a compressed copy for sharing, wires the listeners and
 * then applies the mode changes. Saving copies the image into the cache path once, refreshes the
 * gallery and posts an EventBus DataOperatMessage.
 */
package com.privitor.watermark.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.solverio.inputmethod.R;
import com.solverio.inputmethod.config.MyConstant;
import com.solverio.inputmethod.helper.ShareHelper;
import com.solverio.inputmethod.message.DataOperatMessage;
import com.solverio.inputmethod.ui.activity.HomeActivity;
import com.solverio.inputmethod.ui.activity.MyBaseAppActivity;
import com.solverio.inputmethod.ui.activity.VipUpdateActivity;
import com.solverio.inputmethod.utils.BitmapUtil;
import com.solverio.inputmethod.utils.FileUtils;
import com.solverio.inputmethod.utils.MyCommonUtils;
import com.solverio.inputmethod.utils.MyUtils;
import com.solverio.inputmethod.utils.ShareUtil;
import com.thl.framework.statusbar.StatusBarTransluteUtils;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * @description: 水印传播分享Activity
 */
public class PhotoShareActivity  extends MyBaseAppActivity {


    @BindView(R.id.aps_iv_photo)
    ImageView apsIvPhoto;
    @BindView(R.id.aps_tv_home)
    TextView apsTvHome;
    @BindView(R.id.arpa_btn_confirm)
    Button arpaBtnConfirm;
    @BindView(R.id.aps_ll_share)
    LinearLayout apsLlShare;


    private String img_path;  // 传递过来的图片存储路径
    /**
     * Set only after a successful copy, so a failed copy is retried on the next tap.
     */
    private boolean isSave = false;

    String newPath;
    /**
     * The compressed file's path, or img_path when compression returns null; read by two of the
     * share handlers.
     */
    String sharePath;

    /**
     * Each flag compares the same extra to a different string, so at most one is true, and a
     * missing "type" leaves all false.
     */
    boolean isGrabSave = false;
    boolean isMyWorksShow = false;
    boolean isJigsaw = false;

    @Override
    protected void getBundleExtras(Bundle extras) {
        img_path = extras.getString(MyConstant.IMG_PATH);
        isGrabSave = "grabType".equals(extras.getString("type"));
        isMyWorksShow = "workType".equals(extras.getString("type"));
        isJigsaw = "jigsawType".equals(extras.getString("type"));
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_photo_share;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        super.initPubTitleBar("保存与分享", true);
        StatusBarTransluteUtils.newInstance(this).setStatusBarTransparent();//透明状态栏
    }

    @Override
    public void initData() {
        Glide.with(this).load(img_path).centerInside().into(apsIvPhoto);
        // Must run before any share tap, since those handlers read sharePath.
        pressBitmap();

        initEvent();

        // Runs after initEvent and changes only visibility and text, so the listeners set there
        // stay in place.
        grabSaveInitial();
        myWorkShowInitial();
    }

    /**
     * 根据传递过来的变量，进行初始化
     */
    private void grabSaveInitial() {
        if (isGrabSave) {
            arpaBtnConfirm.setVisibility(View.VISIBLE);
            // In grab mode this button leads through doSavePhoto to HomeActivity instead of
            // saving.
            arpaBtnConfirm.setText("返回首页");
            apsTvHome.setVisibility(View.GONE);
        }
    }

    /**
     * 在我的作品界面进行初始化，隐藏保存和返回按钮
     */
    private void myWorkShowInitial() {
        if (isMyWorksShow) {
            arpaBtnConfirm.setVisibility(View.GONE);
            apsTvHome.setVisibility(View.GONE);
        }
    }

    /**
     * Shares the compressed copy at sharePath.
     */
    @OnClick(2131296377)
    public void sharePYQOnClicked() {
        if (isHasSharePrimission()) {
            ShareHelper.sharePYQWithPicPath(mContext, sharePath);
        } else {  // 需要分享权限，显示分享套餐购买界面
            MyUtils.startActivity(mContext, VipUpdateActivity.class);
        }
    }

    @OnClick(2131296378)
    public void shareQQOnClicked() {
        if (isHasSharePrimission()) {
            ShareHelper.shareQQWithPicPath(mContext, sharePath);
        } else {  // 需要分享权限，显示分享套餐购买界面
            MyUtils.startActivity(mContext, VipUpdateActivity.class);
        }
    }

    @OnClick(2131296379)
    public void shareWXOnClicked() {
        if (isHasSharePrimission()) {
            // Unlike the other two handlers, this renders the preview ImageView to a file,
            // compresses it and shares that, so it carries what the view shows.
            File bitmapTempFile = BitmapUtil.compressFile(BitmapUtil.saveViewToFile(mContext, apsIvPhoto));
            ShareUtil.shareFile(mContext, bitmapTempFile);
        } else {  // 需要分享权限，显示分享套餐购买界面
            MyUtils.startActivity(mContext, VipUpdateActivity.class);
        }
    }

    private void pressBitmap() {
        File shareFile = BitmapUtil.compressFile(new File(img_path));
        sharePath = shareFile == null ? img_path : shareFile.getAbsolutePath();
    }

    /**
     * 判断是否有分享的权限
     */
    private boolean isHasSharePrimission() {
        // Always true here, so the VipUpdateActivity branches of the share handlers are not taken.
        return true;
    }

    /**
     * 保存，返回首页按钮按钮事件
     */
    private void doSavePhoto() {
        // Grab mode posts message 20, opens HomeActivity and finishes without copying the file.
        if (isGrabSave) {
            EventBus.getDefault().post(new DataOperatMessage(20));
            MyUtils.startActivity(mContext, HomeActivity.class);
            this.finish();
            return;
        }

        doSave();
    }

    private void doSave() {
        // The copy into the cache path, named by current millis, happens once per activity
        // instance. Later taps only show the toast and post message 21 again. A failed copy shows
        // its own toast, posts nothing and is tried again on the next tap.
        if (!isSave) {
            String displayName = System.currentTimeMillis() + ".jpeg";
            newPath = MyCommonUtils.getCachePath(mContext) + displayName;
            try {
                FileUtils.copyFile(img_path, newPath, true);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(mContext, "图片复制失败", Toast.LENGTH_SHORT).show();
                return;
            }
            File newFile = new File(newPath);
            // The gallery refresh runs only once the copy has succeeded.
            FileUtils.refreshDCIM(mContext, newFile);

            isSave = true;
        }

        Toast.makeText(mContext, "图片已保存至系统相册", Toast.LENGTH_SHORT).show();
        // 作品存储成功，发布通知
        EventBus.getDefault().post(new DataOperatMessage(21));
    }

    protected void initEvent() {
        apsTvHome.setOnClickListener(v -> {
            // In jigsaw mode finishing returns to JigsawActivity; otherwise WaterMarkerActivity is
            // reopened with img_path and this screen is closed.
            if (isJigsaw) {
                this.finish();
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable(WaterMarkerActivity.IMAGE_PATH, img_path);
                MyUtils.startActivityThenKill(mContext, WaterMarkerActivity.class, bundle);  // 返回水印编辑Activity
            }
        });

        arpaBtnConfirm.setOnClickListener(v -> doSavePhoto());

        apsIvPhoto.setOnClickListener(v -> {
            // Tapping the preview opens the original img_path in a full-size viewer, not the
            // compressed copy.
            MyCommonUtils.showBigPicView(mContext, img_path);
        });
    }

}

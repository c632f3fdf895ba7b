/*
 * Shows a three-column grid of local images from which the user picks one to watermark. While
 * either storage permission is denied, a button is shown. Tapping it runs a chain of permission
 * requests, and once both permissions are granted, getLocalMedia loads files into
 * MediaFileChooseAdapter. Each resume with both permissions granted loads files as well. The
 * adapter reports picks and removals through the listener callbacks, which keep selectedMedia in
 * step. It also asks this fragment for the grid width. Tapping the title bar's menu text opens
 * WaterMarkerActivity with the first selected file's path.
 */
package com.solverio.inputmethod.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.julia.superpermission.PermissionMgr;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.nicedialog.OnDialogClickListener;
import com.privitor.watermark.permsions.NewPermissions;
import com.privitor.watermark.permsions.TFInterface;
import com.privitor.watermark.ui.activity.WaterMarkerActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.solverio.inputmethod.R;
import com.solverio.inputmethod.adapter.MediaFileChooseAdapter;
import com.solverio.inputmethod.bean.MediaFile;
import com.solverio.inputmethod.custom.SpacesItemDecoration;
import com.solverio.inputmethod.dialog.RectangleDialog;
import com.solverio.inputmethod.message.DataOperatMessage;
import com.solverio.inputmethod.utils.MediaUtils;
import com.solverio.inputmethod.utils.MyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WatermarkFragment extends MyBaseFragment implements MediaFileChooseAdapter.OnChosenItemListener,
        MediaFileChooseAdapter.OnGetContainerViewOrientSizeListener{

    /**
     * KColumnCount sets the GridLayoutManager span count. KItemSpace is handed to
     * SpacesItemDecoration as the item gap.
     */
    public static final int KColumnCount = 3;
    public static final int KItemSpace = 2;

    /**
     * Both values are passed to the adapter when it is created. With single choice on,
     * onMediaItemAdd keeps selectedMedia to at most one file.
     */
    private int mMaxSize = 1;
    private boolean mIsSingleChoose = true;

    @BindView(R.id.rv_medias)
    RecyclerView rvMedias;

    @BindView(R.id.tv_state)
    TextView stateTv;

    @BindView(R.id.bt_write)
    Button writeBtn;

    private MediaFileChooseAdapter mMediaFileAdapter;
    private GridLayoutManager mGridLayoutManager;

    /**
     * Holds the chosen files in the order they were added. onClick reads only the first entry.
     */
    private List<MediaFile> selectedMedia=new ArrayList<MediaFile>();

    @Override
    public int thisLayoutResourceId() {
        return R.layout.fragment_watermark;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        super.initPubTitleBar("选择图片", false, "确定");
    }

    @Override
    public void initData() {

        // The layout manager and decoration are set before any adapter exists, so the adapter
        // created later only needs setAdapter.
        initRecyclerView();

        // The button is shown if either storage permission is denied. Otherwise, its visibility
        // stays as the layout sets it.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED || ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            writeBtn.setVisibility(View.VISIBLE);
        }
        // The listener is attached whatever the permission state, so the button starts the chain
        // whenever it is visible.
        writeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // PermissionMgr first requests both storage permissions with the description text.
                // On grant, NewPermissions.isAllSdPermissions is asked. Only when it reports true
                // does RxPermissions request the pair again.
                PermissionMgr.permission("STORAGE", Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                        .setDesc("存储权限：用于访问本机存储的图片文件。\n")
                        .setActivity(getActivity())
                        .callback(new PermissionMgr.SimpleCallback() {
                            @Override
                            public void onGranted() {
                                new NewPermissions(getActivity()).isAllSdPermissions(new TFInterface() {
                                    @Override
                                    public void tfChoose(Boolean isAllSDPermissions) {
                                        // A false result ends the chain here with no toast or
                                        // dialog.
                                        if (isAllSDPermissions) {
                                            new RxPermissions(mContext).request(Manifest.permission
                                                            .READ_EXTERNAL_STORAGE,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                    .subscribeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Consumer<Boolean>() {
                                                        @Override
                                                        public void accept(Boolean aBoolean) throws Exception {
                                                            // The emitted Boolean is not read; the two
                                                            // checkSelfPermission calls decide. Only when both
                                                            // are granted is the button hidden and media loaded.
                                                            // Otherwise, a dialog offers to open this app's
                                                            // system settings page.
                                                            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                                                                //有读写权限
                                                                writeBtn.setVisibility(View.GONE);
                                                                getLocalMedia();
                                                            } else {
                                                                RectangleDialog.newInstance("权限使用说明", "您已限制授权我们申请的权限，请选择“确定”，否则该功能将无法正常使用！")
                                                                        .setOutCancel(true)
                                                                        .setCancel("取消", null)
                                                                        .setConfirm("确定", new OnDialogClickListener() {
                                                                            @Override
                                                                            public void onClick(View view) {
                                                                                PermissionUtils.launchAppDetailsSettings();
                                                                            }
                                                                        })
                                                                        .show(getChildFragmentManager());
                                                            }
                                                        }
                                                    });
                                        }

                                    }
                                });
                            }

                            @Override
                            public void onDenied() {
                                // A denial at the first step only shows a short toast. The button
                                // keeps its visibility, so the user can tap it again.
                                Toast.makeText(getActivity(),"手动授权未成功",Toast.LENGTH_SHORT).show();
                            }
                        })
                        .request();
            }
        });
    }

    private void initRecyclerView() {
        // For example, with 3 spans the grid splits a 1080 px wide RecyclerView into 360 px cells
        // before the decoration's offsets.
        mGridLayoutManager = new GridLayoutManager(mContext, KColumnCount);
        rvMedias.setLayoutManager(mGridLayoutManager);
        rvMedias.addItemDecoration(new SpacesItemDecoration(KItemSpace));
    }


    private void getLocalMedia() {
        // MediaUtils returns the list through a callback, whose body is posted to the UI thread
        // because it changes views and the adapter.
        MediaUtils.getLocalMedia(mContext, 0, list -> ThreadUtils.runOnUiThread(() -> {
            // A null or empty list shows the empty-state text and leaves any existing adapter
            // unchanged.
            if (null != list && list.size() > 0) {
                stateTv.setVisibility(View.GONE);
                // The first non-empty load creates and configures the adapter and registers this
                // fragment for both callbacks. Later loads pass the new list to addMediaFiles on
                // the same adapter.
                if (null == mMediaFileAdapter) {
                    mMediaFileAdapter = new MediaFileChooseAdapter(mContext, list);
                    mMediaFileAdapter.setIsSingleChoose(mIsSingleChoose);
                    mMediaFileAdapter.setMax(mMaxSize);
                    mMediaFileAdapter.setOnChosenItemRemoveListener(WatermarkFragment.this);
                    mMediaFileAdapter.setOnGetContainerViewOrientSizeListener(WatermarkFragment.this);
                    rvMedias.setAdapter(mMediaFileAdapter);
                    mMediaFileAdapter.notifyDataSetChanged();
                } else {
                    mMediaFileAdapter.addMediaFiles(list);
                }
            } else {
                stateTv.setVisibility(View.VISIBLE);
            }
        }));
    }

    @Override
    public int onGetContainerViewOrientSize() {
        // Returns 0 when rvMedias is not bound. Otherwise it returns the current width, which is
        // also 0 before the first layout pass.
        if (null == rvMedias) {
            return 0;
        }
        return rvMedias.getWidth();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume with both permissions granted hides the button and loads media again. A
        // grant made on the settings page is therefore picked up on return.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            writeBtn.setVisibility(View.GONE);
            //有读写权限
            getLocalMedia();
        }
    }

    /**
     * Called by the adapter when a file is deselected. A file that is not in selectedMedia is
     * ignored.
     */
    @Override
    public void onMediaItemRemoved(MediaFile mediaFile) {
        // 检查已选
        if(null != selectedMedia&&selectedMedia.contains(mediaFile)){
            selectedMedia.remove(mediaFile);
        }
    }

    @Override
    public void onMediaItemAdd(MediaFile mediaFile) {
        // With single choice, the list is cleared so the new file replaces the old one; for
        // example, picking A then B leaves only B. With multiple choice, only files not already
        // present are appended.
        if(mIsSingleChoose){
            if(null != selectedMedia){
                selectedMedia.clear();
            }else{
                // Reached only if selectedMedia is null; the field starts as an empty list.
                selectedMedia = new ArrayList<MediaFile>();
            }
            selectedMedia.add(mediaFile);
        }else{
            if(null != selectedMedia&&!selectedMedia.contains(mediaFile)){
                selectedMedia.add(mediaFile);
            }
        }
    }

    @OnClick({R.id.pub_title_menu_text})
    public void onClick(View v){
        if(R.id.pub_title_menu_text == v.getId()){
            // An empty selection shows a short toast and opens nothing.
            if(selectedMedia.size()==0){
                ToastUtils.showShort("请选择图片");
                return;
            }
            // 跳转
            Bundle bundle = new Bundle();
            // Only the first selected file's path is sent, stored as a Serializable under
            // WaterMarkerActivity.IMAGE_PATH.
            bundle.putSerializable(WaterMarkerActivity.IMAGE_PATH, this.selectedMedia.get(0).getPath());
            MyUtils.startActivity(mContext, WaterMarkerActivity.class, bundle);
        }
    }

    /**
     * EventBus calls this on the main thread for DataOperatMessage events posted while the
     * fragment is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(DataOperatMessage event) {
        event.getType();
    }
}

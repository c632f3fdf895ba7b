/*
 * Hosts the watermark editor. A GL image view shows the photo and applies filters. A photo-editor
 * overlay on top of it carries text, picture and SVG watermark cells, and a pager holds the
 * watermark, filter and crop panels. initData loads the image once the GL surface exists and sizes
 * both views to the image's aspect ratio. The panels call back into this activity to add cells,
 * change the filter or start a crop. Saving and cropping both merge the GL result bitmap with a
 * capture of the overlay. A crop goes through WaterMarkerCropTask and uCrop and returns in
 * onActivityResult, which swaps in the new image and re-fits the layout.
 */
package com.privitor.watermark.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sqcat.h5lib.util.PermissionCheck;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.nicedialog.OnDialogClickListener;
import com.privitor.watermark.adapter.TabPagerAdapter;
import com.privitor.watermark.constant.ConstantFilters;
import com.privitor.watermark.dialog.WaterChooseInterface;
import com.privitor.watermark.ui.fragment.CropFragment;
import com.privitor.watermark.ui.fragment.FilterFragment;
import com.privitor.watermark.ui.fragment.WaterMarkChildFragment;
import com.privitor.watermark.utils.Uri2PathUtil;
import com.svg.library.photoEdit.view.PhotoEditorView;
import com.svg.library.svgmarkloader.SVGMarkDomParser;
import com.svg.library.svgmarkloader.cell.CellImg;
import com.svg.library.svgmarkloader.cell.CellText;
import com.solverio.inputmethod.R;
import com.solverio.inputmethod.config.MyConstant;
import com.solverio.inputmethod.custom.MultiRadioGroup;
import com.solverio.inputmethod.dialog.MyDialog;
import com.solverio.inputmethod.listener.IItemOnClickedListener;
import com.solverio.inputmethod.listener.IOnGrantedPermission;
import com.solverio.inputmethod.utils.BitmapUtils;
import com.solverio.inputmethod.utils.GraphicUtils;
import com.solverio.inputmethod.utils.MyCommonUtils;
import com.solverio.inputmethod.utils.MyUtils;
import com.thl.framework.statusbar.StatusBarTransluteUtils;
import com.yalantis.ucrop.UCrop;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

import org.wysaid.view.ImageGLSurfaceView;

public class WaterMarkerActivity extends BaseWaterMarkerActivity implements WaterChooseInterface, CropFragment.OnCropClick {
    /**
     * Extras key under which the caller passes the image file path read in getBundleExtras.
     */
    public static final String IMAGE_PATH = "0x01";
    @BindView(R.id.view_pager_edit)
    ViewPager mViewPager;
    @BindView(R.id.mrg_top_tab)
    MultiRadioGroup topTab;
    private ImageGLSurfaceView awmIgsvImage;
    /**
     * Also read by WaterMarkerCropTask, which captures this overlay into a bitmap on its worker
     * thread.
     */
    PhotoEditorView awmPevEdit;
    private RelativeLayout awmRlEdit;
    /**
     * Stays null when the extras carry no path; initData then loads no image at all.
     */
    private String imagePath = null;
    private TabPagerAdapter mPagerAdapter;
    /**
     * The pager shows pages in this list's order: index 0 is the watermark panel, 1 the filter
     * panel, 2 the crop panel.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void getBundleExtras(Bundle extras) {
        imagePath = extras.getString(IMAGE_PATH);
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_water_marker;
    }


    @Override
    public void initializeView() {
        super.initializeView();
        super.initPubTitleBar("趣味水印", true, "保存");
        //状态栏透明
        StatusBarTransluteUtils.newInstance(this).setStatusBarTransparent();

        awmIgsvImage = findViewById(R.id.awm_igsv_image);
        awmPevEdit = findViewById(R.id.awm_pev_edit);
        awmRlEdit = findViewById(R.id.awm_rl_edit);

        initSeekBar();

    }

    /**
     * Assigns seek-bar fields that this class does not declare, so they belong to the base editor
     * activity.
     */
    protected void initSeekBar() {
        mSeekBarRoot = findViewById(R.id.seek_bar_root);
        mSeekBar = findViewById(R.id.sb_spacty);
    }

    @Override
    public void initData() {
        super.initData();
        // The panels are built and the overlay is handed to usePhotoEditor before any image is
        // shown; the image itself loads later, in the surface callback.
        setImgData();
        initialPageViews();
        usePhotoEditor(awmPevEdit);

        if (imagePath != null) {
            LogUtils.d("WaterMarkerActivity", imagePath);
            // Decoding and display wait until the GL surface exists; that callback is driven by
            // the view, so every UI change inside it goes through runOnUiThread.
            awmIgsvImage.setSurfaceCreatedCallback(() -> {
                // decodeFile returns null for an unreadable path: the editor says so and closes.
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                if (bitmap == null) {
                    runOnUiThread(() -> {
                        Toast.makeText(mContext, "图片不存在", Toast.LENGTH_SHORT).show();
                        finish();
                    });
                    return;
                }

                awmIgsvImage.setImageBitmap(bitmap);

                awmIgsvImage.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_SCALE_TO_FILL);
                // The sizing is queued on the view's message queue, so it reads awmRlEdit's size
                // after the work already queued there.
                awmIgsvImage.post(() -> {
                    runOnUiThread(() -> {
                        // Fits the image inside the container. If the container is relatively
                        // wider than the image, the height fills the container; otherwise the
                        // width is the screen width. E.g. a 1080x1500 container (0.72) with a
                        // 1000x2000 image (0.5): width = 1000*1500/2000 = 750, height 1500. A
                        // 2000x1000 image (2.0) takes the else branch: on a 1080-wide screen that
                        // gives width 1080 and height 1000*1080/2000 = 540.
                        if (((float) awmRlEdit.getWidth() / awmRlEdit.getHeight()) > ((float) bitmap.getWidth() / bitmap.getHeight())) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) awmIgsvImage.getLayoutParams();
                            layoutParams.width = bitmap.getWidth() * awmRlEdit.getHeight() / bitmap.getHeight();
                            layoutParams.height = awmRlEdit.getHeight();
                            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                            awmIgsvImage.setLayoutParams(layoutParams);
                            // The same params object goes to both views, so the overlay gets
                            // exactly the image's size and centring.
                            awmPevEdit.setLayoutParams(layoutParams);
                        } else {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) awmIgsvImage.getLayoutParams();
                            layoutParams.width = GraphicUtils.getScreenWidth(mContext);
                            // Integer arithmetic truncates any fractional pixel of the scaled
                            // height.
                            layoutParams.height = bitmap.getHeight() * GraphicUtils.getScreenWidth(mContext) / bitmap.getWidth();
                            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                            awmIgsvImage.setLayoutParams(layoutParams);
                            awmPevEdit.setLayoutParams(layoutParams);
                        }
                    });
                });
            });

        }
    }

    private void setImgData() {
    }

    IItemOnClickedListener pageChangedListener = new IItemOnClickedListener() {
        @Override
        public void onClick(int position, Object obj) {
        }
    };

    private void initialPageViews() {
        try {
            FilterFragment filterFragment = new FilterFragment();
            filterFragment.setWaterChooseInterface(this);
            WaterMarkChildFragment waterMarkChildFragment = new WaterMarkChildFragment();
            // The watermark panel reports a filter index, and the GL view applies the entry at
            // that index in ConstantFilters.FILTERS. An index outside that array throws when the
            // posted runnable runs.
            waterMarkChildFragment.setOnFilterClick((filterPosition) -> {
                awmIgsvImage.post(() -> {
                    awmIgsvImage.setFilterWithConfig(ConstantFilters.FILTERS[filterPosition]);
                });
            });
            // 裁剪
            CropFragment cropFragment = new CropFragment();
            cropFragment.setOnCropClick(this);
            fragments.add(waterMarkChildFragment);
            fragments.add(filterFragment);
            fragments.add(cropFragment);
            // The adapter also serves as the pager's page-change listener.
            mPagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager(), fragments, pageChangedListener);
            mViewPager.setAdapter(mPagerAdapter);
            mViewPager.setOnPageChangeListener(mPagerAdapter);
            // With the limit equal to the page count, all three panels stay alive while the user
            // switches tabs.
            mViewPager.setOffscreenPageLimit(fragments.size());
        } catch (Exception ex) {
        }
    }

    @Override
    public void onTextSelect(CellText cellText) {
        // A panel calls this through WaterChooseInterface; the cell goes straight onto the overlay
        // editor.
        mPhotoEditor.addCellText(cellText);
    }

    @Override
    public void onPictureSelect(CellImg cellImg) {
        mPhotoEditor.addCellPng(cellImg);
    }

    @Override
    public void onSvgSelect(String svgBackup) {
        /* 开启定位服务 */
        if (PermissionCheck.lacksPermissions(this, new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})) {
            MyDialog.newInstance("位置权限使用说明", 0, "根据您的位置信息体验当前位置的水印")
                    .setOutCancel(true)
                    .setCancel("取消", null)
                    .setConfirm("确定", new OnDialogClickListener() {
                        @Override
                        public void onClick(View view) {
                            MyUtils.requestGrantedPermissions(WaterMarkerActivity.this, new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, new IOnGrantedPermission() {
                                @Override
                                public void granted() {
                                    setLocation();
                                }
                            });
                        }
                    }).show(getSupportFragmentManager());
        } else {
            setLocation();
        }

        SVGMarkDomParser svgMarkDomParser = new SVGMarkDomParser();
        try {
            // A parse failure is only printed, and the overlay's cell group stays as it was.
            updateCellGroup(svgMarkDomParser.parse(svgBackup).toCellGroup());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @OnClick({R.id.pub_title_menu_text, R.id.cb_filter, R.id.cb_watermark, R.id.cb_crop, R.id.ll_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pub_title_menu_text:
                // The overlay is captured after clearHelperBox, so whatever that call removes does
                // not appear in the saved image.
                mPhotoEditor.clearHelperBox();
                awmIgsvImage.getResultBitmap(bitmap -> {
                    try {
                        // Runs in the result callback: the filtered GL bitmap is merged with a
                        // capture of the overlay view.
                        Bitmap mergedBitmap = BitmapUtils.mergeBitmap(bitmap, BitmapUtils.getViewBitmap(awmPevEdit));
                        // Each save gets a new name under the cache path, built from the current
                        // time in milliseconds, e.g. <cache path>12345.jpeg.
                        String imgPath = MyCommonUtils.getCachePath(mContext) + System.currentTimeMillis() + ".jpeg";
                        BitmapUtils.saveToSdCard(imgPath, mergedBitmap);
                        Bundle bundle = new Bundle();
                        bundle.putString(MyConstant.IMG_PATH, imgPath);
                        MyUtils.startActivity(mContext, PhotoShareActivity.class, bundle);
                    } catch (Exception e) {
                        // Any failure while merging, writing or opening the share screen ends in a
                        // single short toast; nothing is retried.
                        ToastUtils.showShort("图片保存失败");
                    }
                });


                break;
            case R.id.ll_img:
                // Tapping the image area hides the panel pager; only a tab button shows it again.
                if (mViewPager.getVisibility() == View.VISIBLE) {
                    mViewPager.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.cb_filter:
                topTab.check(R.id.cb_filter);
                delayShowViewPager(0);
                break;
            case R.id.cb_watermark:
                topTab.check(R.id.cb_watermark);
                delayShowViewPager(1);
                break;
            case R.id.cb_crop:
                topTab.check(R.id.cb_crop);
                delayShowViewPager(2);
                break;

        }
    }

    /**
     * Shows the pager and jumps straight to the given page index; nothing here is delayed.
     */
    private void delayShowViewPager(int currentPage) {
        mViewPager.setVisibility(View.VISIBLE);
        mViewPager.setCurrentItem(currentPage);
    }


    /**
     * uCrop writes its output to this file name in the cache dir, so every crop targets the same
     * file. Reading the constant before its declaration compiles because it is a compile-time
     * constant.
     */
    String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME;
    private final static String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage.png";
    /**
     * Set by WaterMarkerCropTask on its worker thread to the gallery URI of the merged image
     * handed to uCrop.
     */
    Uri mUri;
    /**
     * Holds the most recently decoded crop result; the runnables posted in onActivityResult read
     * this field when they run.
     */
    Bitmap bitmap = null;

    /**
     * 裁剪
     */
    @Override
    public void onCropClick(int position) {
        mPhotoEditor.clearHelperBox();
        // The position chooses the aspect ratio inside WaterMarkerCropTask; merging and the
        // MediaStore insert run on a new thread, off the UI thread.
        awmIgsvImage.getResultBitmap(bitmap -> {
            new Thread(new WaterMarkerCropTask(this, bitmap, position)).start();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful uCrop result is handled here. RESULT_ERROR shows a toast, and any
        // other result leaves the current image in place.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                try {
                    InputStream in = getContentResolver().openInputStream(resultUri);
                    bitmap = BitmapFactory.decodeStream(in);
                    // The stream is closed right after decoding, before any display work starts.
                    CloseUtils.closeIO(in);
                    awmIgsvImage.requestRender();
                    awmIgsvImage.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_SCALE_TO_FILL);
                    awmIgsvImage.post(() -> {
                        awmIgsvImage.setImageBitmap(bitmap);
                        runOnUiThread(() -> {
                            // Applies the same fit as in initData, this time using the cropped
                            // image's size.
                            if (((float) awmRlEdit.getWidth() / awmRlEdit.getHeight()) > ((float) bitmap.getWidth() / bitmap.getHeight())) {
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) awmIgsvImage.getLayoutParams();
                                layoutParams.width = bitmap.getWidth() * awmRlEdit.getHeight() / bitmap.getHeight();
                                layoutParams.height = awmRlEdit.getHeight();
                                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                awmIgsvImage.setLayoutParams(layoutParams);
                                awmPevEdit.setLayoutParams(layoutParams);
                            } else {
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) awmIgsvImage.getLayoutParams();
                                layoutParams.width = GraphicUtils.getScreenWidth(mContext);
                                layoutParams.height = bitmap.getHeight() * GraphicUtils.getScreenWidth(mContext) / bitmap.getWidth();
                                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                awmIgsvImage.setLayoutParams(layoutParams);
                                awmPevEdit.setLayoutParams(layoutParams);
                            }
                        });
                    });

                } catch (FileNotFoundException e) {
                    // If the output file cannot be opened, the error is only printed and the
                    // previous image remains.
                    e.printStackTrace();
                }
            }

        } else if (resultCode == UCrop.RESULT_ERROR) {
            Toast.makeText(mContext, "图片裁剪失败", Toast.LENGTH_SHORT).show();
        }
        ObjectUtils.isNotEmpty(Uri2PathUtil.getRealPathFromUri(this, mUri));


    }

    /**
     * Required by WaterChooseInterface; it takes no action.
     */
    @Override
    public void onDismiss() {

    }
}

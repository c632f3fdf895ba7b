/*
 * Builds a photo collage editor. getBundleExtras decodes and rotates the passed image files into
 * bitmapList, and initData parses the template SVG into a CellGroup and lays those bitmaps into
 * myMixView, scaled to the screen width. A sliding bottom panel hosts one of three fragments
 * (watermark, text, doodle): switchFragment swaps them, doTextRestore marks the chosen tab, and
 * picture, SVG and text choices come back through the WaterChooseInterface callbacks into
 * mPhotoEditor. Long-pressing a cell opens a content picker whose image replaces that cell's
 * bitmap. The title-bar menu snapshots the edit group to a cache JPEG and opens PhotoShareActivity
 * with its path.
 */
package com.privitor.watermark.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.blankj.utilcode.util.CloseUtils;
import com.privitor.watermark.custom.doodling.MyDoodlingView;
import com.privitor.watermark.custom.doodling.MyDoodlingViewGroup;
import com.privitor.watermark.dialog.WaterChooseInterface;
import com.privitor.watermark.ui.fragment.JigsawTuyaFragment;
import com.privitor.watermark.ui.fragment.JigsawWordFragment;
import com.privitor.watermark.ui.fragment.WaterMarkTypeFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.svg.library.photoEdit.view.MyMixView;
import com.svg.library.photoEdit.view.PhotoEditorView;
import com.svg.library.svgmarkloader.SVGMark;
import com.svg.library.svgmarkloader.SVGMarkDomParser;
import com.svg.library.svgmarkloader.cell.CellGroup;
import com.svg.library.svgmarkloader.cell.CellImg;
import com.svg.library.svgmarkloader.cell.CellPath;
import com.svg.library.svgmarkloader.cell.CellText;
import com.solverio.inputmethod.R;
import com.solverio.inputmethod.config.MyConstant;
import com.solverio.inputmethod.utils.BitmapUtils;
import com.solverio.inputmethod.utils.GraphicUtils;
import com.solverio.inputmethod.utils.MyCommonUtils;
import com.solverio.inputmethod.utils.MyUtils;
import com.xujiaji.happybubble.Auto;
import com.xujiaji.happybubble.BubbleDialog;
import com.xujiaji.happybubble.BubbleLayout;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * @description: 图片拼图Activity
 */
public class JigsawActivity extends BaseWaterMarkerActivity implements WaterChooseInterface {

    /**
     * Holds the collage cells; it is laid out at the template's own size and enlarged by view
     * scale in updateJigSaw.
     */
    @BindView(R.id.myMixView)
    MyMixView myMixView;
    @BindView(R.id.aj_dv_doodlingView)
    MyDoodlingView ajDvDoodlingView;
    @BindView(R.id.ajh_rl_edit)
    PhotoEditorView mAjhRlEdit;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout slidingLayout;
    @BindView(R.id.dragView)
    LinearLayout dragView;
    @BindView(R.id.ad_word)
    TextView adWord;
    @BindView(R.id.ad_watermark)
    TextView adWatermark;
    @BindView(R.id.ad_doodling)
    TextView adDoodling;
    @BindView(R.id.ad_dragView)
    LinearLayout adDragView;
    @BindView(R.id.ad_introduce_head)
    TextView adIntroduceHead;
    @BindView(R.id.ad_framelayout)
    FrameLayout adFramelayout;
    @BindView(R.id.list)
    ScrollView list;
    /**
     * Sized to the scaled collage; doFinish saves its bitmap, and touch drawing is enabled on it
     * only while the doodle tab is chosen.
     */
    @BindView(R.id.ajh_mvg_edit_group)
    MyDoodlingViewGroup mAjhMvgEditGroup;

    private WaterMarkTypeFragment waterMarkTypeFragment;  // 水印类型
    private JigsawWordFragment jigsawWordFragment;
    private JigsawTuyaFragment jigsawTuyaFragment;
    private Fragment currentFragment;  // 当前显示的Fragment
    private boolean isFirstClick = true;  // 是否第一次单击涂鸦按钮，用于弹出提示
    private String svgPath;  // 模板SVG存储路径
    private SVGMark mark;
    /**
     * One bitmap per image path that could be opened, in input order; a path that throws
     * FileNotFoundException is skipped, so indices can shift against imageList.
     */
    private List<Bitmap> bitmapList;
    private CellPath mCellPath;  // 当前拼图点击的那一个CellPath

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A null list leaves bitmapList empty.
        List<String> imageList = extras.getStringArrayList("imageList");   // 拼图的图片列表
        svgPath = extras.getString("svgPath");  // 当前模板SVG存储路径

        bitmapList = new ArrayList<>();
        if (imageList != null) {
            for (int i = 0; i < imageList.size(); i++) {  // 这里将imageList中的图片列表进行旋转
                try {
                    String imagePath = imageList.get(i);
                    InputStream in = new FileInputStream(imagePath);
                    Bitmap srcBitmap = BitmapFactory.decodeStream(in);  // 子线程应该做..
                    CloseUtils.closeIO(in);
                    // The angle is read from the file path and applied before storing, so each
                    // bitmap enters the collage already turned.
                    int rotate = BitmapUtils.getBitmapDegree(imagePath);  // rotate方向
                    srcBitmap = BitmapUtils.rotateBitmapByDegree(srcBitmap, rotate);  // 旋转Bitmap
                    bitmapList.add(srcBitmap);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_jigsaw_sliding_pannel;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        super.initPubTitleBar("图片拼图", true, "完成");

        initSeekBar();
    }

    @Override
    public void initData() {
        super.initData();
        // A 105dp peek height keeps the tab row visible while collapsed, and only adDragView can
        // drag the panel.
        slidingLayout.setPanelHeight(GraphicUtils.dp2px(105.0F));
        slidingLayout.setDragView(adDragView);

        SVGMarkDomParser svgMarkDomParser = new SVGMarkDomParser();
        try {
            // The template path gets a "File:" prefix here, while onSvgSelect passes its path to
            // the parser unchanged.
            mark = svgMarkDomParser.parse("File:" + svgPath);
        } catch (Exception e) {
            e.printStackTrace();
            // On a parse failure this returns before the fragments are created and before
            // initEvent registers any listener.
            return;
        }
        CellGroup cellGroup = mark.toCellGroup();
        // Uses bitmapList, which getBundleExtras has already filled.
        updateJigSaw(cellGroup);


        waterMarkTypeFragment = new WaterMarkTypeFragment();
        waterMarkTypeFragment.setWaterChooseInterface(this);
        // currentFragment is still null here, so switchFragment only adds this fragment and hides
        // nothing.
        switchFragment(waterMarkTypeFragment);
        doTextRestore(adWatermark);
        jigsawWordFragment = new JigsawWordFragment(this);  // 初始化文字Fragment
        jigsawTuyaFragment = new JigsawTuyaFragment();  // 初始化涂鸦Fragment
        usePhotoEditor(mAjhRlEdit);
        String introduce = getResources().getString(R.string.jigsaw_tv_introduce);
        adIntroduceHead.setText(Html.fromHtml(introduce));
        // Must follow the fragment construction above, since initEvent sets a listener on
        // jigsawTuyaFragment.
        initEvent();
    }

    /**
     * 事件监听
     */
    protected void initEvent() {
        jigsawTuyaFragment.setOnItemClickListener(new JigsawTuyaFragment.OnItemClickListener() {
            @Override
            public void onItemClickListener(String imgPath) {  // 单击某个图片
                // The chosen image becomes the brush shader; onEraser clears it by passing null.
                Bitmap srcBitmap = BitmapUtils.getSmallBitmap(imgPath);
                ajDvDoodlingView.setBitmapShader(srcBitmap);
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }

            @Override
            public void onEraser() {  // 橡皮擦被点击
                ajDvDoodlingView.setBitmapShader(null);
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });

        // The long-pressed cell is remembered first so the picker result knows where to go.
        myMixView.setLongClick(cellPath -> {
            mCellPath = cellPath;
            goSelectImage();
        });

        adWord.setOnClickListener(v -> {
            switchFragment(jigsawWordFragment);
            mAjhMvgEditGroup.setCanTouch(false);  // 不进入绘画模式
            doTextRestore(adWord);
            // 添加文字
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        });

        adWatermark.setOnClickListener(v -> {
            switchFragment(waterMarkTypeFragment);
            mAjhMvgEditGroup.setCanTouch(false);  // 不进入绘画模式
            doTextRestore(adWatermark);
            // 添加水印
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        });

        adDoodling.setOnClickListener(v -> {
            switchFragment(jigsawTuyaFragment);
            mAjhMvgEditGroup.setCanTouch(true);  // 允许进入绘画模式
            doTextRestore(adDoodling);
            // 展开涂鸦面板
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

            // The tip bubble appears at most once per activity instance, 200 ms after the tap,
            // while the panel is expanding.
            if (isFirstClick) {
                adDoodling.postDelayed(() -> runOnUiThread(() -> {
                    BubbleLayout bubbleLayout = new BubbleLayout(mContext);
                    bubbleLayout.setBubbleRadius(200);
                    new BubbleDialog(JigsawActivity.this)
                            .setBubbleLayout(bubbleLayout)
                            .addContentView(LayoutInflater.from(JigsawActivity.this).inflate(R.layout.dialog_view3, null))
                            .setClickedView(adDoodling)
                            .setPosition(BubbleDialog.Position.TOP, BubbleDialog.Position.RIGHT)
                            .softShowUp()
                            .autoPosition(Auto.UP_AND_DOWN)
                            .setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0)
                            .setThroughEvent(false, true)
                            .show();
                }), 200);

                // Cleared at once, so quick repeated taps cannot queue a second bubble.
                isFirstClick = false;
            }
        });
    }

    private void goSelectImage() {
        // Registered at the long press, after onStart, so through the registry itself (same key: replaced).
        getActivityResultRegistry().register("jigsawCell", new ActivityResultContracts.GetContent(), uri -> {
            // A cancelled picker gives a null uri; either null leaves the collage unchanged.
            if (uri == null || mCellPath == null) {
                return;
            }
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                // An undecodable image yields null and the cell keeps its old bitmap; stream
                // errors are only printed.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    myMixView.setCellBitmap(mCellPath, bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).launch("image/*");
    }

    /**
     * 点击保存拼图图片
     */
    private void doFinish() {
        // 1、清除所有编辑框的虚框
        mPhotoEditor.clearHelperBox();
        // Helper lines are hidden so they are not drawn into the snapshot, then shown again once
        // the file is written.
        myMixView.setShowHelpLine(false);
        // 2、将编辑区域保存成Bitmap
        Bitmap bitmap = BitmapUtils.getViewBitmap(mAjhMvgEditGroup);
        // 3、将Bitmap保存成File
        String filePath = MyCommonUtils.getCachePath(mContext) + System.currentTimeMillis() + ".jpeg";
        // The file name is the current time in milliseconds plus ".jpeg", inside the app cache
        // path.
        BitmapUtils.saveToSdCard(filePath, bitmap);

        myMixView.setShowHelpLine(true);

        Bundle bundle = new Bundle();
        // "jigsawType" makes PhotoShareActivity's home button simply finish, which brings the user
        // back to this screen.
        bundle.putString("type", "jigsawType");
        bundle.putString(MyConstant.IMG_PATH, filePath);
        MyUtils.startActivity(mContext, PhotoShareActivity.class, bundle);

        // Frees drawing caches the views may hold now that the snapshot is saved.
        ajDvDoodlingView.destroyDrawingCache();
        mAjhMvgEditGroup.destroyDrawingCache();
    }

    @Override
    public void onClick(View v) {
        // Only the title-bar menu item ("完成") is handled; other clicks do nothing here.
        if (v.getId() == R.id.pub_title_menu) {
            this.doFinish();
        }
    }

    @Override
    public void onPictureSelect(CellImg img) {
        // Each chooser callback collapses the panel afterwards so the edit area is uncovered.
        mPhotoEditor.addCellPng(img);
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    @Override
    public void onSvgSelect(String svgPath) {
        SVGMarkDomParser svgMarkDomParser = new SVGMarkDomParser();
        try {
            // If parsing fails, nothing is added but the panel still collapses.
            SVGMark svgMark = svgMarkDomParser.parse(svgPath);
            CellGroup cellGroup = svgMark.toCellGroup();
            updateCellGroup(cellGroup);
        } catch (Exception e) {
            e.printStackTrace();
        }
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    @Override
    public void onTextSelect(CellText cellText) {
        mPhotoEditor.addCellText(cellText);
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    @Override
    public void onDismiss() {

    }

    /**
     * Fills the base-class seek bar fields from this layout; initializeView calls it before
     * initData runs.
     */
    protected void initSeekBar() {
        mSeekBarRoot = this.findViewById(R.id.seek_bar_root);
        mSeekBar = this.findViewById(R.id.sb_spacty);
    }

    /**
     * 恢复三个按钮的状态，然后将选中的按钮字体加粗
     */
    private void doTextRestore(TextView cur) {
        // All three tabs are reset first, so exactly one stays bold and selected.
        adWord.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        adWatermark.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        adDoodling.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        adWord.setSelected(false);
        adWatermark.setSelected(false);
        adDoodling.setSelected(false);

        cur.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        cur.setSelected(true);
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded or anchored panel, and leaves the screen only when the
        // panel is in another state.
        if (slidingLayout != null && (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Helper lines are shown again on every resume, such as when returning from
        // PhotoShareActivity.
        myMixView.setShowHelpLine(true);
    }

    /**
     * 切换Fragment
     */
    private void switchFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A fragment is added once, tagged with its class name; after that it is only hidden or
        // shown.
        if (!fragment.isAdded()) { // 先判断是否被add过
            if (currentFragment != null) {
                ft.hide(currentFragment);  // 隐藏当前的fragment
            }
            ft.add(R.id.ad_framelayout, fragment, fragment.getClass().getName()).commit();  // 隐藏当前的fragment，add下一个到Activity中
        } else {
            // A fragment that was added implies an earlier call set currentFragment, so it is not
            // null here.
            ft.hide(currentFragment).show(fragment).commit();  // 隐藏当前的fragment，显示下一个
        }

        // Recorded so the next switch knows which fragment to hide.
        currentFragment = fragment;
    }

    /**
     * Example: with 1040 px of usable width and a 520 px wide template, scale is 2.0, so myMixView
     * stays 520 wide but is drawn 1040 wide, and the edit group is set to 1040 by twice the
     * template height.
     */
    private void updateJigSaw(CellGroup cellGroup) {
        // 设置为匹配屏幕
        int width = GraphicUtils.getScreenWidth(mContext) - (int) getResources().getDimension(com.svg.library.R.dimen.x20) * 2;  // 可用宽度
        // With the pivot at the top-left, scaling grows the view right and down instead of around
        // its center.
        myMixView.setPivotX(0);
        myMixView.setPivotY(0);
        // The float cast keeps the fractional part of the ratio.
        float scale = width / (float) cellGroup.getWidth();  // 缩放的比例
        ViewGroup.LayoutParams mixLayoutParams = myMixView.getLayoutParams();
        mixLayoutParams.width = cellGroup.getWidth();  // 设置宽度
        mixLayoutParams.height = cellGroup.getHeight();  // 设置高度
        myMixView.setLayoutParams(mixLayoutParams);
        myMixView.setScaleX(scale);
        myMixView.setScaleY(scale);

        // Cells are filled from bitmapList; the code above only fixes the size and scale.
        myMixView.initCellGroup(cellGroup, bitmapList);

        // 用MyDoodlingViewGroup正好能包含住myMixView
        ViewGroup.LayoutParams layoutParams = mAjhMvgEditGroup.getLayoutParams();
        // The int casts truncate, so the group can be up to one pixel smaller than the scaled
        // collage.
        layoutParams.width = (int) (cellGroup.getWidth() * scale);
        layoutParams.height = (int) (cellGroup.getHeight() * scale);
        mAjhMvgEditGroup.setLayoutParams(layoutParams);
    }
}

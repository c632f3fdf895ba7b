/*
 * Takes text typed into an input box and, when the transform button is tapped, rewrites it with
 * ClipBoardHelper and puts the result on the system clipboard. It then shows a dialog and calls
 * MyUtils.reduceAwardNum. Text that already holds both U+202E and U+202C is first passed through
 * ClipBoardHelper.recoverContent before being rewritten. Clicks on the tutorial, transform and
 * clear views reach onClick through SimpleModeFragment_ViewBinding.
 */
package com.solverio.inputmethod.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.inputmethod.pinyin.helper.ClipBoardHelper;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solverio.inputmethod.R;
import com.solverio.inputmethod.dialog.MyDialog;
import com.solverio.inputmethod.ui.activity.HelpActivity;
import com.solverio.inputmethod.ui.activity.HomeActivity;
import com.solverio.inputmethod.utils.MyUtils;

public class SimpleModeFragment extends MyBaseFragment{

    @BindView(R.id.et_input_content)
    EditText inputContent;
    /**
     * Stays false until the first transform tap. From then on, every onAttach call also asks the
     * host activity to check permissions.
     */
    private boolean isCheckPermission=false;

    public static SimpleModeFragment newInstance() {
        return new SimpleModeFragment();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initializeView() {
        super.initializeView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Dispatches by view id. Each of the three ids has its own branch, and any other id falls
     * through without action.
     */
    @OnClick({R.id.menu_tutorial, R.id.btn_transform, R.id.tv_clear})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.menu_tutorial:
                MyUtils.startActivity(mContext, HelpActivity.class);
                break;
            case R.id.btn_transform:
                // The flag is set before onAttach is called directly, so that call reaches
                // HomeActivity.checkPermission before the text is transformed.
                isCheckPermission=true;
                onAttach(getContext());
                transForm();
                break;
            case R.id.tv_clear:
                inputContent.setText("");
                break;
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to HomeActivity, so once the flag is set this fragment must be
        // hosted by a HomeActivity.
        if (isCheckPermission) {
            ((HomeActivity) context).checkPermission();
        }
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.fragment_simple_mode;
    }

    private void transForm() {

        String content = inputContent.getText().toString();
        // Empty input shows a short toast and stops before anything is copied.
        if(ObjectUtils.isEmpty(content)){
            ToastUtils.showShort("请输入转换文案");
            return;
        }
        // Input shorter than 10 characters also stops here. For example, a 9-character string
        // never reaches the clipboard.
        if(content.length() < 10){
            ToastUtils.showShort("您的内容太少不需要转换");
            return;
        }

        // 判断已经转换过的
        if(content.contains("\u202e")&&content.contains("\u202c")){
            // Both marks are present, so the trimmed text is recovered first and the recovered
            // text is rewritten. Otherwise, the trimmed input is rewritten directly. Trimming
            // happens before either call.
            content = ClipBoardHelper.recoverContent(content.trim());
            copy(ClipBoardHelper.getUnFoldingStringWithRandom(content));
        }else{
            copy(ClipBoardHelper.getUnFoldingStringWithRandom(content.trim()));
        }

        // The dialog and the award call run only after a copy, since both early returns sit above.
        MyDialog.newInstance("温馨提示", 0, "您的文案转换并复制成功啦,去发朋友圈吧")
                .setOutCancel(true)
                .setConfirm("我知道啦", null)
                .show(getChildFragmentManager());

        // Runs once per successful transform, right after the dialog is shown.
        MyUtils.reduceAwardNum(mContext);
    }

    private void copy(String content) {
        // setPrimaryClip replaces the clipboard's current content with a plain-text clip that has
        // a null label.
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cmb.setPrimaryClip(ClipData.newPlainText(null, content));
    }
}

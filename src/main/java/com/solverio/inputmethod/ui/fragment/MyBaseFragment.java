/*
 * Serves as the base for this package's fragments. initializeView binds the subclass's annotated
 * views with ButterKnife against rootView, caches the host activity, and sizes an optional top
 * spacer from the status bar height. onDestroy releases those bindings. The readyGo helpers start
 * activities from the cached activity, can pass extras, and can either finish the host or wait for
 * a result.
 */
package com.solverio.inputmethod.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solverio.inputmethod.R;
import com.solverio.inputmethod.utils.GraphicUtils;
import com.thl.commonframe.base.BaseAppFragment;

public class MyBaseFragment extends BaseAppFragment {

    /**
     * Assigned in initializeView. The readyGo helpers and subclasses depend on it, so they must
     * not run before that call.
     */
    protected Activity mContext;

    /**
     * Null until initializeView runs, which is why onDestroy checks it before unbinding.
     */
    protected Unbinder unbinder;

    /**
     * 用于规范页面内顶部间距
     */
    private View spanView;

    @Override
    public void initializeView() {
        unbinder = ButterKnife.bind(this, rootView);
        mContext = this.getActivity();
        adjustMarginTop();
    }

    @Override
    public int thisLayoutResourceId() {
        // Returns 0 here; SimpleModeFragment and WatermarkFragment override it with their own
        // layout ids.
        return 0;
    }


    public void adjustMarginTop() {
        spanView = rootView.findViewById(R.id.view_top_span);
        // Layouts without a view_top_span view give null here and keep their own spacing.
        if (spanView == null) {
            return;
        }

        // For example, if getStatusBarHeight returns 72 and dp2px(2) returns 6, the spacer becomes
        // 78 px tall.
        int marginTopValue = GraphicUtils.getStatusBarHeight(getActivity()) + GraphicUtils.dp2px(2);
        //获取到布局中spanView的LayoutParams属性
        ViewGroup.LayoutParams layoutParams = spanView.getLayoutParams();
        //将该值复制给spanView的高度
        layoutParams.height = marginTopValue;

        // Setting the params back asks the view to lay out again with the new height.
        spanView.setLayoutParams(layoutParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers a fragment destroyed before initializeView ever ran.
        if (null != unbinder) {
            unbinder.unbind();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void readyGoThenKill(Class<?> clazz) {
        readyGoThenKill(clazz, null);
    }

    protected void readyGoThenKill(Class<?> clazz, Bundle bundle) {
        // Starts the new activity, then finishes the host activity, so back navigation does not
        // return to it.
        readyGo(clazz, bundle);
        mContext.finish();
    }

    /**
     * No extras are added. The result comes back to this fragment's onActivityResult with the same
     * requestCode.
     */
    protected void readyGoForResult(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(mContext, clazz);
        startActivityForResult(intent, requestCode);
    }
}

/*
 * Binds the swipe layout and recycler view of CopyWriteItemFragment from its inflated view by id,
 * and clears both references again on unbind.
 */
package com.solverio.inputmethod.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solverio.inputmethod.R;
import com.thl.recycleviewutils.swipeRefresh.SwipeRefreshLayout;

public class CopyWriteItemFragment_ViewBinding implements Unbinder {
    private CopyWriteItemFragment target;

    /**
     * Both views are required: if either id is missing from the layout, binding stops with an
     * exception that names the field.
     */
    public CopyWriteItemFragment_ViewBinding(CopyWriteItemFragment target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CopyWriteItemFragment target = this.target;
        // target is cleared before the fields are nulled, so a second unbind call throws instead
        // of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
    }
}

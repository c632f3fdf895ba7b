/*
 * Binds FriendCircleFragment's tab layout and view pager from the inflated view by id, and clears
 * both references on unbind.
 */
package com.solverio.inputmethod.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.solverio.inputmethod.R;

public class FriendCircleFragment_ViewBinding implements Unbinder {
    private FriendCircleFragment target;

    public FriendCircleFragment_ViewBinding(FriendCircleFragment target, View source) {
        this.target = target;

        // Both views are required: a missing id stops binding with an exception that names the
        // field.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tb_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        FriendCircleFragment target = this.target;
        // target is nulled first, so calling unbind twice throws rather than running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}

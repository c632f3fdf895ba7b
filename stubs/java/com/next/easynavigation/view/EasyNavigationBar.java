// Stand-in for the EasyNavigation library: a content area over a bottom row of icon+text tabs;
// a tab click shows that tab's fragment (added on first use). Tabs can carry a red hint point.
package com.next.easynavigation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class EasyNavigationBar extends LinearLayout {

    public interface OnTabClickListener {
        boolean onTabClickEvent(View view, int position);
    }

    private List<String> titles;
    private List<Object> normalIcons;
    private List<Object> selectIcons;
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private int navigationHeight = 49, iconSize = 24, tabTextSize = 12, tabTextTop = 2;
    private int normalTextColor, selectTextColor;
    private OnTabClickListener onTabClickListener;
    private final List<View> tabs = new ArrayList<>();
    private final List<View> hintPoints = new ArrayList<>();
    private int current = -1;

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public EasyNavigationBar titleItems(List<String> titles) { this.titles = titles; return this; }

    public EasyNavigationBar normalIconItems(List<Object> icons) { this.normalIcons = icons; return this; }

    public EasyNavigationBar selectIconItems(List<Object> icons) { this.selectIcons = icons; return this; }

    public EasyNavigationBar fragmentList(List<Fragment> fragments) { this.fragments = fragments; return this; }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) { this.fragmentManager = fragmentManager; return this; }

    /**
     * The argument is ignored in this stub; in EasyNavigation it sets whether the pages can be
     * switched by swiping.
     */
    public EasyNavigationBar canScroll(boolean canScroll) { return this; }

    public EasyNavigationBar navigationHeight(int dp) { this.navigationHeight = dp; return this; }

    public EasyNavigationBar iconSize(int dp) { this.iconSize = dp; return this; }

    public EasyNavigationBar tabTextSize(int sp) { this.tabTextSize = sp; return this; }

    public EasyNavigationBar tabTextTop(int dp) { this.tabTextTop = dp; return this; }

    public EasyNavigationBar normalTextColor(int color) { this.normalTextColor = color; return this; }

    public EasyNavigationBar selectTextColor(int color) { this.selectTextColor = color; return this; }

    public EasyNavigationBar onTabClickListener(OnTabClickListener listener) { this.onTabClickListener = listener; return this; }

    public EasyNavigationBar build() {
        removeAllViews();
        FrameLayout content = new FrameLayout(getContext());
        content.setId(View.generateViewId());
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(getContext());
        bar.setBackgroundColor(0xFFFFFFFF);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(navigationHeight)));
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER);
            item.addView(new ImageView(getContext()), new LayoutParams(dp(iconSize), dp(iconSize)));
            TextView text = new TextView(getContext());
            text.setText(titles.get(i));
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
            text.setPadding(0, dp(tabTextTop), 0, 0);
            item.addView(text);
            tab.addView(item, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            View point = new View(getContext());
            point.setBackgroundColor(0xFFFF3B30);
            point.setVisibility(GONE);
            tab.addView(point, new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.CENTER_HORIZONTAL | Gravity.TOP));
            tab.setOnClickListener(v -> {
                if (onTabClickListener == null || !onTabClickListener.onTabClickEvent(v, position)) {
                    select(position);
                }
            });
            bar.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
            hintPoints.add(point);
        }
        select(0);
        return this;
    }

    public void setHintPoint(int position, boolean show) {
        hintPoints.get(position).setVisibility(show ? VISIBLE : GONE);
    }

    public void clearHintPoint(int position) {
        setHintPoint(position, false);
    }

    private void select(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments.get(current));
        }
        Fragment fragment = fragments.get(position);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(getChildAt(0).getId(), fragment);
        }
        transaction.commitNowAllowingStateLoss();
        current = position;
        for (int i = 0; i < tabs.size(); i++) {
            LinearLayout item = (LinearLayout) ((FrameLayout) tabs.get(i)).getChildAt(0);
            Object icon = (i == position ? selectIcons : normalIcons).get(i);
            ImageView image = (ImageView) item.getChildAt(0);
            if (icon instanceof Integer) {
                image.setImageResource((Integer) icon);
            } else {
                Glide.with(this).load(icon).into(image);
            }
            ((TextView) item.getChildAt(1)).setTextColor(i == position ? selectTextColor : normalTextColor);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}

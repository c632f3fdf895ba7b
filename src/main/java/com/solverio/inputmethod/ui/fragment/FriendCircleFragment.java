/*
 * Builds the tabbed copy-write screen from a list of categories fetched from the server.
 * initializeView only sets the title bar. initData requests the categories and, on success,
 * creates one CopyWriteItemFragment and one tab per category. It then attaches a pager adapter
 * over those fragments and labels each tab with its category name. The fragments list is shared by
 * reference with MyFragmentPagerAdapter, so its order decides the page order.
 */
package com.solverio.inputmethod.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.solverio.inputmethod.R;
import com.solverio.inputmethod.bean.BaseEntity;
import com.solverio.inputmethod.bean.response.CopyWriteTypeVo;
import com.solverio.inputmethod.net.MethodsRequest;
import com.solverio.inputmethod.net.retrofit.BaseObserver;
import com.solverio.inputmethod.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendCircleFragment extends MyBaseFragment  {

    @BindView(R.id.tb_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private MyFragmentPagerAdapter pagerAdapter;

    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public int thisLayoutResourceId() {
        return R.layout.fragment_friend_circle;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        super.initPubTitleBar("文案",false);

    }
    private List<CopyWriteTypeVo> copyWriteTypeVos;
    @Override
    public void initData() {
        MethodsRequest.getCopyWriteSort(new BaseObserver<BaseEntity<List<CopyWriteTypeVo>>>() {


            @Override
            public void onNext(BaseEntity<List<CopyWriteTypeVo>> resultEntity) {
                if (MyUtils.isResponseSuccess(resultEntity)) {
                    copyWriteTypeVos = resultEntity.getData();
                    // Page i and tab i come from the same list index, which the title loop below
                    // relies on.
                    for (int i = 0; i < copyWriteTypeVos.size(); i++) {
                        fragments.add(CopyWriteItemFragment.newInstance(copyWriteTypeVos.get(i)));
                        tabLayout.addTab(tabLayout.newTab());
                    }

                    tabLayout.setupWithViewPager(viewPager, false);
                    // With this behavior only the visible page reaches the resumed state; the
                    // other pages are held at started.
                    pagerAdapter = new MyFragmentPagerAdapter(fragments, getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
                    viewPager.setAdapter(pagerAdapter);
                    // Up to three pages on each side of the current one are kept alive, so moving
                    // between nearby categories keeps their views instead of recreating them.
                    viewPager.setOffscreenPageLimit(3);
                    for (int i = 0; i < copyWriteTypeVos.size(); i++) {
                        // Titles are applied after the adapter is set and are matched by index, so
                        // tab i names the category whose fragment is page i.
                        tabLayout.getTabAt(i).setText(copyWriteTypeVos.get(i).getArticleTypeName());
                    }
                    viewPager.setCurrentItem(0);
                } else {
                    MyUtils.showToast(mContext, getString(R.string.net_response_invalid));
                }
            }
        });
    }

    /**
     * Serves pages straight from the shared fragments list. Page titles come from the tab loop in
     * initData, not from this adapter.
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter{
        private List<Fragment> fragments;
        public MyFragmentPagerAdapter(List<Fragment> fragments, FragmentManager fm, int behavior) {
            super(fm, behavior);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }
}

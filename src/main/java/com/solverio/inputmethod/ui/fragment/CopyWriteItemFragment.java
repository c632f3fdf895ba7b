/*
 * Shows one category of copy-write articles as a paged vertical list. newInstance stores the
 * category in the fragment arguments, and initializeView reads it back. initializeView also builds
 * a MyRecycleHelper around the swipe layout with a page size of 10, and initData starts the first
 * load through that helper. onLoadMoreData requests one page for the category and appends the
 * items to the adapter, marking the helper as finished once a page comes back short. Scrolling to
 * the last item asks the helper for the next page.
 */
package com.solverio.inputmethod.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solverio.inputmethod.R;
import com.solverio.inputmethod.adapter.CopyWriteForPyqAdapter;
import com.solverio.inputmethod.bean.BaseEntity;
import com.solverio.inputmethod.bean.request.CopyWriteRequestBean;
import com.solverio.inputmethod.bean.response.CopyWriteTypeVo;
import com.solverio.inputmethod.bean.response.CopyWriteVo;
import com.solverio.inputmethod.bean.response.PageInfoVo;
import com.solverio.inputmethod.custom.SpacesItemDecoration;
import com.solverio.inputmethod.net.MethodsRequest;
import com.solverio.inputmethod.net.retrofit.BaseObserver;
import com.solverio.inputmethod.utils.GraphicUtils;
import com.solverio.inputmethod.utils.MyRecycleHelper;
import com.solverio.inputmethod.utils.MyUtils;
import com.thl.recycleviewutils.RefreshLoadListener;
import com.thl.recycleviewutils.swipeRefresh.SwipeRefreshLayout;
import com.thl.recycleviewutils.swipeRefresh.SwipeRefreshLayoutDirection;

import java.util.List;

/**
 * 文案
 */

public class CopyWriteItemFragment extends MyBaseFragment implements RefreshLoadListener<CopyWriteVo> {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout; // 下拉刷新
    private LinearLayoutManager layoutManager;
    private CopyWriteForPyqAdapter adapter;
    private MyRecycleHelper recycleHelper;
    /**
     * pageInfo and copyWriteVos hold only the most recent response page and its items; each
     * successful response overwrites both.
     */
    PageInfoVo pageInfo;
    private CopyWriteTypeVo copyWriteTypeVo;
    private List<CopyWriteVo> copyWriteVos;

    @Override
    public int thisLayoutResourceId() {
        return R.layout.fragment_list_no_title;
    }

    public static CopyWriteItemFragment newInstance(CopyWriteTypeVo copyWriteTypeVo) {
        CopyWriteItemFragment fragment = new CopyWriteItemFragment();
        Bundle args = new Bundle();
        // The key must match the one initializeView reads back; Bundle arguments are kept by the
        // framework when the fragment is recreated, so the category survives that.
        args.putSerializable("COPY_WRITE_TYPE", copyWriteTypeVo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        if (getArguments() != null) {
            copyWriteTypeVo = (CopyWriteTypeVo) getArguments().getSerializable("COPY_WRITE_TYPE");
        }
        // The fragment itself is passed as the RefreshLoadListener. mPageSize is the value the
        // response handler compares each page's length against.
        recycleHelper = new MyRecycleHelper<CopyWriteVo>(this,
                swipeRefreshLayout, SwipeRefreshLayoutDirection.BOTTOM);
        recycleHelper.mPageSize = 10;
        initialRecyclerView();
    }

    @Override
    public void initData() {
        // With no category in the arguments nothing is requested, since onLoadMoreData
        // dereferences copyWriteTypeVo to get the category id.
        if (copyWriteTypeVo == null)
            return;
        recycleHelper.onRefreshTop();
    }

    public void initialRecyclerView() {
        adapter = new CopyWriteForPyqAdapter(this.copyWriteTypeVo, getActivity());
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new SpacesItemDecoration(GraphicUtils.dp2px(10.0F)));
        recyclerView.requestFocus();

        MyUtils.optimizeRecyclerView(recyclerView);// 优化recyclerview
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // lastVisibleItem is refreshed on every scroll event and checked when scrolling stops.
        // With 10 items loaded, a last visible position of 9 gives 9 + 1 == 10 and requests the
        // next page.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    recycleHelper.onRefreshMore();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    public void showData(List<CopyWriteVo> list, int pageIndex, int pageSize) {

    }

    @Override
    public void onLoadMoreData(CopyWriteVo copyWriteVo, int pageIndex, int pageSize) {
        // Once a short page has been seen no further requests are sent, including those triggered
        // by scrolling to the end.
        if (recycleHelper.getNoMore())
            return;
        CopyWriteRequestBean copyWriteRequestBean = new CopyWriteRequestBean();
        copyWriteRequestBean.setArticleTypeId(this.copyWriteTypeVo.getId());
        copyWriteRequestBean.setPageSize(pageSize);
        copyWriteRequestBean.setPageNum(pageIndex);
        MethodsRequest.getCopyWrites(copyWriteRequestBean, new BaseObserver<BaseEntity<PageInfoVo<CopyWriteVo>>>(mContext) {

            @Override
            public void onNext(BaseEntity<PageInfoVo<CopyWriteVo>> resultEntity) {
                if (MyUtils.isResponseSuccess(resultEntity)) {
                    pageInfo = resultEntity.getData();
                    copyWriteVos = pageInfo.getData();
                    // A response that arrives after an earlier one has already marked the end is
                    // dropped here, without adding items and without stopping the refresh
                    // indicator.
                    if (recycleHelper.getNoMore()) {
                        return;
                    }
                    // The comparison uses the helper's page size of 10, not the pageSize argument.
                    // A page of 7 items sets the end flag, but those 7 items are still appended
                    // below.
                    if (copyWriteVos.size() < recycleHelper.mPageSize) {
                        recycleHelper.setNoMore(true);
                    }
                    // An empty first page adds nothing, and an empty later page is skipped by the
                    // size check, so only non-empty pages reach the adapter.
                    if (copyWriteVos.size() == 0 && pageIndex == 1) {
                    } else {
                        if (copyWriteVos.size() > 0)
                            adapter.addCopyWrites(copyWriteVos);
                    }
                    // Both the success and failure branches stop the refresh indicator once a
                    // response has been handled.
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    MyUtils.showToast(mContext, getString(R.string.net_response_invalid));
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void noMoreData() {

    }

}

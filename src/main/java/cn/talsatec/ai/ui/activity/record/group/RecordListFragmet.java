/*
 * Shows one pager page as a vertical list that fetches records in pages of 15 for a group id
 * chosen from the position argument. onViewCreated resets paging state, picks the group, starts
 * the first request and adds a scroll listener that asks for the next page when the last row sits
 * at the bottom. Results return through the presenter into loadMoreSuccess or loadMoreError, which
 * append rows or switch between empty, loading and error views.
 */
package cn.talsatec.ai.ui.activity.record.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.C;
import cn.talsatec.ai.R;
import cn.talsatec.ai.adapter.RCRecordListAdapter;
import cn.talsatec.ai.adapter.SpacesItemDecoration;
import cn.talsatec.ai.model.record.FinishedLessons;
import cn.talsatec.ai.model.record.RecordModel;
import cn.talsatec.ai.mvp.MvpFragment;
import cn.talsatec.ai.ui.widget.LoadingView;
import cn.talsatec.ai.util.DensityUtil;
import cn.talsatec.ai.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RecordListFragmet extends MvpFragment<RecordListContract.Presenter> implements RecordListContract.View {
    private int mFragmentPosition;
    private RecyclerView mRecyclerView;
    private RCRecordListAdapter mAdapter;
    private List<FinishedLessons> mData = new ArrayList<>();
    /**
     * Stays -1 for any position other than 1 or 2, and is sent to the server as is.
     */
    private int mGroupId = -1;
    /**
     * Next page to request; it advances only after a full page arrives.
     */
    private int mPageNo = 1;
    private int mPageSize = 15;
    /**
     * Cleared once a page shorter than mPageSize arrives, after which the scroll listener stops
     * requesting.
     */
    private boolean isCanLoadMore = true;
    /**
     * Set while a request is in flight, so repeated scroll events do not stack up requests.
     */
    private boolean isLoading = false;
    private LoadingView errorView;
    private LinearLayout mFragmentNull;

    public static RecordListFragmet newInstance(int position) {
        RecordListFragmet fragment = new RecordListFragmet();
        Bundle bundle = new Bundle();
        bundle.putInt("fragmentPosition", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_list_vp, container, false);
        getData(view);
        return view;
    }

    public void getData(View view) {
        errorView = (LoadingView) view.findViewById(R.id.view_error);
        errorView.setGetDataLister(new LoadingView.GetDataLister() {
            @Override
            public void onGetDataLister() {
                // The error view's retry action repeats the request for the current page.
                loadMore();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mFragmentPosition = getArguments().getInt("fragmentPosition");
        mFragmentNull = view.findViewById(R.id.fragment_null_layout);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // Reset because the view can be recreated for a fragment instance that still holds rows
        // and paging state.
        mPageNo = 1;
        mData.clear();
        isCanLoadMore = true;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        switch (mFragmentPosition) {
            case 1:
                mGroupId = C.GROUP_ID_NATURAL;//自然拼读
                break;
            case 2:
                mGroupId = C.GROUP_ID_ADVANCE;//学科进阶
                break;
        }
        // The presenter delivers results on the main thread after this method returns, so mAdapter
        // is assigned before loadMoreSuccess uses it.
        loadMore();

        mAdapter = new RCRecordListAdapter(getContext(), mData);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(getContext(), 16));

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!isCanLoadMore || isLoading) return;
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int itemCount = layoutManager.getItemCount();
                View lastView = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
                if (lastView == null) return;
                int lastBottom = lastView.getBottom();
                int recyclerBottom = recyclerView.getBottom();

                // Fires only when the last adapter item is visible and its bottom lies exactly
                // 16dp above the RecyclerView's bottom; at 3x density 16dp is 48px, so a
                // RecyclerView bottom of 1000 needs a last child ending at 952.
                if (lastVisibleItemPosition == itemCount - 1 && lastBottom == recyclerBottom - DensityUtil.dp2px(getContext(), 16.0F)) {
                    loadMore();
                }
            }
        });
    }

    private void loadMore() {
        // isLoading blocks the scroll listener until one of the two callbacks clears it.
        isLoading = true;
        errorView.loading();
        getPresenter().loadMore(mGroupId, mPageNo, mPageSize);
    }

    @Override
    public RecordListContract.Presenter createPresenter() {
        return new RecordListPresenter();
    }

    @Override
    public void loadMoreSuccess(RecordModel model) {
        isLoading = false;
        if (model != null) {
            List<FinishedLessons> finishedLessons = model.getFinishedLessons();
            if (finishedLessons != null && finishedLessons.size() > 0) {
                // With mPageSize 15, a page of 15 rows moves mPageNo from 1 to 2, while a page of
                // 7 ends paging and leaves mPageNo unchanged; an empty or missing list changes
                // neither and appends nothing.
                if (finishedLessons.size() < mPageSize) {
                    isCanLoadMore = false;
                } else {
                    mPageNo++;
                }
                mData.addAll(finishedLessons);
                mAdapter.notifyDataSetChanged();
            }
        }

        // The empty-state layout shows only when no rows have been loaded at all, so a later empty
        // page never hides existing rows.
        if (mData.size() > 0) {
            mFragmentNull.setVisibility(View.GONE);
        } else {
            mFragmentNull.setVisibility(View.VISIBLE);
        }

        errorView.hideView();
    }

    @Override
    public void loadMoreError() {
        isLoading = false;
        // With no rows yet, the error view with its retry action replaces the list; with rows
        // already shown only a toast appears, so loaded content stays visible.
        if (mData.isEmpty()) {
            if (null != errorView) {
                errorView.showErrorView();
            }
        } else {
            errorView.hideView();
            ToastUtil.showToast("加载失败，请重试！");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_record_list_vp;
    }
}

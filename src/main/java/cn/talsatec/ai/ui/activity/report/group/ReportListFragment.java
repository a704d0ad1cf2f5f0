/*
 * Shows finished-lesson records for one tab, chosen by the position passed to newInstance, and
 * loads further pages of 15 through the presenter as the user scrolls to the bottom. onViewCreated
 * resets the paging state, picks the group id and requests the first page. loadMore marks a
 * request as in flight, and loadMoreSuccess or loadMoreError clears that flag and then appends the
 * results or shows the error state. The retry callback of the LoadingView and the scroll listener
 * both go through loadMore. isLoading and isCanLoadMore stop another request from starting while
 * one is running or after the last page has arrived.
 */
package cn.talsatec.ai.ui.activity.report.group;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.C;
import cn.talsatec.ai.R;
import cn.talsatec.ai.adapter.RCReportListAdapter;
import cn.talsatec.ai.adapter.SpacesItemDecoration;
import cn.talsatec.ai.model.record.FinishedLessons;
import cn.talsatec.ai.model.record.RecordModel;
import cn.talsatec.ai.mvp.MvpFragment;
import cn.talsatec.ai.ui.widget.LoadingView;
import cn.talsatec.ai.util.DensityUtil;
import cn.talsatec.ai.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportListFragment extends MvpFragment<ReportListContract.Presenter> implements ReportListContract.View {
    private RecyclerView mRecyclerView;
    private RCReportListAdapter mAdapter;

    private LinearLayout mFragmentNull;
    private List<FinishedLessons> mData = new ArrayList<>();

    private int mFragmentPosition;
    private int mGroupId = -1;

    /**
     * The tab position is stored in the arguments, and onViewCreated reads it back.
     */
    public static ReportListFragment newInstance(int position) {
        ReportListFragment f = new ReportListFragment();
        Bundle args = new Bundle();
        args.putInt("fragmentPosition", position);
        f.setArguments(args);
        return f;
    }

    private LoadingView errorView;

    /**
     * This must run before any loadMore call, because loadMore uses errorView. The retry callback
     * requests the current mPageNo again.
     */
    public void getData(View parentView) {
        errorView = parentView.findViewById(R.id.view_error);
        errorView.setGetDataLister(new LoadingView.GetDataLister() {
            @Override
            public void onGetDataLister() {
                loadMore();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mFragmentPosition = getArguments().getInt("fragmentPosition");
        getData(view);

        mFragmentNull = view.findViewById(R.id.fragment_null_layout);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // Paging is reset each time the view is created, so a new view starts again at page 1 with
        // an empty list.
        mPageNo = 1;
        isCanLoadMore = true;
        mData.clear();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        // 按页签位置确定分组
        if (mFragmentPosition == 1) {
            mGroupId = C.GROUP_ID_NATURAL;
        } else if (mFragmentPosition == 2) {
            mGroupId = C.GROUP_ID_ADVANCE;
        }
        // Position 0 leaves mGroupId at -1, and that value is passed to the presenter unchanged.
        loadMore();

        mAdapter = new RCReportListAdapter(getActivity(), mData);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(getContext(), 16));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * 滚动
             *
             * @param recyclerView
             * @param dx
             * @param dy
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling after the last page, or while a request is pending, starts nothing, so
                // reaching the bottom once cannot send duplicate requests.
                if (!isCanLoadMore || isLoading) {
                    return;
                }

                //滚到底部加载更多
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //最后一个可见项的位置
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                //得到总项数
                int itemCount = layoutManager.getItemCount();
                //如果 最后一个可见位置 是 最后一条，就意味着到达这个页面底部了
                View lastViewWithNoPadding = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
                // 没有子项时直接返回
                if (lastViewWithNoPadding == null) {
                    return;
                }
                int itemBottom = lastViewWithNoPadding.getBottom();
                int listBottom = recyclerView.getBottom();
                // The next page loads only when the last adapter item is visible and its bottom
                // sits exactly 16dp above recyclerView.getBottom(). This is the same 16 that is
                // passed to SpacesItemDecoration. For example, with 15 items the last visible
                // position must be 14. The pre-decrement changes itemCount only for this test.
                if (lastVisiblePosition == --itemCount && itemBottom == listBottom - DensityUtil.dp2px(getContext(), 16.0F)) {
                    loadMore();
                }
            }
        });
    }

    private int mPageNo = 1;
    private int mPageSize = 15;

    /**
     * isLoading is set before the request, so the scroll listener stays quiet until a callback
     * clears it. The page number only advances in loadMoreSuccess, and only after a full page.
     */
    private void loadMore() {
        errorView.loading();
        isLoading = true;
        getPresenter().loadMore(mGroupId, mPageNo, mPageSize);
    }

    private boolean isCanLoadMore = true;
    private boolean isLoading;

    @Override
    public void loadMoreSuccess(RecordModel data) {
        if (data != null) {
            List<FinishedLessons> finishedLessons = data.getFinishedLessons();
            if (finishedLessons != null) {
                // A short page ends paging, and a full page moves to the next page. For example,
                // getting 15 results and then 7 leaves 22 items, mPageNo at 2 and isCanLoadMore
                // false, so further scrolling loads nothing.
                if (finishedLessons.size() < mPageSize) {
                    isCanLoadMore = false;
                } else {
                    mPageNo++;
                }
                mData.addAll(finishedLessons);

                if (mData.size() > 0) {
                    mFragmentNull.setVisibility(View.INVISIBLE);
                } else {
                    mFragmentNull.setVisibility(View.VISIBLE);
                }

                mAdapter.notifyDataSetChanged();

            } else {
                // A null lesson list shows the empty layout and leaves any items already loaded
                // untouched.
                mFragmentNull.setVisibility(View.VISIBLE);
            }
        }
        // This also runs when data is null, so a null response still frees the scroll listener and
        // hides the loading view.
        isLoading = false;
        errorView.hideView();
    }

    @Override
    public void loadMoreError() {
        isLoading = false;
        // If nothing has been shown yet, the full error view appears and offers a retry. Otherwise
        // the loaded items stay in place and a toast reports the failure.
        if (mData.isEmpty()) {
            if (errorView != null) {
                errorView.showErrorView();
            }
        } else {
            errorView.hideView();
            ToastUtil.showToast("加载失败，请重试！");
        }
    }

    @Override
    public ReportListContract.Presenter createPresenter() {
        return new ReportListPresenter();
    }

    /**
     * 获取被fragment填充的布局的id
     *
     * @return 布局的id
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_report_list_vp;
    }
}

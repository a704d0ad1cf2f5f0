/*
 * Shows one tab of the reward ledger, filtered by the type string it was created with. It loads
 * records page by page through the presenter and appends them to a RecyclerView. Loading starts
 * when the view is created and continues when scrolling reaches the bottom, with results returned
 * through loadMoreSuccess or loadMoreError. mPageNo advances only after a full page, while a short
 * page clears isCanLoadMore. The reward and nickname from the first successful response are posted
 * once on EventBus as CookiesData for the host activity.
 */
package cn.talsatec.ai.ui.activity.cookies;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.adapter.RCCookiesListAdapter;
import cn.talsatec.ai.event.CookiesData;
import cn.talsatec.ai.model.lesson.BalanceList;
import cn.talsatec.ai.model.lesson.ListRewardModel;
import cn.talsatec.ai.mvp.MvpFragment;
import cn.talsatec.ai.ui.widget.LoadingView;
import cn.talsatec.ai.ui.widget.recyclerview.RecyclerViewItemDecoration;
import cn.talsatec.ai.util.DensityUtil;
import cn.talsatec.ai.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CookiesFragment extends MvpFragment<CookiesContract.Presenter> implements CookiesContract.View {

    public static final String BUNDLE_COOKIES_TYPE = "cookies_type";

    private String mLessonType;
    private List<BalanceList> mData = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private RCCookiesListAdapter mAdapter;
    //tab对应的筛选标识
    //0-全部 1-获得 2-消费
    private int type = -1;
    private int mPageNo = 1;
    private int mPageSize = 15;
    private LoadingView errorView;
    /**
     * Cleared by the first short page, so this fragment then stops requesting until its view is recreated.
     */
    private boolean isCanLoadMore = true;
    private ListRewardModel listRewardModel;
    private LinearLayout mFragmentNull;

    public static CookiesFragment newInstance(String mLessonType) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_COOKIES_TYPE, mLessonType);
        CookiesFragment fragment = new CookiesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run before any loadMore, because loadMore calls errorView.loading(). The retry action
     * requests mPageNo again, which has not advanced after a failure.
     */
    public void getDataArgen(@NonNull View mView) {
        errorView = mView.findViewById(R.id.view_error);
        errorView.setGetDataLister(new LoadingView.GetDataLister() {
            @Override
            public void onGetDataLister() {
                loadMore();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Assumes the fragment was built through newInstance, which sets this argument.
        mLessonType = getArguments().getString(BUNDLE_COOKIES_TYPE);
        mFragmentNull = view.findViewById(R.id.fragment_null_layout);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        getDataArgen(view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        //0-全部 1-获得 2-消费
        switch (mLessonType) {
            case "all":
                type = 0;
                break;

            case "obtain":
                type = 1;
                break;

            case "cost":
                type = 2;
                break;
        }

        // Paging state is reset so a recreated view starts again from page 1 with an empty list.
        mPageNo = 1;
        isCanLoadMore = true;
        mData.clear();
        // The presenter delivers results on the main thread after this method returns, so mAdapter
        // is already set when loadMoreSuccess uses it.
        loadMore();
        mAdapter = new RCCookiesListAdapter(getActivity(), mData);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(getActivity())
                .color(ContextCompat.getColor(getActivity(), R.color.colorDivider))
                .thickness(1)
                .create());
        //recyclerView滚动时触发，加载更多
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // After the last page has arrived, scrolling does nothing and shows no toast.
                if (!isCanLoadMore) return;
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 计算屏幕呈现的最后一个item位置
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                //单独对最后一条的内容进行计算bottom
                int totalItemCount = layoutManager.getItemCount() - 1;
                View lastView = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
                if (lastView == null) return;
                int mLastChildViewBottom = lastView.getBottom();
                int mViewBottom = recyclerView.getBottom();
                //到达最后一条，&&距离底部16dp时加载
                if (lastVisibleItem == totalItemCount && mLastChildViewBottom == mViewBottom - DensityUtil.dp2px(getContext(), 16)) {
                    loadMore();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cookies_list_vp;
    }

    private void loadMore() {
        // Reached from the retry action after paging has ended, so it shows a toast instead of
        // sending a request.
        if (!isCanLoadMore) {
            ToastUtil.showToast("没用更多数据了！");
            return;
        }
        // The loading state stays until loadMoreSuccess hides it or a failure replaces it with the
        // error view.
        errorView.loading();
        getPresenter().loadMore(type, mPageNo, mPageSize);
    }


    /**
     * 显示加载失败视图
     */
    public void showError() {
        // Nothing changes before onViewCreated has set errorView. Otherwise both the list and the
        // empty layout are hidden so only the error view shows.
        if (errorView != null) {
            errorView.showErrorView();
            mRecyclerView.setVisibility(View.GONE);
            mFragmentNull.setVisibility(View.GONE);
        }
    }

    private void viewBindData() {
        if (listRewardModel != null) {
            CookiesData cookiesData = new CookiesData();
            cookiesData.setReward(listRewardModel.getReward());
            cookiesData.setNickName(listRewardModel.getNickName());
            EventBus.getDefault().post(cookiesData);
        }
    }

    @Override
    public CookiesContract.Presenter createPresenter() {
        return new CookiesPresenter();
    }


    /**
     * 查询积分列表成功
     */
    @Override
    public void loadMoreSuccess(ListRewardModel o) {
        errorView.hideView();
        // Only the first successful response is kept and posted, so later pages never update the
        // activity's count.
        if (listRewardModel == null) {
            listRewardModel = o;
            viewBindData();
        }
        List<BalanceList> models = o.getBalanceList();
        if (models != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
            // With mPageSize 15, a page of 15 moves on to page 2, while a page of 7 is treated as
            // the last one and leaves mPageNo unchanged.
            if (models.size() < mPageSize) {
                isCanLoadMore = false;
            } else {
                mPageNo++;
            }
            mData.addAll(models);
            // An empty but non-null first page ends paging and leaves the empty layout's
            // visibility as it was.
            if (mData.size() > 0) {
                mFragmentNull.setVisibility(View.INVISIBLE);
            }
            mAdapter.notifyDataSetChanged();
        } else {
            // A null list changes no paging state, so a later scroll can request the same page
            // again.
            if (mData.isEmpty()) {
                mFragmentNull.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void loadMoreError() {
        // A failure with no rows replaces the screen with the retry view. When rows are already
        // shown, they stay and only a toast appears.
        if (mData.isEmpty()) {
            showError();
        } else {
            ToastUtil.showToast("加载失败，请重试！");
        }
    }
}

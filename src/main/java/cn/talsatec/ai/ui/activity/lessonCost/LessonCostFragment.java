/*
 * Shows one tab's paged list of balance records, filtered by the type string given to newInstance.
 * onViewCreated maps that string to a numeric type, resets paging and requests page one; a scroll
 * listener asks for the next page when the last row reaches the bottom. loadMoreSuccess appends
 * rows and advances mPageNo, while isLoading and isCanLoadMore stop overlapping or pointless
 * requests. The first successful response is also posted as a LessonCostData event for the hosting
 * activity.
 */
package cn.talsatec.ai.ui.activity.lessonCost;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.adapter.RCLessonCostListAdapter;
import cn.talsatec.ai.event.CookiesDetailUpdate;
import cn.talsatec.ai.event.LessonCostData;
import cn.talsatec.ai.model.lesson.BalanceList;
import cn.talsatec.ai.model.lesson.LessonTime;
import cn.talsatec.ai.model.lesson.ListBalanceModel;
import cn.talsatec.ai.mvp.MvpFragment;
import cn.talsatec.ai.ui.widget.LoadingView;
import cn.talsatec.ai.ui.widget.recyclerview.RecyclerViewItemDecoration;
import cn.talsatec.ai.util.DensityUtil;
import cn.talsatec.ai.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LessonCostFragment extends MvpFragment<LessonCostContract.Presenter>
        implements LessonCostContract.View {

    public static final String BUNDLE_LESSON_COST_TYPE = "lesson_cost_type";

    // UI
    private RecyclerView mRecyclerView;
    private LinearLayout mFragmentNull;
    /**
     * Shows the loading and error states; its retry callback calls loadMore for the same page.
     */
    LoadingView errorView;


    // data
    private RCLessonCostListAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so it is only mutated in place and followed
     * by notifyDataSetChanged.
     */
    private List<BalanceList> mData = new ArrayList<>();
    /**
     * Only the first response is kept, so the balance event is posted once per fragment instance.
     */
    private ListBalanceModel listBalanceModel;

    private String mLessonType; // all：全部 obtain：获得课时 cost：消费课时
    /**
     * Stays -1 if the argument is none of the three strings, and that -1 is then sent with the
     * request.
     */
    private int type = -1;//0：全部 1：获得  2：消费


    /**
     * Next page to request; it advances only after a full page arrives.
     */
    private int mPageNo = 1;
    private int mPageSize = 15;
    private boolean isCanLoadMore =true;  //数据没加载完
    private boolean isLoading = false;

    /**
     * The type travels in the arguments Bundle, which the fragment manager restores when it
     * recreates the fragment.
     */
    public static LessonCostFragment newInstance(String lessonType) {
        LessonCostFragment fragment = new LessonCostFragment();
        Bundle args = new Bundle();
        args.putString(BUNDLE_LESSON_COST_TYPE, lessonType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lesson_cost_list_vp;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCookiesDetailUpdate(CookiesDetailUpdate obj) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The fragment must be built through newInstance; without the argument the switch below
        // throws on a null string.
        mLessonType = getArguments().getString(BUNDLE_LESSON_COST_TYPE);
        setErrorView(view);
        mFragmentNull = view.findViewById(R.id.fragment_null_layout);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(
                new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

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
            default:
                break;
        }
        // Paging is reset here because the view can be recreated while this instance and its
        // fields survive.
        mPageNo = 1;
        isCanLoadMore = true;
        isLoading = false;
        mData.clear();
        // The request is made before the adapter exists; this is fine because results arrive
        // through the main-thread scheduler after this method returns.
        loadMore();
        mAdapter = new RCLessonCostListAdapter(getActivity(), mData);
        mRecyclerView.setAdapter(mAdapter);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerViewItemDecoration.Builder(getActivity())
                .color(ContextCompat.getColor(getActivity(), R.color.colorDivider))
                .thickness(1)
                .create();
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Skips work while a request is pending or after a short page has shown the list
                // is complete.
                if (!isCanLoadMore || isLoading)
                    return;
                LinearLayoutManager linearLayoutManager =
                        (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                int itemCount = linearLayoutManager.getItemCount();

                // 1.判断最后一个item是否占满，且最后一个item出现在屏幕内
                View viewByPosition = linearLayoutManager.getChildAt(linearLayoutManager.getChildCount() - 1);
                // No child exists when the list is empty, so there is nothing to measure.
                if (viewByPosition == null) {
                    return;
                }
                int itemBottom = viewByPosition.getBottom();
                int recyclerViewBottom = recyclerView.getBottom();

                // 2.判断最后一个item和listView一样底
                if (lastVisibleItemPosition == itemCount - 1 && itemBottom == recyclerViewBottom - DensityUtil.dp2px(getContext(), 16)) {
                    loadMore();
                }
            }
        });
        // Paired with the unregister in onDestroyView, matching the view's lifetime rather than
        // the fragment's.
        EventBus.getDefault().register(this);
    }

    private void setErrorView(@NonNull View view) {
        errorView = view.findViewById(R.id.view_error);
        errorView.setGetDataLister(new LoadingView.GetDataLister() {
            @Override
            public void onGetDataLister() {
                loadMore();
            }
        });
    }

    private void loadMore() {
        // isLoading is set before the request so scroll events cannot start a second one until a
        // result callback clears it.
        errorView.loading();
        isLoading = true;
        getPresenter().loadMore(type, mPageNo, mPageSize);
    }

    private void viewBindData() {
        if (listBalanceModel != null) {
            LessonCostData balanceData = new LessonCostData();
            balanceData.setBalance(listBalanceModel.getBalance());
            balanceData.setNickName(listBalanceModel.getNickName());
            EventBus.getDefault().post(balanceData);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public LessonCostContract.Presenter createPresenter() {
        return new LessonCostPresenter();
    }

    @Override
    public void loadMoreSuccess(ListBalanceModel listBalanceModel) {
        isLoading = false;
        errorView.hideView();
        // Later pages leave the stored model and the posted balance unchanged.
        if (this.listBalanceModel == null) {
            this.listBalanceModel = listBalanceModel;
            viewBindData();
        }
        List<BalanceList> balanceList = listBalanceModel.getBalanceList();
        if (balanceList != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
            // With mPageSize 15, a page of 15 rows moves mPageNo from 1 to 2 and allows more
            // loads, while a page of 7 stops paging and leaves mPageNo as it was.
            if (balanceList.size() < mPageSize) {
                isCanLoadMore = false;
            } else {
                mPageNo++;
            }
            mData.addAll(balanceList);
            if (mData.size() > 0) {
                mFragmentNull.setVisibility(View.INVISIBLE);
            }
            mAdapter.notifyDataSetChanged();
        } else if (mData.isEmpty()) {
            mFragmentNull.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivatePromotionCode(LessonTime lessonTime) {

    }

    @Override
    public void onActivatePromotionCodeFail(String msg) {

    }


    @Override
    public void loadMoreError() {
        isLoading = false;
        // With nothing loaded the list and empty layout are hidden for the retryable error view;
        // otherwise existing rows stay and a toast is shown. mPageNo is unchanged, so a retry asks
        // for the same page.
        if (mData.isEmpty()) {
            mRecyclerView.setVisibility(View.GONE);
            mFragmentNull.setVisibility(View.GONE);
            errorView.showErrorView();
        } else {
            ToastUtil.showToast("加载失败，请重试！");
        }
    }
}

/*
 * Shows the user's coupons in a vertical list and lets them redeem an exchange code. Pages are
 * fetched through DataManager on an io thread and appended to mData on the main thread. A scroll
 * listener asks for the next page when the last row reaches the bottom of the list. Redemption
 * goes through the presenter, whose success callback onUserExchange resets to page one and reloads
 * so the list shows the redeemed coupon. The exchange button stays enabled only while the typed
 * code passes EditUtil's check.
 */
package cn.talsatec.ai.ui.activity.coupon;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.adapter.RCCouponListAdapter;
import cn.talsatec.ai.databinding.ActivityCouponBinding;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.model.coupon.CouponExchangeResult;
import cn.talsatec.ai.model.coupon.Coupons;
import cn.talsatec.ai.model.coupon.PagedCouponList;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.rx.SimpleSubscriber;
import cn.talsatec.ai.ui.able.ButtonEnable;
import cn.talsatec.ai.ui.widget.SimpleTextWatcher;
import cn.talsatec.ai.ui.widget.recyclerview.RecyclerViewItemDecoration;
import cn.talsatec.ai.util.Check;
import cn.talsatec.ai.util.DensityUtil;
import cn.talsatec.ai.util.EditUtil;
import cn.talsatec.ai.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CouponActivity extends MvpActivity<CouponContract.Presenter> implements CouponContract.View, ButtonEnable, View.OnClickListener {

    private ActivityCouponBinding binding;

    private LinearLayout mFragmentNull;
    private RecyclerView mRecyclerView;
    /**
     * The adapter is given this same list, so mData is only mutated in place and never reassigned;
     * every change is followed by notifyDataSetChanged.
     */
    private List<Coupons> mData = new ArrayList<>();
    private RCCouponListAdapter mAdapter;
    /**
     * Turned off once a page returns fewer than mPageSize items, after which the scroll listener
     * stops requesting pages.
     */
    private boolean isCanLoadMore = true;
    /**
     * Next page to request; it starts at 1 and advances after every non-empty page, and page 1
     * also clears mData before adding.
     */
    private int mPageNo = 1;
    /**
     * With 200 per page, a user holding 150 coupons gets them all in the first response, which is
     * shorter than 200, so no further page is requested.
     */
    private int mPageSize = 200;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected boolean isCountingPage() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate with zero animations so the screen opens without a
        // transition.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        // The binding is kept because the exchange field, the button and the empty layout are
        // reached through it later.
        this.binding = DataBindingUtil.setContentView(this, getContentLayoutId());
        onBack(findViewById(R.id.iv_back));
        initView();
        // Fetches the first page, since mPageNo starts at 1.
        loadMore();
    }

    private void initView() {
        // Re-evaluates the button state after every edit so it tracks the current code.
        binding.etExchangeCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                isButtonEnable();
            }
        });
        mFragmentNull = findViewById(R.id.fragment_null_layout);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new RCCouponListAdapter(this, mData);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.colorDivider)).thickness(1).create());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!isCanLoadMore) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = layoutManager.findLastVisibleItemPosition();
                int itemCount = layoutManager.getItemCount();
                // In this vertical layout the last attached child is the bottom-most row on
                // screen.
                View childAt = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
                // With no laid-out children there is nothing to measure, so no load is triggered.
                if (childAt == null) {
                    return;
                }
                int bottom = childAt.getBottom();
                int recyclerBottom = recyclerView.getBottom();
                // Load the next page once the last item sits at the list's bottom padding
                if (position == itemCount - 1) {
                    if (bottom == recyclerBottom - DensityUtil.dp2px(CouponActivity.this, 16)) {
                        loadMore();
                    }
                }
            }
        });
        // Routes clicks on the exchange button to onClick.
        bindOnClickLister(this, new int[]{R.id.tv_exchange});
    }

    private void loadMore() {
        DataManager.getInstance().userCouponPageList(mPageNo, mPageSize, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<PagedCouponList>>() {
                    @Override
                    public void onNext(HttpResult<PagedCouponList> result) {
                        // A failed or null result leaves the list and the empty view unchanged.
                        if (result != null && result.isSuccessful()) {
                            PagedCouponList list = result.getData();
                            // An empty first page shows the empty layout; an empty later page just
                            // returns, leaving mPageNo where it is.
                            if (list == null || list.getDatas() == null || list.getDatas().isEmpty()) {
                                if (mPageNo == 1) {
                                    binding.fragmentNullLayout.setVisibility(View.VISIBLE);
                                }
                                return;
                            }
                            List<Coupons> couponsList = list.getDatas();
                            if (couponsList != null) {
                                // A short page is taken as the last one.
                                if (couponsList.size() < mPageSize) {
                                    isCanLoadMore = false;
                                }
                                // Page 1 replaces the list, which is how a reload after redemption
                                // avoids duplicating earlier coupons.
                                if (mPageNo == 1) {
                                    mData.clear();
                                }
                                mData.addAll(couponsList);
                                // INVISIBLE keeps the empty layout's space in the layout while
                                // hiding it.
                                if (mData.size() > 0) {
                                    mFragmentNull.setVisibility(View.INVISIBLE);
                                }
                                mAdapter.notifyDataSetChanged();
                                // Advanced only after a page was added, so a failed request
                                // retries the same page.
                                mPageNo++;
                            } else {
                                if (mData.isEmpty()) {
                                    mFragmentNull.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public CouponContract.Presenter createPresenter() {
        return new CouponPresenter();
    }

    @Override
    public void onUserExchange(CouponExchangeResult result) {
        ToastUtil.showWrapTextToast("兑换成功");
        // Resetting to page 1 makes loadMore clear mData and refetch from the start.
        mPageNo = 1;
        loadMore();
    }

    @Override
    public void isButtonEnable() {
        String str = binding.etExchangeCode.getText().toString();
        // The button's enabled state follows EditUtil.isExchangeCodeAvailable for the current
        // text.
        binding.tvExchange.setEnabled(EditUtil.isExchangeCodeAvailable(str));
    }

    @Override
    public void onClick(View v) {
        // Taps inside Check's fast-click window are ignored, so one code is not submitted twice in
        // quick succession.
        if (Check.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_exchange:
                // Sends the field's current text; the outcome comes back through onUserExchange or
                // as a toast from the presenter.
                getPresenter().userExchange(binding.etExchangeCode.getText().toString());
                break;
            default:
                break;
        }
    }
}

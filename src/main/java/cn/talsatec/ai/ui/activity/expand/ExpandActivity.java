/*
 * Lists a group's items in a grid fetched page by page, using the quick adapter's load-more
 * footer, and lets the user play an item or share it to unlock it. Only the success path of
 * loadMore advances the paging state held in mPageNo, mCurrentCounter and mData. A share goes
 * through the presenter's linkData, and onLinkData then hands the part to sendWxLink. A
 * WxShareFinishEvent later received over EventBus marks the matching item unlocked. When the share
 * started on this screen, the next onResume shows an unlock dialog and clears the flags.
 */
package cn.talsatec.ai.ui.activity.expand;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.adapter.ExpandDecoration;
import cn.talsatec.ai.bean.ExpandItemBean;
import cn.talsatec.ai.bean.ExpandSongBean;
import cn.talsatec.ai.bean.ShareExpandBean;
import cn.talsatec.ai.common.AppRouter;
import cn.talsatec.ai.event.WxShareFinishEvent;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.http.result.HttpResult;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.rx.SimpleSubscriber;
import cn.talsatec.ai.ui.dialog.DialogExpand;
import cn.talsatec.ai.ui.dialog.DialogUnlockSuccess;
import cn.talsatec.ai.ui.fragment.expand.ExpandAdapter;
import cn.talsatec.ai.ui.widget.LoadingView;
import cn.talsatec.ai.ui.widget.TitleView;
import cn.talsatec.ai.util.ScreenUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExpandActivity extends MvpActivity<ExpandContract.Presenter> implements ExpandContract.View {


    private String mTitle;
    private int mGroupId;
    private LoadingView mLoadErrorView;
    TitleView mTitleView;
    private boolean isCanLoadMore = true;
    private int mPageNo = 1;
    /**
     * Ten items per request; loading ends once mCurrentCounter reaches the server's total.
     */
    private int mPageSize = 10;

    /**
     * Set by onShareFinish only for shares started here, and consumed by onResume.
     */
    boolean hasUnlockSuccess = false;

    private RecyclerView mRecyclerView;

    private ExpandAdapter mAdapter;
    View mLoadMore;
    View mNoMore;
    /**
     * Grid column count: 2 on phones and 3 on tablets, and full-width rows span all of them.
     */
    int ItemSize = 2;
    List<ExpandItemBean> mData = new ArrayList<>();
    int sharePartId;
    int shareGroupId;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_expand;
    }

    @Override
    protected boolean isCountingPage() {
        return false;
    }

    private IWXAPI mWxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_expand);
        // Registered so that onShareFinish receives WxShareFinishEvent, until onDestroy.
        EventBus.getDefault().register(this);
        onBack(findViewById(R.id.iv_back));
        initView();
        // The API handle is made after initView; it is first used when a share reaches onLinkData.
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        Intent intent = getIntent();
        // Missing extras give group 0 and a null title.
        mGroupId = intent.getIntExtra("group_id", 0);
        mTitle = intent.getStringExtra("title");
        mTitleView.setTitle(mTitle);
        // Shows the loading state until the first page arrives or fails.
        mLoadErrorView.loading();
        loadMore();
    }
    private void initView() {
        mTitleView = findViewById(R.id.include_title);
        mRecyclerView = findViewById(R.id.recycler_view);

        mLoadErrorView = findViewById(R.id.load_error_view);
        mLoadErrorView.setGetDataLister(new LoadingView.GetDataLister() {
            @Override
            public void onGetDataLister() {
                // A retry re-requests the current mPageNo, which advances only on success.
                loadMore();
            }
        });

        if (ScreenUtil.isTablet()) {
            ItemSize = 3;
        }
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, ItemSize));
        mAdapter = new ExpandAdapter(this, mData, new ExpandAdapter.OnClickLister() {
            @Override
            public void onPlayClick(int position, String title, int partId, String audioUrl) {
                Log.e("OnClickLister", "onPlayClick");
                // 播放
                AppRouter.showPlaySongActivity(ExpandActivity.this, position, title, partId, mData, audioUrl);
            }

            @Override
            public void onMoreClick(int groupId, String title) {
                Log.e("OnClickLister", "onMoreClick");
            }

            @Override
            public void onShareClick(int groupId, int partId) {
                DialogExpand dialogExpand = DialogExpand.getInstance();
                dialogExpand.setShareSingLister(new DialogExpand.OnShareSingLister() {
                    @Override
                    public void onShareSing() {
                        // fromThis marks the share as started from this screen, so the unlock
                        // dialog appears on return; onResume resets it.
                        fromThis = true;
                        getPresenter().linkData(partId, groupId);
                        shareGroupId = groupId;
                        sharePartId = partId;
                        dialogExpand.dismiss();
                    }
                });
                dialogExpand.show(getSupportFragmentManager(), "expand_dialog");
            }
        });
        mRecyclerView.addItemDecoration(new ExpandDecoration(this, 15, 1));
        ((GridLayoutManager) mRecyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 0 takes one column; any other type, such as the load-more footer,
                // fills the whole row.
                return mAdapter.getItemViewType(position) == 0 ? 1 : ItemSize;
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Stops the footer from triggering a load when the first page does not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Log.e("onLoadMoreRequested", "onLoadMoreRequested");
                loadMore();
            }
        }, mRecyclerView);
    }

    boolean fromThis = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareFinish(WxShareFinishEvent event) {
        // The update runs 200 ms later on the main looper; only the first item whose partId
        // matches is marked, via setUnlock(1), and the grid is refreshed even when nothing
        // matched.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (ExpandItemBean item : mData) {
                    if (item.getPartId() == event.getPartId()) {
                        item.setUnlock(1);
                        if (fromThis) {
                            hasUnlockSuccess = true;
                        }
                        break;
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }, 200);
    }

    /**
     * Number of items loaded so far, compared with the server's total before a page is appended.
     */
    private int mCurrentCounter;

    private void loadMore() {
        DataManager.getInstance().pageList(mGroupId, mPageNo, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<ExpandSongBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d("xxx", "onError");
                        // A first-page failure shows the full error view; a later failure lets the
                        // footer offer a retry.
                        if (mPageNo == 1) {
                            mLoadErrorView.showErrorView();
                        } else {
                            mAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onNext(HttpResult<ExpandSongBean> result) {
                        if (result != null && result.isSuccessful()) {
                            ExpandSongBean songBean = result.getData();
                            // Null data on page 1 hides the loading view and leaves the grid
                            // empty; on later pages it just completes the footer.
                            if (songBean == null || songBean.getDatas() == null) {
                                if (mPageNo == 1) {
                                    mLoadErrorView.setVisibility(View.GONE);
                                    mLoadErrorView.hideView();
                                } else {
                                    mAdapter.loadMoreComplete();
                                }
                                return;
                            } else {
                                // Page 1 clears mData, so a retry of the first page does not
                                // duplicate rows.
                                if (mPageNo == 1) {
                                    mData.clear();
                                }
                                if (mPageNo == 1) {
                                    mLoadErrorView.setVisibility(View.GONE);
                                }
                                List<ExpandItemBean> data = songBean.getDatas();
                                // The check uses the count from earlier pages, so with a total of
                                // 25 the pages add 10, 10 and 5, and only the fourth request sees
                                // 25 >= 25 and ends loading. Past ItemSize * 3 items (6 on phones,
                                // 9 on tablets) the end footer is shown; otherwise
                                // loadMoreEnd(true) hides it.
                                if (mCurrentCounter >= songBean.getTotal()) {
                                    if (mData.size() > ItemSize * 3) {
                                        mAdapter.loadMoreEnd();
                                    } else {
                                        mAdapter.loadMoreEnd(true);
                                    }
                                } else {
                                    if (data != null && data.size() > 0) {
                                        // The page number advances only when items were appended,
                                        // so an empty page is requested again on retry.
                                        mPageNo++;
                                        mData.addAll(data);
                                        mCurrentCounter = mData.size();
                                        mAdapter.notifyDataSetChanged();
                                        mAdapter.loadMoreComplete();
                                    } else {
                                        mAdapter.loadMoreFail();
                                    }
                                }
                            }
                        } else {
                            if (mPageNo == 1) {
                                mLoadErrorView.showErrorView();
                            } else {
                                mAdapter.loadMoreFail();
                            }
                        }
                    }
                });
    }

    @Override
    public ExpandContract.Presenter createPresenter() {
        return new ExpandPresenter();
    }


    @Override
    public void onLinkData(ShareExpandBean expandBean) {
        // Shares with type 1 for the bean's partId, through the handle made in onCreate.
        getPresenter().sendWxLink(mWxApi, 1, expandBean.getPartId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both flags are reset after the dialog is shown, so it appears once per unlock.
        if (hasUnlockSuccess) {
            DialogUnlockSuccess dialogUnlockSuccess = DialogUnlockSuccess.getInstance(2);
            dialogUnlockSuccess.show(getSupportFragmentManager(), dialogUnlockSuccess.getClass().getSimpleName());
            hasUnlockSuccess = false;
            fromThis = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, matching the register in onCreate, so no events
        // reach a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

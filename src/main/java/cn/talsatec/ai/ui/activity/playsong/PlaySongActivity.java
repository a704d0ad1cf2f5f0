/*
 * Plays one video part full-screen and lists the group's parts in a horizontal strip that pages in
 * more parts from the presenter. Tapping an unlocked part switches playback; tapping a locked one
 * pauses and offers a WeChat share. A share goes linkData, then onLinkData, then the presenter's
 * sendWxLink, which posts a WxShareFinishEvent. onShareFinish turns that event into flags that
 * onResume reads on return, to show a success dialog and possibly switch to the newly unlocked
 * part. When a video ends, an overlay counts down five seconds and replays unless the activity is
 * paused or a button cancels it.
 */
package cn.talsatec.ai.ui.activity.playsong;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.base.SingleClickActivity;
import cn.talsatec.ai.bean.ExpandItemBean;
import cn.talsatec.ai.bean.ShareExpandBean;
import cn.talsatec.ai.event.WxShareFinishEvent;
import cn.talsatec.ai.ui.dialog.DialogShareToWX;
import cn.talsatec.ai.ui.dialog.DialogUnlockSuccess;
import cn.talsatec.ai.ui.widget.recyclerview.RecyclerViewNoBugLinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.video.ZJVideoPlayer;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlaySongActivity extends SingleClickActivity<PlaySongContract.Presenter> implements PlaySongContract.View {
    /**
     * URL of the video now playing; it is replaced whenever the user or an unlock switches parts.
     */
    String playUrl;


    private PlaySongAdapter mAdapter;

    /**
     * Together with mGroupId, identifies the part now playing; the end-screen share buttons send
     * these ids, and mGroupId also scopes pageList.
     */
    private int mPartId;

    private int mGroupId;

    /**
     * Next page to request; the list passed in the intent counts as page 1, so initData sets this
     * to 2 and onPageList advances it after each delivered page.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;

    private RecyclerView mRecyclerView;

    private IWXAPI mWxApi;

    /**
     * Backing list shared with mAdapter; onPageList appends to it and onShareFinish flips unlock
     * flags in place, each followed by notifyDataSetChanged.
     */
    private List<ExpandItemBean> mData = new ArrayList<>();

    private ConstraintLayout mViewPlayEnd;
    private TextView mTimeTv;
    private CountDownTimer mCountDownTimer;

    private String videoCoverUrl = "";
    private int shareType;//0：微信好友；1：朋友圈
    private int shareGroupId;
    private int sharePartId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fullScreen();
        keepScreenOn();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_song);
        // Needed so onShareFinish receives share events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Dismissed in onGetInfo once the first video frame appears.
        showLoadDialog("数据加载中");
        // initView must run first: it creates mAdapter and mRecyclerView, which initData
        // configures.
        initView();
        initData();
    }

    private void initView() {

        mRecyclerView = findViewById(R.id.rv_song);
        mViewPlayEnd = findViewById(R.id.view_play_end);
        mTimeTv = findViewById(R.id.time_tv);

        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The player controller auto-hides only while the strip is idle, and stays up
                // while the user scrolls.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    zjVideoPlayer.startHideTimer();
                } else {
                    zjVideoPlayer.cancelHideTimer();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        mAdapter = new PlaySongAdapter(R.layout.item_play_song_view, mData);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                zjVideoPlayer.cancelHideTimer();
                ExpandItemBean item = mData.get(position);
                // An unlock value of 0 marks a locked part: playback pauses and the share dialog
                // offers unlocking instead of playing.
                if (item.getUnlock() == 0) {
                    if (null != zjVideoPlayer) {
                        zjVideoPlayer.pausePlay();
                    }
                    showShareWxDialog(item.getPartId(), item.getGroupId());
                } else {
                    if (null != zjVideoPlayer) {
                        playUrl = item.getVideoUrl();
                        zjVideoPlayer.startPlayRemote(playUrl);
                        zjVideoPlayer.resumePlay();
                    }
                    mPartId = item.getPartId();
                    mGroupId = item.getGroupId();
                    // Moves the highlight to the tapped part; the full refresh redraws every row's
                    // overlay.
                    mAdapter.setCurrentPartId(item.getPartId());
                    mAdapter.notifyDataSetChanged();
                }
                // Restarts the hide timer cancelled at the top of this handler, in both branches.
                zjVideoPlayer.startHideTimer();
            }
        });
        // These three views are handled in onSingleClick.
        findViewById(R.id.icon_pyq).setOnClickListener(this);
        findViewById(R.id.icon_wx).setOnClickListener(this);
        findViewById(R.id.tv_replay).setOnClickListener(this);
    }

    /**
     * 第一次进入页面需要初始化的数据
     */
    private void initData() {
        mWxApi = WXAPIFactory.createWXAPI(PlaySongActivity.this, "YOUR_WX_APP_ID", false);
        mGroupId = getIntent().getIntExtra("group_id", 0);
        playUrl = getIntent().getStringExtra("playUrl");
        videoCoverUrl = getIntent().getStringExtra("img_url");
        mPartId = getIntent().getIntExtra("mPartId", 0);
        // The caller's list becomes the first page of mData.
        ArrayList<ExpandItemBean> list = getIntent().getParcelableArrayListExtra("mData");
        mData.addAll(list);
        mPageNo = 2;
        // The player is built here, after initView, so the scroll and item listeners above only
        // touch it once user input arrives.
        zjVideoPlayer = new ZJVideoPlayer(R.layout.activity_play_song, this);
        zjVideoPlayer.setAllId(R.id.vv, R.id.iv_back, R.id.video_stop_btn,
                        R.id.seekbar, R.id.tv_video_play_time, R.id.tv_video_all_time)
                .setPlayPauseImgId(R.mipmap.play_playing_state, R.mipmap.play_pause_state)
                .showVideoCover(R.id.iv_video_cover, videoCoverUrl)
                .addHideViewId(R.id.iv_back, R.id.cl_video_controller)
                .setPlayListener(new ZJVideoPlayer.OnVideoPlayListener() {
                    @Override
                    public void onGetInfo(MediaPlayer mediaPlayer, int firstFrameWidth, int firstFrameHeight) {
                        //视频首帧已经出现
                        dismissLoadDialog();
                    }

                    @Override
                    public void onPlayComplete(MediaPlayer mediaPlayer) {
                        //视频播放完成
                        mViewPlayEnd.setVisibility(View.VISIBLE);
                        // Clears the controls so the end overlay and its exit button are the only
                        // controls shown.
                        zjVideoPlayer.hideVideoController();
                        zjVideoPlayer.showExitBtn();
                        after5secReplay();
                    }
                }).startPlayRemote(playUrl);

        // Highlights the part that was opened before the adapter is attached.
        mAdapter.setCurrentPartId(mPartId);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setLoadMoreView(new SongLoadMoreView());
        // Turns load-more off when the first items do not fill the strip, so a short list does not
        // fire a page request at once.
        mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Results come back through onPageList, onLoadEnd or onLoadFail.
                getPresenter().pageList(mGroupId, mPageNo, mPageSize);
            }
        }, mRecyclerView);
    }

    /**
     * 分享提示 dialog
     */
    private void showShareWxDialog(int partId, int groupId) {
        DialogShareToWX dialogShareWx = DialogShareToWX.getInstance();
        dialogShareWx.setShareSingLister(new DialogShareToWX.OnShareSingLister() {
            @Override
            public void onShareSing() {
                //分享好友解锁
                setShareType(1);
                // Share type 1 is set first; linkData's result then reaches onLinkData, which
                // sends with that type and the returned part id.
                getPresenter().linkData(partId, groupId);
                shareGroupId = groupId;
                sharePartId = partId;
                dialogShareWx.dismiss();
            }
        });
        dialogShareWx.show(getSupportFragmentManager(), dialogShareWx.getClass().getSimpleName());
    }

    private ZJVideoPlayer zjVideoPlayer;

    /**
     * Five-second countdown with one-second ticks; it is created anew on each completion and
     * cancelled by onPause and the end-screen buttons.
     */
    private void after5secReplay() {
        mCountDownTimer = new CountDownTimer(5 * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adds 1 so the label counts 5 down to 1: a first tick at about 4999 ms gives 4999
                // / 1000 + 1 = 5, shown as "5s".
                mTimeTv.setText(millisUntilFinished / 1000 + 1 + "s后重播");
            }

            @Override
            public void onFinish() {
                mViewPlayEnd.setVisibility(View.GONE);
                // No replay if the activity is paused when the countdown ends.
                if (!isPause) {
                    zjVideoPlayer.restartPlay();
                }
            }
        };
        mCountDownTimer.start();
    }

    @Override
    public PlaySongContract.Presenter createPresenter() {
        return new PlaySongPresenter();
    }

    // 当前Activity是否暂停
    boolean isPause = false;

    @Override
    protected void onPause() {
        super.onPause();
        // Playback and any pending auto-replay stop while the activity is hidden, for example
        // while WeChat is in front.
        zjVideoPlayer.pausePlay();
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }
        isPause = true;
    }

    /**
     * Together with unlockVideo and hasShareSuccess, set by onShareFinish and consumed once in
     * onResume; hasNewUnlock wins if both are set.
     */
    boolean hasNewUnlock = false;
    ExpandItemBean unlockVideo = null;
    boolean hasShareSuccess = false;

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;

        // On return after an unlocking share, shows dialog type 2 and switches playback to the
        // unlocked part, the same way a tap does.
        if (hasNewUnlock){
            DialogUnlockSuccess successDialog = DialogUnlockSuccess.getInstance(2);
            successDialog.show(getSupportFragmentManager(), successDialog.getClass().getSimpleName());
            hasNewUnlock = false;
            if (unlockVideo!=null){
                //切换到刚解锁的视频
                if (null != zjVideoPlayer) {
                    playUrl = unlockVideo.getVideoUrl();
                    zjVideoPlayer.startPlayRemote(playUrl);
                    zjVideoPlayer.resumePlay();
                }
                mPartId = unlockVideo.getPartId();
                mGroupId = unlockVideo.getGroupId();
                mAdapter.setCurrentPartId(unlockVideo.getPartId());
                mAdapter.notifyDataSetChanged();
                zjVideoPlayer.startHideTimer();
                unlockVideo = null;
            }
        }
        else if (hasShareSuccess){
            DialogUnlockSuccess successDialog = DialogUnlockSuccess.getInstance(1);
            successDialog.show(getSupportFragmentManager(), successDialog.getClass().getSimpleName());
            hasShareSuccess = false;
        }
        else {
            // Ordinary resume with no pending share result continues the paused video.
            zjVideoPlayer.resumePlay();
        }
    }

    @Override
    protected void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.icon_pyq:
                // linkData answers asynchronously on the main thread, so setting the type after
                // the call still happens before onLinkData reads it.
                getPresenter().linkData(mPartId, mGroupId);
                setShareType(1);
                mViewPlayEnd.setVisibility(View.GONE);
                zjVideoPlayer.hideExitBtn();
                // Stops the pending auto-replay so the video does not restart during the share.
                mCountDownTimer.cancel();
                break;
            case R.id.icon_wx:
                setShareType(0);
                getPresenter().linkData(mPartId, mGroupId);
                mViewPlayEnd.setVisibility(View.GONE);
                zjVideoPlayer.hideExitBtn();
                mCountDownTimer.cancel();
                break;
            case R.id.tv_replay:
                mViewPlayEnd.setVisibility(View.GONE);
                mCountDownTimer.cancel();
                zjVideoPlayer.hideExitBtn();
                // Replays at once instead of waiting for the countdown.
                zjVideoPlayer.restartPlay();
                break;
            default:
                break;
        }
    }

    /**
     * 微信分享完成后的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareFinish(final WxShareFinishEvent event) {
        // The event arrives on the main thread; the update runs 200 ms later on a Handler for this
        // thread. Only the first item whose part id matches is changed, and an id not in mData
        // leaves both flags unset.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 1. 存在，但没被解锁，则解锁动画
                // 2. 不存在
                // 3. 存在，但已被解锁
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).getPartId() == event.getPartId()) {
                        if (mData.get(i).getUnlock() == 0) {
                            // 没被解锁，则解锁动画
                            mData.get(i).setUnlock(1);
                            hasNewUnlock = true;
                            unlockVideo = mData.get(i);
                        } else {
                            // 已被解锁，没解锁动画
                            hasShareSuccess = true;
                        }
                        break;
                    }
                }
                // Redraws lock icons even when nothing matched.
                mAdapter.notifyDataSetChanged();
            }
        }, 200);
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public int getShareType() {
        return shareType;
    }

    @Override
    public void onLinkData(ShareExpandBean bean) {
        // The share type set before linkData picks the WeChat target, and the part id from the
        // response rides on the finish event.
        getPresenter().sendWxLink(mWxApi, getShareType(), bean.getPartId());
    }

    @Override
    public void onPageList(List<ExpandItemBean> data) {
        // Advanced only when a page is actually delivered, so a failed request is retried with the
        // same page number.
        mPageNo++;
        mData.addAll(data);
        mAdapter.notifyDataSetChanged();
        mAdapter.loadMoreComplete();
    }

    @Override
    public void onLoadFail() {
        mAdapter.loadMoreFail();
    }

    @Override
    public void onLoadEnd() {
        // Passing false keeps the end-of-list footer visible instead of removing it.
        mAdapter.loadMoreEnd(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != zjVideoPlayer) {
            // The player is released before the event bus unregisters.
            zjVideoPlayer.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean isCountingPage() {
        return false;
    }

    public void setmGroupId(int mGroupId) {
        this.mGroupId = mGroupId;
    }

    public void setmPartId(int mPartId) {
        this.mPartId = mPartId;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_play_song;
    }
}

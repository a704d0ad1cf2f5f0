/*
 * Shows a lesson's preview cards one per page in a ViewPager, taking the lesson id, a starting
 * cookie count and the card list from the launching Intent. Each page selection tells the outgoing
 * card fragment to leave and starts the incoming one, then flashes a position counter and progress
 * bar for one second. The public next() advances after a delay and, past the last card, opens the
 * end screen, uploads the state and finishes. A server request refreshes the cookie count, which
 * the public getter and incrementCookieCount expose. Stopping halts audio and sets isFrist so the
 * next onStart re-selects the current page.
 */
package cn.talsatec.ai.ui.activity.preview.card;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.R;
import cn.talsatec.ai.UMENGEvent;
import cn.talsatec.ai.adapter.VPPreviewCardAdapter;
import cn.talsatec.ai.common.AppRouter;
import cn.talsatec.ai.databinding.ActivityPreviewWhiteBinding;
import cn.talsatec.ai.event.LoadProgress;
import cn.talsatec.ai.http.ResponseCallable;
import cn.talsatec.ai.manager.CookieManager;
import cn.talsatec.ai.model.preview.PreviewCard;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.toolbox.AssetPlayerManager;
import cn.talsatec.ai.ui.fragment.lesson.preview.PreviewCardItemFragment;
import cn.talsatec.ai.util.EventStatisticsUtil;
import cn.talsatec.ai.util.ToastUtil;

import com.talsatec.logutil.CombineLog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>description:预习卡片的Activity活动</p>
 */
public class PreviewCardActivity extends MvpActivity<PreviewCardContract.Presenter> implements
        PreviewCardContract.View, View.OnClickListener, ViewPager.OnPageChangeListener {

    private ActivityPreviewWhiteBinding binding;

    /**
     * Set to -1 when the Intent lacks lesson_id, and passed to the adapter, the cookie request,
     * the end screen and the state upload.
     */
    private int mLessonId;

    /**
     * Its size bounds next() and sets indexEnd, so initView needs it non-null.
     */
    private List<PreviewCard> mDataList;

    private PreviewCardItemFragment mLastFragment;
    /**
     * Fragment that got setUI and beginMain on the latest selection; the next selection calls its
     * handleFragmentLeave.
     */
    private PreviewCardItemFragment mCurrentFragment;

    private VPPreviewCardAdapter mViewPagerAdapter;

    /**
     * Created on the activity's thread and used for the delayed advance, finish and progress
     * hiding; onDestroy drops every pending callback so none runs after the activity is gone.
     */
    private Handler mHandler = new Handler();
    private int mLastPosition = 0;
    /**
     * Is 0 both before any selection and on the first card, and onWindowFocusChanged treats both
     * alike.
     */
    private int mCurrentPosition = 0;
    /**
     * 种草值
     */
    private int mCookieCount;

    /**
     * Page used on focus while mCurrentPosition is 0; nothing here changes it from 0.
     */
    private int indexStart = 0;
    /**
     * False until the first onStop; after that each onStart re-runs onPageSelected for the current
     * page.
     */
    boolean isFrist;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fullScreen();
        keepScreenOn();
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getContentLayoutId());

        if (getIntent() != null) {
            mLessonId = getIntent().getIntExtra("lesson_id", -1);
            mCookieCount = getIntent().getIntExtra("model_cookie", 0);
            // Unchecked cast: the extra must hold a List of PreviewCard.
            mDataList = (List<PreviewCard>) getIntent().getSerializableExtra("model");
        }

        initView();
        //请求当前用户的牛油数量
        getCookie();
        // 解决预习卡片存在的加载圈问题，释放
        loadEnd();
        EventStatisticsUtil.onEvent(APPApplication.context(), UMENGEvent.PREVIEW_CARD);
        CombineLog.i("leashen","进入预习卡片");
    }

    private int indexEnd = 0;

    private void initView() {
        // Index of the last card, e.g. 4 for five cards.
        indexEnd = mDataList.size() - 1;
        binding.backBtn.setOnClickListener(this::onClick);
        mViewPagerAdapter = new VPPreviewCardAdapter(getSupportFragmentManager(), mDataList, mLessonId);
        binding.viewPager.addOnPageChangeListener(this);
        // Keeps two pages on each side of the current one alive.
        binding.viewPager.setOffscreenPageLimit(2);
        // The page listener is added before the adapter is set.
        binding.viewPager.setAdapter(mViewPagerAdapter);
        // Shows the counter for the first card, since no selection has fired yet.
        showProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_preview_white;
    }

    @Override
    public PreviewCardContract.Presenter createPresenter() {
        return new PreviewCardPresenter();
    }

    /**
     * 当前Window获得焦点
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //当前的Window获得焦点时，当前预习卡片显示到的页数为0，则从起始页开始，否则回到当前页面
        if (hasFocus) {
            if (mCurrentPosition == 0) {
                // Jumps without smooth scrolling.
                binding.viewPager.setCurrentItem(indexStart, false);
            } else {
                binding.viewPager.setCurrentItem(mCurrentPosition, false);
            }
        }
    }

    //跳转到下一个预习卡片，没有下一个时结束预习卡片显示页
    public void next() {
        // Waits 1.5 s, then moves one page; e.g. on the last of 3 cards nextIndex 3 equals size 3,
        // so finishRunnable is posted 100 ms later instead. Both delays go through mHandler and
        // are dropped on destroy.
        mHandler.postDelayed(() -> {
            int nextIndex = mCurrentPosition + 1;
            if (nextIndex < mDataList.size()) {
                binding.viewPager.setCurrentItem(nextIndex, false);
            } else {
                mHandler.postDelayed(finishRunnable, 100);
            }
        }, 1500);
    }

    /**
     * 跳转到预习结束界面的线程
     */
    Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            // Opens the end screen with the preview flag set to true, then records state type 11
            // for this lesson before closing.
            AppRouter.showPreviewEndActivity(PreviewCardActivity.this, mLessonId, true);
            //埋点
            getPresenter().uploadState(mLessonId + "", "11");
            finish();
        }
    };

    //关闭预习卡片界面，清空播放管理器的播放线程
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            // Clears the player before leaving, then returns RESULT_OK with the launching Intent.
            AssetPlayerManager.getInstance().clearPlayer();
            close();
        }
    }

    private void close() {
        setResult(RESULT_OK, getIntent());
        finish();
    }

    /**
     * ViewPager 页面选中后，显示对应的预习卡片
     * @param position
     */
    @Override
    public void onPageSelected(int position) {
        Log.w("leashenss", "onPageSelected: "+position);
        // Also reached from onStart with the stored position, so the same page can be selected
        // again.
        mLastPosition = mCurrentPosition;
        mCurrentPosition = position;
        int pageCount = mDataList.size();

        //获取前一个预习卡片的Fragment，执行退出时的事务处理
        mLastFragment = mCurrentFragment;
        if (mLastFragment != null) {
            // The old fragment leaves before the new one starts.
            mLastFragment.handleFragmentLeave();
        }

        //获取当前预习卡片的Fragment对象，初始化当前预习卡片需要显示的UI背景，以及开始预习卡片的动画
        mCurrentFragment = mViewPagerAdapter.getCurrentFragment();
        if (mCurrentFragment != null) {
            mCurrentFragment.setUI();
            mCurrentFragment.beginMain();
        }
        showProgress();
    }

    private void showProgress() {
        // Counter is 1-based against the adapter's page count.
        binding.tvProgress.setText((mCurrentPosition + 1) + "/" + mViewPagerAdapter.getCount());
        // Integer percentage, e.g. position 2 of 8 gives (3*100)/8 = 37; the last card always
        // gives 100.
        binding.loadProgress.setProgress(((mCurrentPosition + 1) * 100) / mViewPagerAdapter.getCount());
        binding.tvProgress.setVisibility(View.VISIBLE);
        binding.loadProgress.setVisibility(View.VISIBLE);
        // Earlier pending hides stay queued, so the bar hides one second after the earliest
        // still-pending call.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideProgress();
            }
        }, 1000);
    }

    private void hideProgress() {
        binding.tvProgress.setVisibility(View.INVISIBLE);
        binding.loadProgress.setVisibility(View.INVISIBLE);
    }

    //页面停止后再次开始时，重新选中当前预习卡片
    @Override
    protected void onStart() {
        super.onStart();
        if(isFrist){
            // Restarts the current card after the stop that cleared the player.
            onPageSelected(mCurrentPosition);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops playback and clears the player, so returning needs the re-selection in onStart.
        AssetPlayerManager.getInstance().stop();
        AssetPlayerManager.getInstance().clearPlayer();
        isFrist = true;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * 开始预习卡片
     */
    private void loadEnd() {
        // Posts a LoadProgress with value 101 on the default EventBus.
        EventBus.getDefault().post(new LoadProgress(101));
    }

    public int getCookieCount() {
        return mCookieCount;
    }

    /**
     * Adds number to the count and returns the new total, e.g. 10 plus 3 gives 13.
     */
    public int incrementCookieCount(int number) {
        mCookieCount = mCookieCount + number;
        return mCookieCount;
    }

    /**
     * 获取当前用户的牛油数量，获取成功后，更新当前正显示的预习卡片Fragment的牛油动画
     */
    private void getCookie() {
        CookieManager.getUserRewardAmount(mLessonId, new ResponseCallable<Integer>() {
            @Override
            public void onResponse(Integer data) {
                // The server value replaces any increments made before the reply arrived.
                mCookieCount = data;
                mHandler.postDelayed(() -> {
                    // Looks up the current fragment after the one-second wait, not at reply time.
                    PreviewCardItemFragment currentFragment =  mViewPagerAdapter.getCurrentFragment();
                    if (currentFragment != null) {
                        currentFragment.updateCookie();
                    }
                }, 1000);
            }

            @Override
            public void onError(String error) {
                // The count keeps its Intent value on error.
                ToastUtil.showWrapTextToast(error);
            }
        });
    }

}

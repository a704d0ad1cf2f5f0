/*
 * Plays a picture book as a pager of fragments that turns its own pages. When the shared
 * AssetPlayerManager reports that audio has finished, a delayed runnable moves on one page, and
 * reaching the last page schedules the activity to close. The page list comes from the intent's
 * model with a back-cover item appended. The buttons reach only pages indexStart to indexEnd, and
 * page 0 is left once the window first gains focus. onPageSelected keeps the position fields,
 * button visibility and current fragment in step, and cancels any pending advance so a manual turn
 * is not followed by an automatic one.
 */
package cn.talsatec.ai.ui.activity.lesson.reviewPicture.silent;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.R;
import cn.talsatec.ai.UMENGEvent;
import cn.talsatec.ai.adapter.ReviewPictureSilenceViewPageAdapter;
import cn.talsatec.ai.databinding.ActivityReviewPictureBookSilentBinding;
import cn.talsatec.ai.model.lesson.PictureBookItem;
import cn.talsatec.ai.model.lesson.PictureBookModel;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.toolbox.AssetPlayerManager;
import cn.talsatec.ai.ui.fragment.lesson.reviewPictureSilent.ReviewPictureSilentFragment;
import cn.talsatec.ai.ui.widget.NoScrollViewPager;
import cn.talsatec.ai.util.Check;
import cn.talsatec.ai.util.EventStatisticsUtil;

import java.util.List;

public class ReviewPictureSilentActivity extends MvpActivity<ReviewPictureSilentContract.Presenter> implements AssetPlayerManager.OnCompletedListener, ReviewPictureSilentContract.View, View.OnClickListener, ViewPager.OnPageChangeListener, ReviewPictureSilenceViewPageAdapter.OnPageSetPrimaryItemListener {

    protected AssetPlayerManager assetPlayerManager;
    private List<PictureBookItem> mDataList;
    private int mLessonId;
    private PictureBookModel mPictureBookModel;

    private ActivityReviewPictureBookSilentBinding binding;
    private NoScrollViewPager mViewPager;
    private ImageView mLastBtn;
    private ImageView mNextBtn;

    private ReviewPictureSilenceViewPageAdapter mViewPagerAdapter;

    private int mCurrentPosition = 0;//当前页面索引
    private int mLastPosition = 0;
    /**
     * First page the buttons can reach; page 0 exists in the adapter but is only shown until the
     * first focus gain.
     */
    private int indexStart = 1;
    /**
     * Last reachable page; onCreate resets it to the last index of the list, which is the appended
     * back cover.
     */
    private int indexEnd = 2;

    private ReviewPictureSilentFragment mCurrentFragment;
    /**
     * Starts null because mCurrentFragment is still null when field initializers run; after a page
     * change it holds the fragment that was current before it.
     */
    private ReviewPictureSilentFragment mLastFragment = mCurrentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fullScreen();
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, getContentLayoutId());

        onBack(findViewById(R.id.iv_back));

        if (getIntent() != null) {
            mPictureBookModel = (PictureBookModel) getIntent().getSerializableExtra("model");
            mLessonId = getIntent().getIntExtra("lesson_id", -1);
            // The model's own content list is used, so the back-cover item below is added to that
            // same list.
            mDataList = mPictureBookModel.getContents();

            PictureBookItem item = new PictureBookItem();
            item.setPic(mPictureBookModel.getBackCover());
            mDataList.add(item);

            // For example, 5 content pages plus the back cover give a size of 6, so indexEnd is 5.
            indexEnd = mDataList.size() - 1;
        }

        initView();

        assetPlayerManager = AssetPlayerManager.getInstance();
        assetPlayerManager.setOnCompletedListener(this);
        //友盟统计
        EventStatisticsUtil.onEvent(APPApplication.context(), UMENGEvent.REVIEW_PICTURE);
    }

    private void initView() {
        mLastBtn = binding.reviewLastBtn;
        mNextBtn = binding.reviewNextBtn;
        mViewPager = binding.reviewPictureSilVp;

        //绑定点击事件
        bindOnClickLister(this, new int[]{R.id.review_last_btn, R.id.review_next_btn});

        //默认第一页
        if (mCurrentPosition == 0) {
            mLastBtn.setVisibility(View.INVISIBLE);
        }
        mViewPagerAdapter = new ReviewPictureSilenceViewPageAdapter(getSupportFragmentManager(), mDataList);
        mViewPagerAdapter.setPrimaryItemListener(this);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setAdapter(mViewPagerAdapter);

        // Keeps up to four pages on each side of the current one alive instead of recreating their
        // fragments.
        mViewPager.setOffscreenPageLimit(4);
    }

    public AssetPlayerManager getAssetPlayerManager() {
        return assetPlayerManager;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On the first focus gain the pager jumps, without animation, from page 0 to indexStart.
        // That selection runs onPageSelected, which starts the first fragment's playback; later
        // focus changes do nothing because the position is no longer 0.
        if (hasFocus) {
            Log.w("leashen", "onWindowFocusChanged");
            if (mCurrentPosition == 0) {
                mViewPager.setCurrentItem(indexStart, false);
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();

        // Removing both pending runnables stops a stopped activity from turning pages or finishing
        // itself later.
        mHandler.removeCallbacks(finishRunnable);
        mHandler.removeCallbacks(nextPageRunnable);
    }

    public List<PictureBookItem> getDataList() {
        return mDataList;
    }

    @Override
    public ReviewPictureSilentContract.Presenter createPresenter() {
        return new ReviewPictureSilentPresenter();
    }

    @Override
    public void onCompleted(String assetName) {
        // A finished sound moves on one page after 1500 ms, except on the last page, where
        // finishRunnable posted by onPageSelected takes over.
        if (mCurrentPosition < indexEnd) {
            mHandler.postDelayed(nextPageRunnable, 1000 + 500);
        }
    }

    @Override
    protected void onDestroy() {
        if (assetPlayerManager != null) {
            assetPlayerManager.setOnCompletedListener(null);
        }

        super.onDestroy();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_review_picture_book_silent;
    }

    @Override
    protected boolean isCountingPage() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Clicks that Check.isFastClick flags are dropped.
        if (Check.isFastClick()) {
            return;
        }
        switch (v.getId()) {

            case R.id.review_last_btn:
                // Manual turns stay within indexStart..indexEnd, so page 0 cannot be reached with
                // the buttons.
                if (mCurrentPosition > indexStart) {
                    mViewPager.setCurrentItem(mCurrentPosition - 1);
                }
                break;

            case R.id.review_next_btn:
                if (mCurrentPosition < indexEnd) {
                    mViewPager.setCurrentItem(mCurrentPosition + 1);
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Log.w("leashen", "onPageSelected: " + position);
        // Cancels any advance queued by onCompleted, so a manual turn does not also skip the
        // following page.
        mHandler.removeCallbacks(nextPageRunnable);
        mLastPosition = mCurrentPosition;
        mCurrentPosition = position;
        if (mCurrentPosition == indexStart) {
            mLastBtn.setVisibility(View.INVISIBLE);
        } else {
            mLastBtn.setVisibility(View.VISIBLE);
        }

        if (mCurrentPosition == indexEnd) {
            mNextBtn.setVisibility(View.INVISIBLE);
        } else {
            mNextBtn.setVisibility(View.VISIBLE);
        }

        //监测变化,上一个界面的处理
        if (mCurrentFragment != null) {
            mCurrentFragment.handleFragmentSwith();
        }
        mLastFragment = mCurrentFragment;
        //更新Fragment
        mCurrentFragment = mViewPagerAdapter.getCurrentFragment();
        if (mCurrentFragment != null) {
            mCurrentFragment.setUI();
            mCurrentFragment.play();
        }

        //退出界面
        if (mCurrentPosition == indexEnd) {
            // On the last page the activity finishes after 2500 ms, unless onStop removes the
            // runnable first.
            mHandler.postDelayed(finishRunnable, 500 * 5);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onStop(String filePath) {

    }

    @Override
    public void onSet(int position) {

    }


    /**
     * Created as a field, so it uses the looper of the thread that constructs the activity; both
     * runnables below run on that thread.
     */
    private Handler mHandler = new Handler();

    Runnable nextPageRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads mCurrentPosition when it runs, so it moves one past whichever page is current
            // at that moment.
            mViewPager.setCurrentItem(mCurrentPosition + 1);
        }
    };

    Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };
}

/*
 * Shows the honors of one group as swipeable pages. The group arrives as a Serializable extra, and
 * its id drives a request through HonorDetailPresenter. getHonorDetailDataEnd copies the returned
 * achievements into mData and builds a fresh fragment adapter for the ViewPager. Without the
 * extra, no request is made and the pager stays empty.
 */
package cn.talsatec.ai.ui.activity.lesson.honor.detail;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.viewpager.widget.ViewPager;

import cn.talsatec.ai.R;
import cn.talsatec.ai.adapter.HonorDetailListAdapter;
import cn.talsatec.ai.model.lesson.honor.HonorDetailData;
import cn.talsatec.ai.model.lesson.honor.HonorDetailModel;
import cn.talsatec.ai.model.lesson.honor.HonorHomeData;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.util.ZoomOutPageTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * 荣誉墙详情页
 */
public class HonorDetailActivity extends MvpActivity<HonorDetailContract.Presenter> implements HonorDetailContract.View {

    private ViewPager mViewPager;
    private HonorDetailListAdapter mViewPagerAdapter;

    @Override
    protected boolean isCountingPage() {
        return false;
    }

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private List<HonorDetailData> mData = new ArrayList<>();
    private HonorHomeData mHomeData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Zero animations are set before super.onCreate so the screen opens without a transition.
        overridePendingTransition(0, 0);

        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            // The key "data" must match the one used by whoever starts this screen, or mHomeData
            // stays null.
            mHomeData = (HonorHomeData) getIntent().getSerializableExtra("data");
        }

        setContentView(getContentLayoutId());

        onBack(findViewById(R.id.iv_back));

        initView();
        getPresenter().start();

        // If the extra is absent, no request is made and no pages are built.
        if (mHomeData != null) {
            getPresenter().getHonorDetailData(mHomeData.getId());
        }
    }

    private void initView() {
        mViewPager = findViewById(R.id.view_page);
    }

    private void updateUi() {
        // A new adapter is built on each reply, so a later reply rebuilds every page from mData.
        mViewPagerAdapter = new HonorDetailListAdapter(getSupportFragmentManager(), mData);
        mViewPager.setAdapter(mViewPagerAdapter);

        // Keeps up to 6 pages on each side of the current page alive instead of recreating them
        // while swiping.
        mViewPager.setOffscreenPageLimit(6);
        // false keeps the normal drawing order of the pages.
        mViewPager.setPageTransformer(false, new ZoomOutPageTransformer());
    }

    @Override
    public HonorDetailContract.Presenter createPresenter() {
        return new HonorDetailPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_honor_detail;
    }

    @Override
    public void getHonorDetailDataEnd(HonorDetailModel model) {
        // The presenter only passes a non-null model; null achievements leave any existing pages
        // as they are.
        if (model.getAchievements() != null) {
            mData.clear();
            mData.addAll(model.getAchievements());

            updateUi();
        }
    }

}

/*
 * Shows every lesson of one parent course group as tabs in a ViewPager, under a collapsing header
 * over a large scrolling background image. The group id and title come from a MainLessonItem or
 * RecommendLesson intent extra. onCreate asks the presenter for the child groups and builds the
 * pager at once if PreLoad already caches them. updateChildGroup caches a fresh result and hands
 * each tab fragment its group id. Fragments call the public methods with their tab index, and each
 * of those ignores any index other than mCurrentTab. That way only the visible tab drives the
 * loading and error view, the header colours and the background scrolling.
 */
package cn.talsatec.ai.ui.activity.lesson.all;

import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import cn.talsatec.ai.C;
import cn.talsatec.ai.R;
import cn.talsatec.ai.adapter.VPLessonListAdapter;
import cn.talsatec.ai.cache.PreLoad;
import cn.talsatec.ai.common.AppRouter;
import cn.talsatec.ai.model.lesson.ChildGroupModel;
import cn.talsatec.ai.model.lesson.GroupInfos;
import cn.talsatec.ai.model.lesson.LessonListModel;
import cn.talsatec.ai.model.lesson.MainLessonItem;
import cn.talsatec.ai.model.lesson.RecommendLesson;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.ui.widget.BigImageView;
import cn.talsatec.ai.ui.widget.LoadingView;
import cn.talsatec.ai.ui.widget.TitleView;
import cn.talsatec.ai.util.Check;
import cn.talsatec.ai.util.DensityUtil;
import cn.talsatec.ai.util.ScreenUtil;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 全部课程
 */

public class LessonListActivity extends MvpActivity<LessonListContract.Presenter> implements LessonListContract.View, View.OnClickListener {

    /**
     * Stays null until a cache hit or a presenter reply arrives. The retry handler checks it to
     * choose between reloading the whole group and reloading only the current tab.
     */
    private ChildGroupModel mChildGroupModel;

    private List<GroupInfos> mListGroups; //列表
    private TitleView mTitleView;

    private RelativeLayout bodyView;

    private ConstraintLayout mTablayoutParent;
    private TabLayout mTablayout;
    private ViewPager mViewpager;
    private VPLessonListAdapter mViewpagerAdapter;
    /**
     * Starts at 0 and is updated on tab selection. It is the gate that every fragment callback
     * compares its index against.
     */
    private int mCurrentTab;
    AppBarLayout appbar;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private LoadingView errorView;
    public ImageView mLocationBtn;
    private TextView mTitleTv;
    private BigImageView mBackgroundImg;

    private String mTitle;
    private MainLessonItem mMainLesson;
    private RecommendLesson mRecommendLesson;
    /**
     * Used only when the intent carries neither extra; otherwise initView overwrites it.
     */
    private int mGroupId = 7;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutId());
        onBack(findViewById(R.id.iv_back));
        // The extras are read before initView because initView derives mGroupId and mTitle from
        // them.
        mMainLesson = (MainLessonItem) getIntent().getSerializableExtra("MainLessonItem");
        mRecommendLesson = (RecommendLesson) getIntent().getSerializableExtra("RecommendLesson");
        // Must run before initView, which calls errorView.setTitle, and errorView is only assigned
        // here.
        getDataArgen();
        initView();
        // Index 0 passes the gate here because mCurrentTab has not changed yet.
        showLoading(0);
        // The request is sent even when the cache has data, so a cache hit shows quickly and is
        // later refreshed through updateChildGroup.
        getPresenter().getChildGroup(mGroupId);
        // If the cache maps this id to null, the method returns without an adapter; updateUi
        // creates one once the presenter replies.
        if (PreLoad.childGroupModelList.containsKey(mGroupId)) {
            mChildGroupModel = PreLoad.childGroupModelList.get(mGroupId);
            if (mChildGroupModel == null)
                return;
            mViewpagerAdapter = new VPLessonListAdapter(getSupportFragmentManager(), mChildGroupModel, mGroupId);
            mViewpager.setAdapter(mViewpagerAdapter);


        }

    }

    public void getDataArgen() {
        errorView = findViewById(R.id.view_error);
        // The error view's own back button closes the screen, with rapid taps filtered out.
        errorView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Check.isFastClick()) {
                    return;
                }
                finish();
            }
        });
        // Retry: with no group data yet, the whole child group list is requested again. Otherwise
        // the error view is hidden and only the current tab's fragment reloads.
        errorView.setGetDataLister(new LoadingView.GetDataLister() {
            @Override
            public void onGetDataLister() {
                if (null == mChildGroupModel) {
                    getPresenter().getChildGroup(mGroupId);
                } else {
                    errorView.hideView();
                    LessonListFragment manualListFragment = (LessonListFragment) mViewpagerAdapter.getItem(mCurrentTab);
                    manualListFragment.getData();
                }
            }
        });
    }

    /**
     * Hides the background, body and app bar so that only the error view shows; hideErrorView
     * restores all three.
     */
    public void showErrorView(int index) {
        if (index != mCurrentTab)
            return;
        errorView.showErrorView(true);
        mBackgroundImg.setVisibility(View.GONE);
        bodyView.setVisibility(View.GONE);
        appbar.setVisibility(View.GONE);

    }

    public void showLoading(int index) {
        if (index != mCurrentTab)
            return;
        errorView.loading();

    }

    public void hideErrorView(int index) {
        if (index != mCurrentTab)
            return;
        errorView.hideView();
        mBackgroundImg.setVisibility(View.VISIBLE);
        bodyView.setVisibility(View.VISIBLE);
        appbar.setVisibility(View.VISIBLE);
    }

    private void initView() {
        mTitleView = findViewById(R.id.include_title);
        bodyView = findViewById(R.id.body_view);
        appbar = findViewById(R.id.app_bar);
        collapsingToolbarLayout = findViewById(R.id.cool_tool);
        // The collapsed header keeps a minimum height of the status bar height plus 48, passed
        // through DensityUtil.dp2px.
        collapsingToolbarLayout.setMinimumHeight(DensityUtil.dp2px(this, ScreenUtil.getStatusBarHeight(this) + 48));
        //控件赋值
        mTitleTv = findViewById(R.id.tv_title);
        mBackgroundImg = findViewById(R.id.img_bg);
        mLocationBtn = findViewById(R.id.btn_lesson_location);

        // A MainLessonItem wins over a RecommendLesson. If neither is present, mGroupId stays 7
        // and mTitle stays null.
        if (mMainLesson != null) {
            mGroupId = mMainLesson.getId();
            mTitle = mMainLesson.getName();
            mTitleTv.setText(mTitle);
        } else if (mRecommendLesson != null) {
            mGroupId = mRecommendLesson.getParentGroupId();
            mTitle = mRecommendLesson.getParentGroupName();
            mTitleTv.setText(mTitle);
        }
        errorView.setTitle(mTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The background is sized to the real display size, which includes areas taken by system
        // bars.
        Point p = new Point();
        getWindowManager().getDefaultDisplay().getRealSize(p);
        int screenWidth = p.x;
        int screenHeight = p.y;
        //处理大图
        if (mGroupId == C.GROUP_ID_NATURAL || mGroupId == C.GROUP_ID_NATURAL_FIRST || mGroupId == C.GROUP_ID_NATURAL_SECOND) {
            //大自然装饰
            mBackgroundImg.setItemCount(20);
            // The three nature group ids get the nature image with item count 20; every other
            // group gets the advanced image with 48. The opened stream stays in the field is until
            // onDestroy. An IOException is only printed, leaving the background without an image.
            try {
                is = getResources().getAssets().open("bg_all_lesson_natural.png");
                mBackgroundImg.setImage(is, screenWidth, screenHeight);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            //高级课程装饰
            mBackgroundImg.setItemCount(48);
            try {
                is = getResources().getAssets().open("bg_all_lesson_advance1.png");
                mBackgroundImg.setImage(is, screenWidth, screenHeight);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mViewpager = findViewById(R.id.view_page);
        mTablayoutParent = findViewById(R.id.tab_layout);
        mTablayout = findViewById(R.id.tab_layout_content);


        // Keeps one page on each side of the visible one alive.
        mViewpager.setOffscreenPageLimit(1);
        // Builds the tabs from the pager adapter once one is set.
        mTablayout.setupWithViewPager(mViewpager);
        mTablayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // mCurrentTab is updated before reset so that reset's index check passes for the
                // new tab and its background returns to the start.
                updateTabTextStyle(tab, true);
                mCurrentTab = tab.getPosition();
                reset(mCurrentTab);
                LessonListFragment manualListFragment = (LessonListFragment) mViewpagerAdapter.getItem(mCurrentTab);
                if (manualListFragment != null) {
                    // If dataIsNull() is true nothing more happens; otherwise the fragment reloads
                    // its data and adjusts its scroll.
                    if ( manualListFragment.dataIsNull()) {
                        return;
                    }
                    manualListFragment.getData();
                    manualListFragment.changeScroll();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        bindOnClickLister(this, R.id.btn_lesson_introduce, R.id.btn_lesson_location);
    }

    private void updateTabTextStyle(TabLayout.Tab tab, boolean isSelected) {
        // The text is rebuilt as a SpannableString with one span over all of its trimmed
        // characters, bold when selected and normal otherwise. A missing tab or text changes
        // nothing.
        if (tab == null || tab.getText() == null) return;
        String tabText = tab.getText().toString().trim();
        SpannableString spanString = new SpannableString(tabText);
        StyleSpan span = new StyleSpan(Typeface.NORMAL);
        if (isSelected) {
            span = new StyleSpan(Typeface.BOLD);
        }
        spanString.setSpan(span, 0, tabText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        tab.setText(spanString);
    }

    /**
     * For the current tab only, this collapses the app bar with animation and hides the title
     * view. It then turns the tab strip white with a blue indicator and dark and blue text.
     */
    public void setWhiteHeader(int index) {
        if (index != mCurrentTab)
            return;
        mTitleView.setBackgroundColor(2);
        mTitleView.setTvTitleColor(2);
        mTitleView.setIvBackImageResource(1);
        appbar.setExpanded(false, true);
        mTitleView.setVisibility(View.INVISIBLE);
        mTablayoutParent.setBackgroundColor(getResources().getColor(R.color.white));
        mTablayout.setBackgroundColor(getResources().getColor(R.color.white));
        mTablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.tv_common_blue));
        mTablayout.setSelectedTabIndicator(R.mipmap.icon_tab_indicator_selcect);
        mTablayout.setTabTextColors(getResources().getColor(R.color.tv_common_dark), getResources().getColor(R.color.tv_common_blue));
    }

    /**
     * Closes the background image stream opened in initView; a close failure is only printed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (is != null) {
              is.close();
              is = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(mBackgroundImg != null){
              mBackgroundImg = null;
        }

    }

    InputStream is =null;
    /**
     * The reverse of setWhiteHeader: it expands the app bar and shows the title view. The tab
     * strip becomes transparent with white indicator and text.
     */
    public void setTransparentHeader(int index) {
        if (index != mCurrentTab)
            return;
        appbar.setExpanded(true, true);
        mTitleView.setBackgroundColor(1);
        mTitleView.setVisibility(View.VISIBLE);
        mTitleView.setTvTitleColor(1);
        mTitleView.setIvBackImageResource(2);
        mTablayoutParent.setBackgroundColor(getResources().getColor(R.color.transparent));
        mTablayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        mTablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
        mTablayout.setTabTextColors(getResources().getColor(R.color.white), getResources().getColor(R.color.white));
    }

    /**
     * Creates the adapter if onCreate did not, then gives each tab fragment its child group id.
     * Only the first tab loads at once; for example, with three group infos all three fragments
     * get ids, but only fragment 0 calls getData.
     */
    private void updateUi() {
        if (mChildGroupModel == null)
            return;

        if (mViewpagerAdapter == null) {
            mViewpagerAdapter = new VPLessonListAdapter(getSupportFragmentManager(), mChildGroupModel, mGroupId);
            mViewpager.setAdapter(mViewpagerAdapter);
        }

        if (mChildGroupModel != null && mChildGroupModel.getGroupInfos() != null) {
            List<GroupInfos> groupInfosList = mChildGroupModel.getGroupInfos();
            for (int i = 0; i < groupInfosList.size(); i++) {
                LessonListFragment manualListFragment = (LessonListFragment) mViewpagerAdapter.getItem(i);
                manualListFragment.updataGroupId(groupInfosList.get(i).getGroupId());
                if (i ==0 ) {
                    manualListFragment.getData();
                }

            }
        }

    }

    /**
     * Forwards the scroll offset to the background only when it comes from the visible tab.
     */
    public void scorllbg(int offset, int index) {
        if (index == mCurrentTab) {
            mBackgroundImg.scorllbg(offset);
        }
    }

    public void reset(int index) {
        if (index == mCurrentTab) {
            mBackgroundImg.reset();
        }

    }

    @Override
    public LessonListContract.Presenter createPresenter() {
        return new LessonListPresenter();
    }

    @Override
    public void listLessonSuccuss(LessonListModel lessonListModel) {

    }

    @Override
    public void listLessonFail() {

    }

    @Override
    public void updateChildGroup(ChildGroupModel childGroupModel) {
        // A null result is stored too, so a later retry requests the group again instead of
        // reloading a tab.
        mChildGroupModel = childGroupModel;
        if (childGroupModel == null) {
            showErrorView(mCurrentTab);
        } else {
            // The cache key is the model's own parent group id, which a later onCreate looks up as
            // mGroupId.
            PreLoad.childGroupModelList.put(childGroupModel.getParentGroupId(), childGroupModel);

            Log.w("lessonlist", "更新数据");
            updateUi();
            hideErrorView(mCurrentTab);
        }
    }

    /**
     * Rapid repeat taps are ignored. The location button asks the current tab's fragment to scroll
     * to its manual position. The introduce button opens the introduction screen for this group
     * and title.
     */
    @Override
    public void onClick(View v) {
        if (Check.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_lesson_location:
                if (mViewpagerAdapter == null)
                    return;
                LessonListFragment manualListFragment = (LessonListFragment) mViewpagerAdapter.getItem(mCurrentTab);
                if (manualListFragment != null) {
                    manualListFragment.scrollToManualPosition();
                }
                break;
            case R.id.btn_lesson_introduce:
                AppRouter.showLessonIntroduceActivity(this, mGroupId, mTitle);
                break;
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_lesson_list;
    }

    @Override
    protected boolean isCountingPage() {
        return false;
    }


}

/*
 * Hosts three pages of reward records (all, obtained and spent) in a ViewPager linked to a
 * TabLayout, and shows the reward count that arrives as a CookiesData event on the main thread. It
 * registers with EventBus in onCreate and unregisters in onDestroy, so posts from its fragments
 * reach it only while it exists. Tapping the store button opens a parent check that cannot be
 * cancelled; on success the H5 page of the first "gift" ad is opened.
 */
package cn.talsatec.ai.ui.activity.cookies;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import cn.talsatec.ai.R;
import cn.talsatec.ai.base.BaseActivity;
import cn.talsatec.ai.base.BaseFragmentAdapter;
import cn.talsatec.ai.common.AppRouter;
import cn.talsatec.ai.databinding.ActivityCookiesBinding;
import cn.talsatec.ai.event.CookiesData;
import cn.talsatec.ai.model.ad.AdModel;
import cn.talsatec.ai.model.lesson.ListRewardModel;
import cn.talsatec.ai.ui.dialog.DialogParentVerify;
import cn.talsatec.ai.util.AdUtil;
import cn.talsatec.ai.util.Check;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CookiesActivity extends BaseActivity implements View.OnClickListener {

    private ActivityCookiesBinding binding;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    //tab页的标题
    private String[] pageTitles;
    private CookiesFragment[] fragments = new CookiesFragment[3];
    private ListRewardModel listRewardModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing zero for both animations before super.onCreate opens the activity without a
        // transition animation.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        // The returned binding supplies the pager and tab views that initView reads, so initView
        // must run after this.
        binding = DataBindingUtil.setContentView(this, getContentLayoutId());
        onBack(findViewById(R.id.iv_back));
        initView();
        // 绑定订阅者
        EventBus.getDefault().register(this);

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_cookies;
    }


    private void initView() {
        // The title order matches fragments 0, 1 and 2 as set in setTabContent.
        pageTitles = new String[]{getResources().getString(R.string.lesson_cost_all),
                getResources().getString(R.string.lesson_cost_obtain),
                getResources().getString(R.string.lesson_cost_cost)};
        // Clicks on tv_store are handled in onClick below.
        bindOnClickLister(this, new int[]{R.id.tv_store});
        viewPager = binding.vpLessonCost;
        tabLayout = binding.tabLessonCost;
        setTabContent();

    }

    // 成功返回这个方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(CookiesData bean) {
        // Each fragment posts once, after its first successful load, so the number shown comes
        // from whichever of those posts arrived last.
        binding.tvCookiesNum.setText(bean.getReward() + "");
    }

    /**
     * 设置Tab相关内容
     */
    private void setTabContent() {
        // CookiesFragment.onViewCreated maps these strings to the filter codes 0, 1 and 2 sent to
        // the server.
        fragments[0] = CookiesFragment.newInstance("all");
        fragments[1] = CookiesFragment.newInstance("obtain");
        fragments[2] = CookiesFragment.newInstance("cost");

        BaseFragmentAdapter mPagerAdapter = new BaseFragmentAdapter(getSupportFragmentManager());
        mPagerAdapter.setPageTitles(pageTitles);
        mPagerAdapter.setFragmentPages(fragments);
        viewPager.setAdapter(mPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }
        });
        // setupWithViewPager builds the tabs from the adapter's page titles, so it must follow
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }


    /**
     * Unregistering before super.onDestroy keeps EventBus from holding this activity or delivering
     * further fragment posts to it.
     */
    @Override
    protected void onDestroy() {
        // 注销订阅者
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected boolean isCountingPage() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Clicks for which Check.isFastClick returns true are ignored.
        if (!Check.isFastClick()) {
            if (v.getId() == R.id.tv_store) {
                //跳转商店
                DialogParentVerify dialogParent = new DialogParentVerify();
                dialogParent.setOnDialogParenVerifyListener(new DialogParentVerify.OnDialogParenVerifyListener() {
                    @Override
                    public void verifySuccess() {
                        onParentVerifySuccess();
                    }
                });
                dialogParent.show(getSupportFragmentManager(), "家长验证");
                // A non-cancelable dialog is not dismissed by the back key or by touches outside
                // it.
                dialogParent.setCancelable(false);
            }
        }
    }

    /**
     * 打开商店的h5页面
     */
    private void onParentVerifySuccess() {
        // Nothing opens when there is no "gift" ad list or it is empty. Only the first model is
        // used, and only when its H5 URL is non-empty.
        List<AdModel> modelList = AdUtil.getAdModelList("gift");
        if (modelList == null || modelList.isEmpty()) return;

        AdModel model = modelList.get(0);
        if (!TextUtils.isEmpty(model.getH5Url())) {
            AppRouter.showH5Activity(this, model.getName(), model.getH5Url());
        }
    }
}

/*
 * Hosts three ErrorFragment pages in a ViewPager with a TabLayout strip. Each page is built from a
 * filter key, "all", "obtain" or "cost", and titled from string resources. The presenter is
 * created through createPresenter, but the screen's set-up calls none of its methods.
 */
package cn.talsatec.ai.ui.activity.error;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import cn.talsatec.ai.R;
import cn.talsatec.ai.base.BaseFragmentAdapter;
import cn.talsatec.ai.databinding.ActivityErrorBinding;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.ui.fragment.ErrorFragment;

import com.google.android.material.tabs.TabLayout;

/**
 * @Description: class ErrorActivity
 */
public class ErrorActivity extends MvpActivity<ErrorContract.Presenter> implements ErrorContract.View {

    private ActivityErrorBinding binding;

    /**
     * Titles are matched to fragments by index, so this array and fragments must keep the same
     * order and a length of three.
     */
    private String[] pageTitles;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ErrorFragment[] fragments = new ErrorFragment[3];

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_error;
    }

    @Override
    protected boolean isCountingPage() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        // The binding supplies the pager and tab views used in initView.
        this.binding = DataBindingUtil.setContentView(this, getContentLayoutId());
        onBack(findViewById(R.id.iv_back));
        initView();

    }

    private void initView() {
        pageTitles = new String[]{getResources().getString(R.string.lesson_cost_all),
                getResources().getString(R.string.natural_lesson),
                getResources().getString(R.string.subject_lesson)};
        viewPager = binding.vpError;
        tabLayout = binding.tabError;
        // Must run after pageTitles and both views are set, since setTabContent reads all three.
        setTabContent();
    }

    @Override
    public ErrorContract.Presenter createPresenter() {
        return new ErrorPresenter();
    }

    private void setTabContent() {
        fragments[0] = ErrorFragment.newInstance("all");
        fragments[1] = ErrorFragment.newInstance("obtain");
        fragments[2] = ErrorFragment.newInstance("cost");

        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager());
        adapter.setPageTitles(pageTitles);
        // The adapter pairs each fragment with the title at the same index.
        adapter.setFragmentPages(fragments);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }
        });
        // Called after the adapter is set, so the tabs are built from the adapter's pages and
        // titles.
        tabLayout.setupWithViewPager(viewPager);
    }
}

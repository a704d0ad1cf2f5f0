/*
 * Shows a three-tab report screen: a ViewPager with a VPReportListAdapter built from the titles in
 * initView, linked to a TabLayout whose labels turn bold when selected and normal when deselected.
 * onCreate sets the layout before initView, because initView finds its views in that layout.
 */
package cn.talsatec.ai.ui.activity.report.group;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.viewpager.widget.ViewPager;

import cn.talsatec.ai.R;
import cn.talsatec.ai.adapter.VPReportListAdapter;
import cn.talsatec.ai.base.BaseActivity;
import cn.talsatec.ai.util.Check;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ReportListActivity extends BaseActivity implements View.OnClickListener {

    static {
        // This runs once when the class loads, so AppCompat can load vector drawables from
        // resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private ViewPager mViewpager;
    private TabLayout mTablayout;

    private VPReportListAdapter mViewpagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing 0 for both animations opens this screen with no transition, and the call is made
        // before super.onCreate.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutId());
        onBack(findViewById(R.id.iv_back));
        initView();
    }

    private void initView() {
        mViewpager = (ViewPager) findViewById(R.id.view_page);
        mTablayout = (TabLayout) findViewById(R.id.tab_layout);

        // This keeps one page on each side of the current page alive, so with three tabs the
        // middle tab keeps both of its neighbours.
        mViewpager.setOffscreenPageLimit(1);

        List<String> titles = new ArrayList();
        titles.add("全部");
        titles.add("自然拼读");
        titles.add("学科进阶");
        mViewpagerAdapter = new VPReportListAdapter(getSupportFragmentManager(), titles);
        mViewpager.setAdapter(mViewpagerAdapter);

        // The tabs are built from the adapter's page titles, and tab selection and swiping stay in
        // step from then on.
        mTablayout.setupWithViewPager(mViewpager);

        mTablayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener<TabLayout.Tab>() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabTextStyle(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The label is rebuilt as a new SpannableString of the trimmed text, with a single BOLD or
     * NORMAL span over the whole text. For example, a two-character title gets one span from 0 to
     * 2. A null tab or null text is left unchanged.
     */
    private void updateTabTextStyle(TabLayout.Tab tab, boolean isSelected) {
        if (tab == null || tab.getText() == null) {
            return;
        }
        String originalText = tab.getText().toString().trim();
        SpannableString sp = new SpannableString(originalText);
        StyleSpan normalSpan = new StyleSpan(android.graphics.Typeface.NORMAL);
        StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
        sp.setSpan(isSelected ? boldSpan : normalSpan, 0, originalText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tab.setText(sp);
    }


    @Override
    public void onClick(View view) {
        // Clicks that Check.isFastClick reports as too quick are ignored.
        if (Check.isFastClick()) {
            return;
        }
        int id = view.getId();

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_report_list;
    }

    @Override
    protected boolean isCountingPage() {
        return false;
    }
}

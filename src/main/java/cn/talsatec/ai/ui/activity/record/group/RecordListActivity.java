/*
 * Shows a ViewPager of record lists under a TabLayout whose three tab titles are built in
 * initView. onCreate inflates the layout, wires the back button and then calls initView, which
 * creates the pager adapter, binds the tabs to the pager and adds a listener that bolds the
 * selected tab's label and sets the deselected one back to normal weight.
 */
package cn.talsatec.ai.ui.activity.record.group;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.viewpager.widget.ViewPager;

import cn.talsatec.ai.R;
import cn.talsatec.ai.adapter.VPRecordListAdapter;
import cn.talsatec.ai.base.BaseActivity;
import cn.talsatec.ai.util.Check;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class RecordListActivity extends BaseActivity implements View.OnClickListener {
    static {
        // Runs once when the class loads, so AppCompat can inflate vector drawables referenced
        // from resources for every instance.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private VPRecordListAdapter mViewpagerAdapter;
    private ViewPager mViewpager;
    private TabLayout mTablayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing 0 for both animations suppresses the window transition when this activity opens.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutId());
        onBack(findViewById(R.id.iv_back));

        initView();
    }

    private void initView() {
        mViewpager = (ViewPager) findViewById(R.id.view_page);
        mTablayout = (TabLayout) findViewById(R.id.tab_layout);
        // Keeps one page on each side of the current page alive, so moving to a neighbour does not
        // recreate it.
        mViewpager.setOffscreenPageLimit(1);
        List<String> mFragmentTitles = new ArrayList<>();
        mFragmentTitles.add("全部");
        mFragmentTitles.add("自然拼读");
        mFragmentTitles.add("学科进阶");

        mViewpagerAdapter = new VPRecordListAdapter(getSupportFragmentManager(), mFragmentTitles);

        mViewpager.setAdapter(mViewpagerAdapter);
        mTablayout.setupWithViewPager(mViewpager);

        mTablayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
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
     * Rebuilds the label from its plain toString(), which drops any span set by an earlier call,
     * then applies one bold or normal span over the whole trimmed text; tabs with no text are left
     * unchanged.
     */
    private void updateTabTextStyle(TabLayout.Tab tab, boolean selected) {
        if (tab != null && tab.getText() != null) {
            String text = tab.getText().toString().trim();
            SpannableString spannableString = new SpannableString(text);
            StyleSpan normalStyleSpan = new StyleSpan(Typeface.NORMAL);
            spannableString.setSpan(selected ? new StyleSpan(Typeface.BOLD) : normalStyleSpan, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tab.setText(spannableString);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks arriving while Check.isFastClick() reports true are dropped before the switch.
        if (Check.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_record_list;
    }

    @Override
    protected boolean isCountingPage() {
        return false;
    }
}

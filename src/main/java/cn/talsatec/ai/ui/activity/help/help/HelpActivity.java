/*
 * Shows a help screen with FAQ entries in an expandable list, loaded through a HelpPresenter.
 * onCreate binds the adapter to the shared list mData before it asks the presenter for data. The
 * presenter's callback getFAQListEnd then refills that same list and notifies the adapter. The
 * feedback button opens the feedback screen.
 */
package cn.talsatec.ai.ui.activity.help.help;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatDelegate;

import cn.talsatec.ai.R;
import cn.talsatec.ai.adapter.RCFAQAdapter;
import cn.talsatec.ai.common.AppRouter;
import cn.talsatec.ai.model.FAQData;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.util.Check;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends MvpActivity<HelpContract.Presenter> implements HelpContract.View, View.OnClickListener {

    private ExpandableListView mListView;

    /**
     * The adapter holds this exact list instance, so updates must change it in place; assigning a
     * new list would leave the adapter showing stale rows.
     */
    private List<FAQData> mData = new ArrayList<>();

    private RCFAQAdapter mAdapter;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutId());

        // initView must run before getFAQList so that mAdapter exists by the time the result
        // callback arrives.
        initView();
        getPresenter().start();
        getPresenter().getFAQList();
    }

    private void initView() {

        onBack(findViewById(R.id.iv_back));

        bindOnClickLister(this, R.id.btn_feed_back);

        mListView = (ExpandableListView) findViewById(R.id.expand_list_view);
        mAdapter = new RCFAQAdapter(this, mData);
        mListView.setAdapter(mAdapter);
    }


    @Override
    public HelpContract.Presenter createPresenter() {
        return new HelpPresenter();
    }

    @Override
    public void onClick(View v) {

        // Rapid repeat taps are dropped, so one burst of taps opens the feedback screen only once.
        if (Check.isFastClick()) {
            return;
        }
        int id = v.getId();

        if (id == R.id.btn_feed_back) {
            AppRouter.showFeedbackActivity(this);
        }
    }

    @Override
    public void getFAQListEnd(List<FAQData> result) {
        // A null result leaves the current rows untouched. A non-null one replaces them
        // completely, so an empty list clears the screen.
        if (result != null) {
            mData.clear();
            mData.addAll(result);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected boolean isCountingPage() {
        return false;
    }

}

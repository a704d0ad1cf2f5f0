/*
 * Shows a lesson-hour screen with three tabbed record lists and a promotion-code redemption flow
 * guarded by a parent check. Each tab fragment loads its own records, and its first successful
 * load posts a LessonCostData event; this activity receives it, shows the balance and re-posts
 * PersonInfoUpdate. Redeeming runs in this order: a tv_activate click opens DialogParentVerify,
 * verifySuccess opens the code dialog, its callback calls the presenter, and the presenter answers
 * with onActivatePromotionCode or onActivatePromotionCodeFail. The dialog field is shared by the
 * step that opens it and both result callbacks.
 */
package cn.talsatec.ai.ui.activity.lessonCost;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import cn.talsatec.ai.R;
import cn.talsatec.ai.base.BaseFragmentAdapter;
import cn.talsatec.ai.databinding.ActivityLessonCostBinding;
import cn.talsatec.ai.event.LessonCostData;
import cn.talsatec.ai.event.PersonInfoUpdate;
import cn.talsatec.ai.model.lesson.LessonTime;
import cn.talsatec.ai.model.lesson.ListBalanceModel;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.ui.dialog.DialogActivatePromotionCode;
import cn.talsatec.ai.ui.dialog.DialogAlert;
import cn.talsatec.ai.ui.dialog.DialogParentVerify;
import cn.talsatec.ai.util.Check;

import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LessonCostActivity extends MvpActivity<LessonCostContract.Presenter>
        implements LessonCostContract.View, View.OnClickListener {
    private ActivityLessonCostBinding binding;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String[] pageTitles;
    /**
     * Fixed at three slots, filled in setTabContent in the order all, obtain, cost, matching
     * pageTitles.
     */
    private LessonCostFragment[] fragments = new LessonCostFragment[3];
    /**
     * Assigned only in onParentVerifySuccess, so it is null until the first parent check passes;
     * both result callbacks test for null.
     */
    private DialogActivatePromotionCode dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing 0 for both animations turns off the enter transition for this screen.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getContentLayoutId());
        onBack(findViewById(R.id.iv_back));
        initView();
        // Registered so the tabs' LessonCostData events reach onGetMessage; onDestroy unregisters
        // to keep the bus from holding a finished activity.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        // Order must match the fragments created in setTabContent, since tabs and pages are paired
        // by position.
        pageTitles = new String[]{
                getResources().getString(R.string.lesson_cost_all),
                getResources().getString(R.string.lesson_cost_obtain),
                getResources().getString(R.string.lesson_cost_cost)};
        viewPager = binding.vpLessonCost;
        tabLayout = binding.tabLessonCost;
        bindOnClickLister(this, new int[]{R.id.tv_activate});
        setTabContent();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_lesson_cost;
    }

    /**
     * Each tab fragment posts this on its own first successful load, so it may arrive more than
     * once; the latest value wins.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(LessonCostData balanceData) {
        // Concatenating with an empty string hands setText text rather than a number.
        binding.tvBalance.setText(balanceData.getBalance()+"");
        PersonInfoUpdate personInfoUpdate = new PersonInfoUpdate();
        EventBus.getDefault().post(personInfoUpdate);
    }

    /**
     * Be used to bind Presenter to a View, work with basic MVP
     *
     * @return T extends MvpPresenter
     */

    @Override
    public LessonCostContract.Presenter createPresenter() {
        return new LessonCostPresenter();
    }

    @Override
    protected boolean isCountingPage(){
        return false;
    }

    private void setTabContent() {
        fragments[0]=LessonCostFragment.newInstance("all");
        fragments[1]=LessonCostFragment.newInstance("obtain");
        fragments[2]=LessonCostFragment.newInstance("cost");
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager());
        adapter.setPageTitles(pageTitles);
        adapter.setFragmentPages(fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }
        });
        // Called after the adapter is set so the tabs are built from the adapter's pages and
        // titles.
        tabLayout.setupWithViewPager(viewPager);
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void loadMoreSuccess(ListBalanceModel listBalanceModel) {

    }

    @Override
    public void loadMoreError() {

    }

    @Override
    public void onActivatePromotionCode(LessonTime lessonTime) {
        // The code dialog is closed before the success alert so the two are not stacked.
        if (dialog != null) {
            dialog.close();
        }
        binding.tvBalance.setText(""+lessonTime.getBalance());
        DialogAlert alert = DialogAlert.getInstance("恭喜你！兑换成功", "用已获得的课时上课吧", "确定");
        // Only when the user confirms the alert are other screens told that lesson hours changed,
        // and then this screen closes.
        alert.setDialogCallback(new DialogAlert.Callback() {
            @Override
            public void onClick() {
                //通知学期课时变化
                PersonInfoUpdate personInfoUpdate = new PersonInfoUpdate();
                EventBus.getDefault().post(personInfoUpdate);
                finish();
            }
        });
        alert.show(getSupportFragmentManager(), "兑换成功");
    }

    @Override
    public void onActivatePromotionCodeFail(String msg) {
        // The message is shown inside the still-open code dialog so the user can correct the code
        // and retry.
        if (dialog != null) {
            dialog.setTvResult(msg);
        }
    }

    @Override
    public void onClick(View v) {
        // A click that Check.isFastClick reports as too quick is dropped, which keeps repeated
        // taps from stacking dialogs.
        if (Check.isFastClick()) {
            return;
        }
        if(v.getId() == R.id.tv_activate){
            DialogParentVerify dialogParentVerify = new DialogParentVerify();
            dialogParentVerify.setOnDialogParenVerifyListener(new DialogParentVerify.OnDialogParenVerifyListener() {
                @Override
                public void verifySuccess() {
                    onParentVerifySuccess();
                }
            });
            dialogParentVerify.show(getSupportFragmentManager(),"家长验证");
            // Made non-cancelable so back or an outside tap cannot skip the check; it applies to
            // the dialog just shown.
            dialogParentVerify.setCancelable(false);
        }
    }

    private void onParentVerifySuccess() {
        // A new code dialog is created on every successful check and replaces the previous
        // reference used by the result callbacks.
        dialog = DialogActivatePromotionCode.getInstance();
        dialog.setDialogCallback(new DialogActivatePromotionCode.Callback() {
            @Override
            public void onClick(String promotionCode) {
                getPresenter().activatePromotionCode(promotionCode);
            }
        });
        dialog.show(getSupportFragmentManager(), "兑换课时码");
    }
}

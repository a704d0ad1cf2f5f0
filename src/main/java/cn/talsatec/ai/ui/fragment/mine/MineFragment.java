/*
 * Shows the profile tab: login-dependent stats from the PreLoad cached person info, the nickname
 * from preferences, and menu taps routed to screens or to H5 pages named by ad entries. The screen
 * refreshes from EventBus events, a SharedPreferences listener for the nickname and presenter
 * callbacks, which all re-run checkLoginState against the cache. Both listeners are registered in
 * onViewCreated and removed in onDestroyView, and these must stay paired. A failed load sets
 * isSuccess so the data is fetched again the next time the tab is shown.
 */
package cn.talsatec.ai.ui.fragment.mine;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.C;
import cn.talsatec.ai.R;
import cn.talsatec.ai.cache.PreLoad;
import cn.talsatec.ai.common.AppRouter;
import cn.talsatec.ai.event.CookiesData;
import cn.talsatec.ai.event.HonorUpdate;
import cn.talsatec.ai.event.LoginChangeEvent;
import cn.talsatec.ai.event.LogoutEvent;
import cn.talsatec.ai.event.PersonInfoUpdate;
import cn.talsatec.ai.glide.GlideDynamicNormalUrl;
import cn.talsatec.ai.model.PersonInfoModel;
import cn.talsatec.ai.model.ad.AdModel;
import cn.talsatec.ai.mvp.MvpLoaderFragment;
import cn.talsatec.ai.ui.dialog.DialogParentVerify;
import cn.talsatec.ai.util.AdUtil;
import cn.talsatec.ai.util.NetworkUtils;
import cn.talsatec.ai.util.SPUtil;
import cn.talsatec.ai.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends MvpLoaderFragment<MineContract.Presenter> implements MineContract.View, View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener {

    private View studyDayView;
    private View contentView;
    private TextView tvCourseCount;
    private TextView tvCookiesCount;
    private ImageView imageViewHead;
    private TextView tvNickName;
    private TextView tvStudyDays;
    private TextView tvLevelCount;
    private RelativeLayout layoutUserHead;
    private TextView tvNotLogin;
    private TextView tvAge;
    private View viewRed;
    /**
     * True after a failed person info load; onHiddenChanged clears it and retries once when the
     * tab is shown again.
     */
    boolean isSuccess = false;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with unregister in onDestroyView; EventBus throws if the same subscriber is
        // registered twice.
        EventBus.getDefault().register(this);
        studyDayView = view.findViewById(R.id.rl_study_day);
        contentView = view.findViewById(R.id.content_view);
        
        tvNickName = view.findViewById(R.id.tv_nick_name);
        tvAge = view.findViewById(R.id.tv_age);
        tvNotLogin = view.findViewById(R.id.not_login_view);
        imageViewHead = view.findViewById(R.id.iv_user_head);
        layoutUserHead = view.findViewById(R.id.layout_user_head);
        tvCourseCount = view.findViewById(R.id.tv_course_count);
        tvCookiesCount = view.findViewById(R.id.tv_interactive_count);
        tvLevelCount = view.findViewById(R.id.tv_level_amount);
        tvStudyDays = view.findViewById(R.id.tv_study_day_count);
        viewRed = view.findViewById(R.id.view_red);

        // Shows the stored nickname before any person info loads; an empty value keeps the
        // layout's text.
        if (!TextUtils.isEmpty(SPUtil.getString(C.KEY_SP_NICK_NAME))) {
            tvNickName.setText(SPUtil.getString(C.KEY_SP_NICK_NAME));
        }
        // Routes taps on every listed id to onClick.
        bindOnClickLister(view, this, R.id.layout_user_head, R.id.not_login_view, R.id.ll_lesson_cost, R.id.ll_cookies, R.id.ll_honor, R.id.ll_edit_info,
                R.id.mine_report, R.id.mine_coupon, R.id.mine_record, R.id.mine_error, R.id.mine_logistics, R.id.mine_address,
                R.id.mine_help, R.id.mine_setting, R.id.mine_polite_invitation,R.id.mine_gift_shop);
        SPUtil.sp.registerOnSharedPreferenceChangeListener(this);
        checkLoginState();
    }

    /**
     * Rebuilds the stats from cached data only and makes no request, so callers fetch first and
     * then call this.
     */
    private void checkLoginState() {
        if(SPUtil.isLoginSuccess()){//已登录状态
            // The study-day block is hidden whether or not the user is logged in.
            studyDayView.setVisibility(View.INVISIBLE);
            tvNotLogin.setVisibility(View.INVISIBLE);
            contentView.setVisibility(View.VISIBLE);

            PersonInfoModel personInfoModel = PreLoad.getPersonInfoModel();
            // With no cached model, the previous texts and image stay on screen.
            if (personInfoModel != null) {
                // Appending "" turns the numbers into text, for example a balance of 3 shows "3".
                tvCourseCount.setText(personInfoModel.getBalance() + "");
                tvCookiesCount.setText(personInfoModel.getReward() + "");
                tvStudyDays.setText(personInfoModel.getStudyDays() + "");
                tvLevelCount.setText(personInfoModel.getAchmAmount() + "");
                viewRed.setVisibility(personInfoModel.isAchmAvailable() ? View.VISIBLE : View.GONE);
                tvAge.setText(personInfoModel.getAge() + "岁");
                // An empty picture URL keeps the current image; a failed load falls back to the
                // default avatar.
                if(!TextUtils.isEmpty(personInfoModel.getPicUrl())){
                    Glide.with(APPApplication.context()).load(new GlideDynamicNormalUrl(personInfoModel.getPicUrl())).placeholder(R.mipmap.avatar_boy).error(R.mipmap.avatar_boy).into(imageViewHead);
                }
            }
        } else { // 未登录
            studyDayView.setVisibility(View.INVISIBLE);
            tvNotLogin.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.INVISIBLE);

            // Dashes replace the counts while logged out, and the study days and age are blanked.
            tvCourseCount.setText("--");
            tvCookiesCount.setText("--");
            tvStudyDays.setText("");
            tvLevelCount.setText("--");
            viewRed.setVisibility(View.GONE);
            tvAge.setText("");
            imageViewHead.setImageResource(R.mipmap.avatar_boy);
        }

        List<AdModel> adModelList = AdUtil.getAdModelList("center");
        if(adModelList != null && !adModelList.isEmpty()){
            TextUtils.isEmpty(adModelList.get(0).getCover());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Analytics page events use the package name plus ".MineFragment".
        if(hidden) {
            //页面消失时调用
            MobclickAgent.onPageEnd(this.getClass().getPackage().getName()+".MineFragment");
        }else {
            //页面显示时调用
            MobclickAgent.onPageStart(this.getClass().getPackage().getName()+".MineFragment");
            //刷新数据。
            if(isSuccess){
                // The flag is cleared before the request, so a new failure sets it again through
                // onGetPersonInfoError.
                isSuccess = false;
                getPresenter().getPersonInfo();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPersonInfoUpdate(PersonInfoUpdate event) {

        // Logged-out users get no request; the logout event path resets the screen instead.
        if(SPUtil.isLoginSuccess()){
            getPresenter().getPersonInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogout(LogoutEvent logoutEvent) {
       checkLoginState();
    }

    @Override
    public void onClick(View v) {
        // The network check comes first, so an offline tap never opens login.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil.showWrapTextToast("网络已断开，请先检查网络");
            return;
        }
        // While logged out, any tap opens login, whichever view was tapped.
        if(!SPUtil.isLoginSuccess()){
            AppRouter.showLoginVcActivity(getActivity());
            return;
        }
        switch (v.getId()){
            case R.id.not_login_view://登录
                    AppRouter.showLoginVcActivity(getActivity());
                    break;
            case R.id.ll_edit_info://编辑个人信息
                    AppRouter.showEditPersonInfoActivity(getActivity(), getString(R.string.mine_person_info));
                    break;
            case R.id.ll_cookies://学习币
                    AppRouter.showCookiesActivity(getActivity());
                    break;
            case R.id.ll_honor://成就值
                    AppRouter.showHonorActivity(getActivity());
                    break;
            case R.id.ll_lesson_cost://课程余额
                    AppRouter.showLessonCostActivity(getActivity());
                    break;
            case R.id.mine_report://成长报告
                    AppRouter.showReportListActivity(getActivity());
                    break;
            case R.id.mine_error://错题本
                    AppRouter.showErrorActivity(getActivity());
                    break;
            case R.id.mine_record://学习记录
                    AppRouter.showRecordListActivity(getActivity());
                    break;
            case R.id.mine_coupon://优惠卷
                    AppRouter.showCouponActivity(getActivity());
                    break;
            case R.id.mine_logistics://物流信息
                    // Opens the first "order" ad entry's H5 page; an empty list or an empty URL
                    // makes the tap do nothing.
                    List<AdModel> list = AdUtil.getAdModelList("order");
                    if(list != null && !list.isEmpty()){
                        AdModel orderH5 = list.get(0);
                        if(!TextUtils.isEmpty(orderH5.getH5Url())){
                            AppRouter.showH5Activity(getActivity(), orderH5.getName(), orderH5.getH5Url());
                        }
                    }
                    break;
            case R.id.mine_address://地址管理
                    // Uses the first "address" ad entry the same way, doing nothing without a URL.
                    List<AdModel> adBookListH5 = AdUtil.getAdModelList("address");
                    if(adBookListH5 != null && !adBookListH5.isEmpty()){
                        AdModel orderH5 = adBookListH5.get(0);
                        if(!TextUtils.isEmpty(orderH5.getH5Url())){
                            AppRouter.showH5Activity(getActivity(), orderH5.getName(), orderH5.getH5Url());
                        }
                    }
                    break;
            case R.id.mine_help://帮助
                    AppRouter.showHelpActivity(getActivity());
                    break;
            case R.id.mine_setting://设置
                    AppRouter.showSettingActivity(getActivity());
                    break;
            case R.id.mine_polite_invitation://《有礼邀请》
                    // Uses the first "center" ad entry the same way.
                    List<AdModel> inviteList = AdUtil.getAdModelList("center");
                    if(inviteList != null && !inviteList.isEmpty()){
                        AdModel centerH5 = inviteList.get(0);
                        if(!TextUtils.isEmpty(centerH5.getH5Url())){
                            AppRouter.showH5Activity(getActivity(), centerH5.getName(), centerH5.getH5Url());
                        }
                    }
                    break;
            case R.id.mine_gift_shop://礼品商城，家长验证成功后显示
               // The gift shop opens only through the verify callback, and the dialog cannot be
               // dismissed by cancelling.
               DialogParentVerify dialogParentVerify = new DialogParentVerify();
               dialogParentVerify.setOnDialogParenVerifyListener(new DialogParentVerify.OnDialogParenVerifyListener() {
                    @Override
                    public void verifySuccess() {
                        onParentVerifySuccess();
                    }
                });
                dialogParentVerify.show(getFragmentManager(), "家长验证");
                dialogParentVerify.setCancelable(false);
                break;
        }
    }

    private void onParentVerifySuccess() {
        // A missing "gift" entry or URL means a successful verification leads nowhere.
        List<AdModel> adModelList = AdUtil.getAdModelList("gift");
        if(adModelList != null && !adModelList.isEmpty()){
            AdModel centerH5 = adModelList.get(0);
            if(!TextUtils.isEmpty(centerH5.getH5Url())){
                AppRouter.showH5Activity(getActivity(), centerH5.getName(), centerH5.getH5Url());
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only nickname changes update the screen; avatar and other keys are ignored.
        if (C.KEY_SP_NICK_NAME.equals(key)) {
            tvNickName.setText(SPUtil.getString(C.KEY_SP_NICK_NAME));
        } else if (C.KEY_SP_USER_AVATAR.equals(key)) {
            // 头像变化在此不做处理
        }
    }

    @Override
    public void onBindPresenter(MineContract.Presenter presenter) {
        presenter.start();
    }

    @Override
    public MineContract.Presenter createPresenter() {
        return new MinePresenter();
    }

    @Override
    public void onGetPersonInfo() {
        checkLoginState();
    }

    @Override
    public void onGetPersonInfoError() {
        // Only marks a retry for the next time the tab is shown; the screen keeps its current
        // values.
        isSuccess = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(CookiesData event) {
        // Shows the event's reward directly, without touching the cache.
        tvCookiesCount.setText(event.getReward() + "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHonorUpdate(HonorUpdate event) {
        PersonInfoModel personInfoModel = PreLoad.getPersonInfoModel();
        if(personInfoModel == null) return;
        // Adds the event's reward to the cached reward, for example 120 + 5 shows 125. The cache
        // is not updated, so each event adds to the same base.
        int temp = personInfoModel.getReward() + event.getReward();
        tvCookiesCount.setText(temp + "");
    }

    @Override
    public void onDestroyView() {
        // Both listeners are removed before the view goes, so no callback touches released views.
        EventBus.getDefault().unregister(this);
        SPUtil.sp.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOut(LoginChangeEvent event) {//登录状态发生改变
        // Redraws from the cache at once, then fetches fresh data when logged in; onGetPersonInfo
        // redraws again.
        checkLoginState();
        if(SPUtil.isLoginSuccess()){
            getPresenter().getPersonInfo();
        }
    }
}

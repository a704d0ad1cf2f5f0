/*
 * Home tab screen showing a list of lesson packages under a header that holds an ad banner, a
 * trial-lesson image and shortcut buttons. The rows start from cached home data. They are
 * refreshed when the presenter, started on bind, reports new data through the View callbacks, and
 * the fragment and its adapter share one list instance. Taps on rows, the banner and buttons are
 * gated by network and, for most actions, by login state before routing to web, class, message or
 * service screens. EventBus login and trial-view events re-evaluate the trial image, and a
 * resource check may warn about low memory or storage once the view is built.
 */
package cn.talsatec.ai.ui.fragment.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.C;
import cn.talsatec.ai.R;
import cn.talsatec.ai.bean.DataBean;
import cn.talsatec.ai.cache.PreLoad;
import cn.talsatec.ai.common.AppRouter;
import cn.talsatec.ai.event.ChangeTrailViewBean;
import cn.talsatec.ai.event.LoginChangeEvent;
import cn.talsatec.ai.model.LoginModel;
import cn.talsatec.ai.model.PersonInfoModel;
import cn.talsatec.ai.model.ad.AdModel;
import cn.talsatec.ai.model.ad.DialogAdModel;
import cn.talsatec.ai.model.pay.Packages;
import cn.talsatec.ai.model.pay.PagedPackageList;
import cn.talsatec.ai.mvp.MvpLoaderFragment;
import cn.talsatec.ai.ui.adapter.ImageAdapter;
import cn.talsatec.ai.ui.adapter.NetImageAdapter;
import cn.talsatec.ai.ui.dialog.DialogAlert;
import cn.talsatec.ai.ui.dialog.DialogAppUpdate;
import cn.talsatec.ai.ui.dialog.DialogBirthdayWish;
import cn.talsatec.ai.ui.helper.TextViewHelper;
import cn.talsatec.ai.util.AdUtil;
import cn.talsatec.ai.util.AppMarketUtils;
import cn.talsatec.ai.util.DensityUtil;
import cn.talsatec.ai.util.MMKVUtils;
import cn.talsatec.ai.util.NetworkUtils;
import cn.talsatec.ai.util.QIYuUtils;
import cn.talsatec.ai.util.SPUtil;
import cn.talsatec.ai.util.ScreenUtil;
import cn.talsatec.ai.util.SystemTool;
import cn.talsatec.ai.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.uitl.DateTimeUtil;
import com.talsatec.logutil.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends MvpLoaderFragment<HomeContract.Presenter> implements HomeContract.View, View.OnClickListener, OnPageChangeListener {

    private RecyclerView lessonList;
    /**
     * Backed by the same object held in list, so changing list in place and notifying this adapter
     * redraws the rows.
     */
    HomeLessonAdapter homeLessonAdapter;
    private RelativeLayout title;
    private ImageView trialLesson;
    private TextView tvTitle;
    /**
     * Package last chosen from the list, kept in a field so onStart can open its page again when
     * C.NEED_JUMP_H5 is set.
     */
    private Packages packages;
    /**
     * Shared with homeLessonAdapter; it is cleared and refilled in place rather than replaced,
     * because the adapter keeps this reference.
     */
    public List<Packages> list = new ArrayList<>();
    private Banner banner;

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Pushes the title bar below the status bar through its top margin. The status-bar height is
     * passed through dip2px, so it is handled as a dp value. It reads title, so it must run after
     * title is looked up.
     */
    private void setTitleHeight() {
        float topHeight = ScreenUtil.getStatusBarHeight(getActivity());
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) title.getLayoutParams();
        params.topMargin = DensityUtil.dip2px(getActivity(), topHeight);
        title.setLayoutParams(params);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("homeFra", "onViewCreated");
        // Registered here and unregistered in onDestroy; the subscriber methods below change
        // views, so they depend on this registration.
        EventBus.getDefault().register(this);
        View topView;
        // Tablets get their own header layout; both layouts must contain every id looked up below.
        if (ScreenUtil.isTablet(getContext())) {
            // Inflated without a parent because it becomes the adapter's header view, not a child
            // of this fragment's layout.
            topView = LayoutInflater.from(getContext()).inflate(R.layout.pad_view_home_head, null);
        } else {
            topView = LayoutInflater.from(getContext()).inflate(R.layout.view_home_head, null);
        }
        banner = topView.findViewById(R.id.banner);
        topView.findViewById(R.id.home_how_to).setOnClickListener(this);
        topView.findViewById(R.id.home_online_service).setOnClickListener(this);
        topView.findViewById(R.id.img_trial_lesson).setOnClickListener(this);
        // trialLesson must be assigned before trialLessonView runs, since that method dereferences
        // it.
        trialLesson = topView.findViewById(R.id.img_trial_lesson);
        if (ScreenUtil.isTablet(getContext())) {
            Glide.with(getContext()).load(R.mipmap.icon_audition_lesson_pad).into(trialLesson);
        }
        trialLessonView();
        title = view.findViewById(R.id.title);
        tvTitle = view.findViewById(R.id.tv_title);
        TextViewHelper.setHanRoundedText(tvTitle);
        lessonList = view.findViewById(R.id.lesson_list);
        lessonList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Fills the rows from cached home data first, so the list has content while the presenter
        // loads fresh packages.
        PagedPackageList pagedPackageList = MMKVUtils.getHomeData();
        if (pagedPackageList != null) {
            list.clear();
            list.addAll(pagedPackageList.getDatas());
        }
        if (ScreenUtil.isTablet(getContext())) {
            homeLessonAdapter = new HomeLessonAdapter(R.layout.pad_view_home_buy, list);
        } else {
            homeLessonAdapter = new HomeLessonAdapter(R.layout.view_home_buy, list);

        }
        lessonList.setAdapter(homeLessonAdapter);
        // Runs only after title has been assigned above.
        setTitleHeight();
        homeLessonAdapter.addHeaderView(topView);
        // A row tap and a tap on the row's child view with id view, registered in
        // HomeLessonAdapter, both lead to the same package page.
        homeLessonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                itemClick(position);
            }
        });
        homeLessonAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                itemClick(position);
            }
        });


        bindOnClickLister(view, this, R.id.btn_message, R.id.customer_service);
        // Fills the banner from whatever ad data is already stored; onGetListActivity calls this
        // again after the presenter loads activities.
        initBannerWithData();
        detectMemoryAndStorage();
    }

    /**
     * Needs network before opening a package; position indexes list, the same data the adapter
     * shows.
     */
    private void itemClick(int position) {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil.showWrapTextToast("网络已断开，请先检查网络");
            return;
        }
        packages = list.get(position);
        jumpH5();
    }

    /**
     * Appends userId, packageId and token to the package's detail address. A logged-out user id of
     * -1 becomes an empty userId. For example, package 7 and user 12 give
     * base?userId=12&packageId=7&token=... . Does nothing when no package has been chosen yet.
     */
    public void jumpH5() {
        if (packages == null) return;
        String url = packages.getDetailUrlNoToken() + "?userId=" + (SPUtil.getLoginUserId() == -1 ? "" : String.valueOf(SPUtil.getLoginUserId())) + "&packageId=" + packages.getId() + "&token=" + SPUtil.getLoginToken();
        AppRouter.showH5Activity(getActivity(), packages.getName(), url, packages.getId());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag asks for the chosen package page to be reopened; it acts only when the user is
        // logged in, and otherwise it is reset to false.
        if (C.NEED_JUMP_H5 && SPUtil.isLoginSuccess()) {
            jumpH5();
        } else {
            C.NEED_JUMP_H5 = false;
        }
    }

    private void handleBirthdayWish() {
        PersonInfoModel personInfoModel = PreLoad.getPersonInfoModel();
        if (personInfoModel == null || TextUtils.isEmpty(personInfoModel.getBirthday()))
            return;

        String birth = personInfoModel.getBirthday();
        String[] splitBirth = birth.split("-", 2);
        LogUtils.i(splitBirth[0] + " " + splitBirth[1]);
        String currentTime = DateTimeUtil.getCurrentTime("MM-dd");
        LogUtils.i(currentTime);
        if (currentTime.equals(splitBirth[1])) {
            DialogBirthdayWish birthday = DialogBirthdayWish.getInstance("dada");
            birthday.show(getActivity().getSupportFragmentManager(), "DialogBirthdayWish");

            personInfoModel.getSex();
        }
    }

    /**
     * Uses ads stored under the indexV2 key when that list exists, and a banner click opens the
     * ad's H5 page only when its URL is non-empty. Without that list, bundled test images are
     * shown with a click handler that does nothing.
     */
    private void initBannerWithData() {
        List<AdModel> list = AdUtil.getAdModelList("indexV2");

        if (list != null) {
            banner.setAdapter(new NetImageAdapter(list, getContext()))
                    .addBannerLifecycleObserver(this)
                    .setIndicator(new CircleIndicator(getActivity()))
                    .addOnPageChangeListener(this)
                    .setOnBannerListener((object, position) -> {
                        // list here is the local ad list, which shadows the package field.
                        AdModel adModel = list.get(position);
                        if (!TextUtils.isEmpty(adModel.getH5Url())) {
                            AppRouter.showH5Activity(getActivity(), adModel.getName(), adModel.getH5Url());
                        }
                    });
        } else {
            banner.setAdapter(new ImageAdapter(DataBean.getTestData()))
                    .addBannerLifecycleObserver(this)
                    .setIndicator(new CircleIndicator(getActivity()))
                    .addOnPageChangeListener(this)
                    .setOnBannerListener((object, position) -> {
                    });
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("homeFra", "onHiddenChanged" + hidden);
        // Hiding ends the analytics page and showing starts it. Becoming visible again also asks
        // the presenter to run loadError.
        if (hidden) {
            MobclickAgent.onPageEnd(getClass().getPackage().getName() + ".MineFragment");
        } else {
            MobclickAgent.onPageStart(getClass().getPackage().getName() + ".MineFragment");
            getPresenter().loadError();
        }
    }

    @Override
    public void onClick(View v) {
        // Every header and toolbar button needs network first.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil.showWrapTextToast("网络已断开，请先检查网络");
            return;
        }
        // The trial image is handled before the login gate. Logged-in users go straight to their
        // recommended class. Guests go through the presenter's trialRegister, whose result arrives
        // in onTrialRegister.
        if (v.getId() == R.id.img_trial_lesson) {
            if (SPUtil.isLoginSuccess()) {
                LoginModel loginModel = PreLoad.getLoginModel();
                AppRouter.showMyClassActivity(getContext(), loginModel.getRecommendGroupId(), loginModel.getRecommendLessonId(), "");
            } else getPresenter().trialRegister();

            return;
        }

        // All remaining buttons need a logged-in user; otherwise the login screen opens.
        if (!SPUtil.isLoginSuccess()) {
            AppRouter.showLoginVcActivity(getActivity());
            return;
        }

        switch (v.getId()) {
            case R.id.btn_message:
                AppRouter.showMessageActivity(getContext());
                break;

            case R.id.home_online_service:
            case R.id.customer_service:
                // A switch value of 1 opens the QIYu service. Any other value, including the
                // default 2 used when the key is unset, opens the in-app online service screen.
                if ("1".equals(SPUtil.getString("CUSTOMER_SERVICE_SWITCH", "2"))) {
                    QIYuUtils.open(getContext());
                } else {
                    AppRouter.showOnlineServiceActivity(getContext());
                }
                break;

            case R.id.home_how_to:
                // Only the first ad under the guid key is used; a missing or empty list, or an
                // empty URL, does nothing.
                List<AdModel> adModelList = AdUtil.getAdModelList("guid");
                if (adModelList != null && !adModelList.isEmpty()) {
                    AdModel adModel = adModelList.get(0);
                    if (!TextUtils.isEmpty(adModel.getH5Url())) {
                        AppRouter.showH5Activity(getActivity(), adModel.getName(), adModel.getH5Url());
                    }
                }
                break;
        }
    }

    /**
     * Starts the presenter once it is bound; its loads report back through the View callbacks
     * below.
     */
    @Override
    public void onBindPresenter(HomeContract.Presenter presenter) {
        presenter.start();
    }

    @Override
    public HomeContract.Presenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    public void onGetDialogAd() {
        DialogAdModel dialogAdModel = PreLoad.dialogAdModel;
    }

    /**
     * Copies presenter-loaded packages into the shared list and refreshes; when there is no data,
     * the cached rows stay as they are.
     */
    @Override
    public void onGetPagedPackageList() {
        if (PreLoad.pagedPackageList != null && PreLoad.pagedPackageList.getDatas() != null) {
            List<Packages> classList = PreLoad.pagedPackageList.getDatas();
            list.clear();
            list.addAll(classList);
            homeLessonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetListActivity() {
        Log.w("leashen", "onGetListActivity");
        Log.e("homeFra", "onGetListActivity");
        initBannerWithData();
    }

    /**
     * A forcedUpdate of 2 passes false to getInstance, and any other value passes true.
     * Separately, setCancelable(false) always stops the DialogFragment from being dismissed by
     * back or outside taps. The dialog button sends the user to the app market.
     */
    @Override
    public void onAppUpdate(int forcedUpdate) {
        boolean cancelable = forcedUpdate != 2;
        DialogAppUpdate dialogAppUpdate = DialogAppUpdate.getInstance(cancelable);
        dialogAppUpdate.setDialogCallback(new DialogAppUpdate.DialogCallback() {
            @Override
            public void onClickDialogBtn() {
                AppMarketUtils.gotoMarket(getContext());
            }
        });
        dialogAppUpdate.setCancelable(false);
        dialogAppUpdate.show(getActivity().getSupportFragmentManager(), "dialog app update");
    }

    /**
     * A missing login model, or one flagged as lacking personal info, opens the info form with the
     * recommended group id, or -1 when there is no model. Otherwise the recommended class opens
     * directly.
     */
    @Override
    public void onTrialRegister() {
        LoginModel loginModel = PreLoad.getLoginModel();
        if (loginModel == null || loginModel.getToUpdateUser() == C.FLAG_PERSON_INFO_NULL) {
            AppRouter.showTrialEditPersonInfoActivity(getActivity(), "完善信息", 1, loginModel == null ? -1 : loginModel.getRecommendGroupId());
        } else {
            AppRouter.showMyClassActivity(getContext(), loginModel.getRecommendGroupId(), loginModel.getRecommendLessonId(), "");
        }
    }

    /**
     * The banner is given this fragment as its page-change listener, so these three callbacks must
     * exist; they do nothing.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private String getFormattedMoney(double money) {
        String feeString = String.valueOf(money);
        if (!TextUtils.isEmpty(feeString) && feeString.endsWith(".0")) {
            feeString = feeString.substring(0, feeString.length() - 2);
        }
        return feeString;
    }

    /**
     * Memory is checked first, and storage only when memory is at or above its limit, so at most
     * one warning dialog appears. Each dialog's single button just dismisses it.
     */
    private void detectMemoryAndStorage() {
        final long memoryLimit = 768;
        final float storageLimit = 3;
        if (SystemTool.getAvailableMemo(getActivity()) < memoryLimit) {
            DialogAlert dialog = DialogAlert.getInstance("温馨提示", getResources().getString(R.string.low_memory_alarm), "确认");
            dialog.setDialogCallback(new DialogAlert.Callback() {
                @Override
                public void onClick() {
                    dialog.dismiss();
                }
            });
            dialog.show(getActivity().getSupportFragmentManager(), "low_memory");
        } else if (SystemTool.getAvailableExternalMemorySize(APPApplication.context()) < storageLimit) {
            DialogAlert dialog = DialogAlert.getInstance("温馨提示", getResources().getString(R.string.low_storage_alarm), "确认");
            dialog.setDialogCallback(new DialogAlert.Callback() {
                @Override
                public void onClick() {
                    dialog.dismiss();
                }
            });
            dialog.show(getActivity().getSupportFragmentManager(), "low_storage");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onViewCreated so the bus stops holding this fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both subscribers run on the main thread because trialLessonView changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOut(LoginChangeEvent event) {
        trialLessonView();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTrialView(ChangeTrailViewBean bean) {
        trialLessonView();
    }


    /**
     * Picks a visibility from the stored login status and paid flag: status 99 with the paid flag
     * set selects GONE, anything else VISIBLE.
     */
    public void trialLessonView() {
        if (SPUtil.getInt(C.KEY_SP_LOGIN_STATUS) == 99 && SPUtil.getBoolean(C.KEY_SP_IS_PAY)) {
            if (trialLesson != null)
                trialLesson.setVisibility(View.GONE);
        } else {
            if (trialLesson != null)
                trialLesson.setVisibility(View.VISIBLE);
        }
        trialLesson.setVisibility(View.GONE);

    }
}

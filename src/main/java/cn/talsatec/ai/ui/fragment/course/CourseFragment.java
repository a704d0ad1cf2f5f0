/*
 * Runs the course home tab, which shows exactly one of a content scroll view, a not-logged-in
 * view, a no-network view or a loading/error view. It first shows the model cached in PreLoad,
 * then the presenter's start fetches a fresh one. Each main-course result fans out into
 * getChildGroup per group and getChildData per child group, filling the PreLoad maps. EventBus
 * events for logout, login change, network change and lesson completion switch or refresh the
 * views. onViewCreated registers the bus and a connectivity receiver, and onDestroyView
 * unregisters them, so the two must stay paired.
 */
package cn.talsatec.ai.ui.fragment.course;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.broadcast.receiver.NetWorkStateReceiver;
import cn.talsatec.ai.cache.PreLoad;
import cn.talsatec.ai.common.AppRouter;
import cn.talsatec.ai.event.LessonCompleteUpdate;
import cn.talsatec.ai.event.LoginChangeEvent;
import cn.talsatec.ai.event.LogoutEvent;
import cn.talsatec.ai.event.NetworkEvent;
import cn.talsatec.ai.glide.GlideDynamicNormalUrl;
import cn.talsatec.ai.model.lesson.ChildGroupModel;
import cn.talsatec.ai.model.lesson.GroupInfos;
import cn.talsatec.ai.model.lesson.LessonListModel;
import cn.talsatec.ai.model.lesson.MainCourseModel;
import cn.talsatec.ai.model.lesson.MainLesson;
import cn.talsatec.ai.model.lesson.MainLessonItem;
import cn.talsatec.ai.model.lesson.RecommendLesson;
import cn.talsatec.ai.mvp.MvpLoaderFragment;
import cn.talsatec.ai.ui.helper.TextViewHelper;
import cn.talsatec.ai.ui.widget.CourseDigestView;
import cn.talsatec.ai.ui.widget.LoadingView;
import cn.talsatec.ai.util.Check;
import cn.talsatec.ai.util.DensityUtil;
import cn.talsatec.ai.util.NetworkUtils;
import cn.talsatec.ai.util.SPUtil;
import cn.talsatec.ai.util.ScreenUtil;
import cn.talsatec.ai.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseFragment extends MvpLoaderFragment<CourseContract.Presenter> implements CourseContract.View, View.OnClickListener {

    /**
     * Connectivity broadcast action; the receiver registered below listens only for it.
     */
    private static final String ANDROID_NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    private TextView tvTitle;
    private LinearLayout llCourse;
    private TextView tvRecommendTitle;
    private TextView tvRecommendSubTitle;
    private ImageView ivRecommendCover;
    private ScrollView viewContent;
    private View viewNotLogin;
    private View viewNotNetwork;
    /**
     * Serves both as the loading indicator and as the error screen with a retry callback.
     */
    private LoadingView errorView;

    /**
     * Data currently bound; null means there is nothing to show and viewBindData falls back to the
     * not-logged-in view.
     */
    private MainCourseModel model;

    private NetWorkStateReceiver netWorkStateReceiver;

    public static CourseFragment newInstance() {
        return new CourseFragment();
    }


    @Override
    public void onViewCreated(View mRootView, Bundle savedInstanceState) {
        super.onViewCreated(mRootView, savedInstanceState);

        tvTitle = mRootView.findViewById(R.id.tv_title);
        TextViewHelper.setHanRoundedText(tvTitle);
        llCourse = mRootView.findViewById(R.id.ll_course);
        tvRecommendTitle = mRootView.findViewById(R.id.tv_recommend_title);
        tvRecommendSubTitle = mRootView.findViewById(R.id.tv_subTitle);
        ivRecommendCover = mRootView.findViewById(R.id.iv_cover);
        viewContent = mRootView.findViewById(R.id.content_view);
        viewNotLogin = mRootView.findViewById(R.id.not_login_view);
        viewNotNetwork = mRootView.findViewById(R.id.not_network_view);
        errorView = mRootView.findViewById(R.id.error_view);

        // Sizes the title before binding so the content is laid out below the status bar padding.
        setTitleHeight();

        // One listener covers all six ids; onClick runs the shared checks and then dispatches by
        // id.
        bindOnClickLister(mRootView, this, R.id.course_recommend, R.id.course_service_master, R.id.course_service_wechat, R.id.view_recommend, R.id.tv_register_login, R.id.tv_setting_network);

        // Shows the PreLoad copy right away so the tab can render before any network reply.
        model = PreLoad.getMainCourseModel();
        viewBindData();

        // Registering here means each created view is subscribed once, matched by the unregister
        // in onDestroyView.
        EventBus.getDefault().register(this);

        IntentFilter filter = new IntentFilter();

        filter.addAction(ANDROID_NET_CHANGE_ACTION);

        netWorkStateReceiver = new NetWorkStateReceiver();


        getActivity().registerReceiver(netWorkStateReceiver, filter);

        // Retry shows the loading state and requests again; the outcome returns through
        // onGetMainCourse or onGetMainCourseError.
        errorView.setGetDataLister(new LoadingView.GetDataLister() {
            @Override
            public void onGetDataLister() {
                errorView.loading();
                getPresenter().getMainCourse();
                Log.e("getMainCourse","onGetDataLister");
            }
        });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Page-time analytics: hiding ends and showing starts a page named by this package plus
        // ".MineFragment".
        if (hidden) {
            MobclickAgent.onPageEnd( getClass().getPackage().getName() + ".MineFragment");
        } else {
            MobclickAgent.onPageStart(getClass().getPackage().getName() + ".MineFragment");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogout(LogoutEvent event) {
        // The shared cache is cleared as well as the field; otherwise requestAndContent would
        // restore the old user's data after reconnecting.
        PreLoad.mainCourseModel = null;
        model = null;
        viewBindData();
        Log.e("viewBindData","onUserLogout");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChange(NetworkEvent event) {
        // Reconnecting reuses the cache or refetches; disconnecting only swaps in the no-network
        // view.
        if (event.isConnected()) {
            requestAndContent();
        } else {
            showNotNetwork();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonComplete(LessonCompleteUpdate event) {
        // Refetches so progress shown on the home page reflects the finished lesson.
        getPresenter().getMainCourse();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super.onDestroyView so events and broadcasts stop reaching views that
        // are being torn down.
        EventBus.getDefault().unregister(this);
        if (netWorkStateReceiver != null) {
            getActivity().unregisterReceiver(netWorkStateReceiver);
        }

        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        Log.e("onClick",""+v.getId());
        // Checks run in order: fast-click debounce, then login, then network (which the no-network
        // view's 设置网络 skips). Any failed check stops the click before the switch.
        if (Check.isFastClick()) {
            return;
        }
        if (!SPUtil.isLoginSuccess()) {
            AppRouter.showLoginVcActivity(getActivity());
            return;
        }
        if (!NetworkUtils.isNetworkAvailable() && v.getId() != R.id.tv_setting_network) {
            ToastUtil.showWrapTextToast("网络已断开，请先检查网络");
            return;
        }
        switch (v.getId()) {

            case R.id.course_recommend:
                // The recommend entry does nothing until a model with a recommended lesson is
                // bound.
                if (model != null && model.getRecommendLessonRsp() != null) {
                    AppRouter.showLessonListActivity(getActivity(), model.getRecommendLessonRsp());
                }
                break;
            case R.id.course_service_master:
                AppRouter.showClassMasterActivity(getActivity());
                break;

            case R.id.course_service_wechat:
                AppRouter.showOfficialAccountWeChatActivity(getActivity());
                break;

            case R.id.view_recommend: {
                if (model != null && model.getRecommendLessonRsp() != null) {
                    // Opens the recommended lesson by its group id, lesson id and number name.
                    AppRouter.showMyClassActivity(getActivity(), model.getRecommendLessonRsp().getGroupId(), model.getRecommendLessonRsp().getId(), model.getRecommendLessonRsp().getNumberName());
                }
                break;
            }

            // Reached only when already logged in, since the login check above sends logged-out
            // users to login before the switch.
            case R.id.tv_register_login:
                AppRouter.showLoginVcActivity(getActivity());
                break;

            // Reachable while offline because of the network-check exception, but a logged-out
            // user is sent to login instead.
            case R.id.tv_setting_network:
                AppRouter.showSettingNetWork(getActivity());
                break;
        }

    }

    private void setTitleHeight() {
        // The status bar value is added to 44 and then passed through dip2px; for a value of 24
        // the height becomes dip2px(68) and the top padding dip2px(24), leaving a 44-unit band for
        // the text.
        float titleHeight = ScreenUtil.getStatusBarHeight(getActivity());

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) tvTitle.getLayoutParams(); //取控件textView当前的布局参数
        linearParams.height = DensityUtil.dip2px(getActivity(), 44 + titleHeight);

        tvTitle.setLayoutParams(linearParams); //使设置好的布局参数应用到控件tvTitle上
        tvTitle.setPadding(0, DensityUtil.dip2px(getActivity(), titleHeight), 0, 0);
    }

    @Override
    public void onBindPresenter(CourseContract.Presenter presenter) {
        // The presenter fetches the main course here only when the user is logged in.
        presenter.start();
    }

    @Override
    public CourseContract.Presenter createPresenter() {
        return new CoursePresenter();
    }


    @Override
    public void onGetMainCourse(MainCourseModel model) {
        // The new model replaces the old one and the screen is rebuilt from it before any child
        // requests start.
        this.model = model;
        viewBindData();
        Log.e("viewBindData","onGetMainCourse");
        // The fan-out runs only while childGroupModelList is empty, so later refreshes after
        // lesson completion or reconnection do not request the child groups again.
        if (model != null && model.getHomePageResp() != null && PreLoad.childGroupModelList.size() == 0) {
            MainLesson homePage = model.getHomePageResp();
            if(homePage.getGroups()!=null){
                for (int i = 0; i < homePage.getGroups().size(); i++) {
                    getPresenter().getChildGroup(homePage.getGroups().get(i).getId());
                }
            }

        }
    }

    @Override
    public void onGetMainCourseError() {
        // The error screen appears only if nothing was ever bound; an older model stays visible
        // when a refresh fails.
        if (this.model == null) {
            errorView.setVisibility(View.VISIBLE);
            errorView.showErrorView();
        }
    }

    @Override
    public void onGetChildGroup(ChildGroupModel childGroupModel) {
        // Stored by parent group id, so a repeated reply for the same group overwrites the earlier
        // one; each listed child group then gets its own lesson-list request.
        PreLoad.childGroupModelList.put(childGroupModel.getParentGroupId(), childGroupModel);
        if(childGroupModel.getGroupInfos()!=null) {
            for (int i = 0; i < childGroupModel.getGroupInfos().size(); i++) {
                getPresenter().getChildData(childGroupModel.getGroupInfos().get(i).getGroupId());
            }
        }
    }

    @Override
    public void onGetChildData(int childGroupId, LessonListModel model) {
        // Lesson lists are cached by child group id, the key passed along from getChildData.
        PreLoad.childGroupDataList.put(childGroupId, model);
    }

    private void viewBindData() {
        // Content needs both a model and a login; a logged-in user with no model also falls to the
        // else branch and sees the not-logged-in view.
        if (model != null && SPUtil.isLoginSuccess()) {
            errorView.setVisibility(View.GONE);
            errorView.hideView();
            viewContent.setVisibility(View.VISIBLE);
            viewNotLogin.setVisibility(View.GONE);
            viewNotNetwork.setVisibility(View.GONE);

            RecommendLesson recommendLessonRsp = model.getRecommendLessonRsp();
            MainLesson homePageRsp = model.getHomePageResp();

            if (recommendLessonRsp != null) {
                // The title joins the group name and number name with a space, and the cover loads
                // only when a URL is present.
                tvRecommendTitle.setText(recommendLessonRsp.getGroupName() + " " + recommendLessonRsp.getNumberName());
                tvRecommendSubTitle.setText(recommendLessonRsp.getChName());
                if (!TextUtils.isEmpty(recommendLessonRsp.getCoverUrl()))
                    Glide.with(this)
                            .load(new GlideDynamicNormalUrl(recommendLessonRsp.getCoverUrl()))
                            .into(ivRecommendCover);
            }

            if (homePageRsp != null && homePageRsp.getGroups() != null) {
                // Clearing first makes repeated binds rebuild the list instead of appending
                // duplicate cards.
                llCourse.removeAllViews();
                for (int i = 0; i < homePageRsp.getGroups().size(); i++) {
                    MainLessonItem item = homePageRsp.getGroups().get(i);
                    CourseDigestView view = new CourseDigestView(getActivity());
                    if (!TextUtils.isEmpty(item.getCoverV3())) {
                        view.setIvCoverV3(item.getCoverV3());
                    }
                    // Name and target age are concatenated with no separator; the "current" tag
                    // shows only when getCurrStudy returns 1.
                    view.setTitle(item.getName() + item.getTargetAgeV2());
                    view.setSubTitle(item.getEffectDescV2());
                    view.setTagVisible(item.getCurrStudy() == 1);
                    llCourse.addView(view);
                    // The margin is set after addView, which gives the child LinearLayout params;
                    // the first card gets none and each later card gets 16dp above it.
                    if (i != 0) {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                        lp.topMargin = DensityUtil.dip2px(getActivity(), 16);
                        view.setLayoutParams(lp);
                    }
                    // Each listener captures its own item: open groups open their lesson list,
                    // closed ones show a "not yet open" toast.
                    view.setOnClickListener(clickView -> {
                        if (item.isOpen()) {
                            AppRouter.showLessonListActivity(getActivity(), item);
                        } else {
                            ToastUtil.showWrapTextToast("暂未开放，敬请期待");
                        }
                    });
                }
            }
        } else {
            viewContent.setVisibility(View.GONE);
            viewNotNetwork.setVisibility(View.GONE);
            viewNotLogin.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            errorView.hideView();
        }
    }

    private void showNotNetwork() {
        // Leaves errorView as it is; only the three main containers are switched.
        viewContent.setVisibility(View.GONE);
        viewNotLogin.setVisibility(View.GONE);
        viewNotNetwork.setVisibility(View.VISIBLE);
    }

    private void requestAndContent() {
        // A cached PreLoad model is rebound without a request.
        if (PreLoad.mainCourseModel != null) {
            model = PreLoad.mainCourseModel;
            viewBindData();
        } else {
            if (SPUtil.isLoginSuccess()) {
                getPresenter().getMainCourse();
                // The loading state appears only when nothing is bound, so existing content stays
                // on screen during the refetch.
                if (model == null) {
                    errorView.setVisibility(View.VISIBLE);
                    errorView.loading();
                }
            } else {
                viewContent.setVisibility(View.GONE);
                viewNotNetwork.setVisibility(View.GONE);
                viewNotLogin.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                errorView.hideView();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOut(LoginChangeEvent event) {
        // On login the content container is shown at once and filled when onGetMainCourse arrives;
        // on logout every view except the not-logged-in one is hidden.
        if (SPUtil.isLoginSuccess()) {
            viewContent.setVisibility(View.VISIBLE);
            viewNotLogin.setVisibility(View.GONE);
            viewNotNetwork.setVisibility(View.GONE);
            getPresenter().getMainCourse();
        } else {
            viewNotLogin.setVisibility(View.VISIBLE);
            viewContent.setVisibility(View.GONE);
            viewNotNetwork.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            errorView.hideView();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course;
    }

}

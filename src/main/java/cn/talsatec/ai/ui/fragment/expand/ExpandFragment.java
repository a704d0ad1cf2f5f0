/*
 * Shows the logged-in user a grid of grouped items, swapping between a not-logged-in panel, the
 * grid and an error view according to login state and load results. Loads start in
 * onBindPresenter, on retry from the error view and on each login change event, and each ends in
 * onGetData or onGetDataError. onGetData flattens every group into a header entry followed by at
 * most itemSize parts, and the span lookup lets headers fill a whole row. A share confirmed in the
 * dialog asks the presenter for link data, then onLinkData has the presenter send it, and the
 * resulting WxShareFinishEvent marks the item unlocked, so that onResume can show a success dialog
 * for shares begun here.
 */
package cn.talsatec.ai.ui.fragment.expand;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.adapter.ExpandDecoration;
import cn.talsatec.ai.bean.ExpandBean;
import cn.talsatec.ai.bean.ExpandItemBean;
import cn.talsatec.ai.bean.ShareExpandBean;
import cn.talsatec.ai.common.AppRouter;
import cn.talsatec.ai.event.LoginChangeEvent;
import cn.talsatec.ai.event.WxShareFinishEvent;
import cn.talsatec.ai.mvp.MvpLoaderFragment;
import cn.talsatec.ai.ui.dialog.DialogExpand;
import cn.talsatec.ai.ui.dialog.DialogUnlockSuccess;
import cn.talsatec.ai.ui.helper.TextViewHelper;
import cn.talsatec.ai.ui.widget.LoadingView;
import cn.talsatec.ai.util.Check;
import cn.talsatec.ai.util.DensityUtil;
import cn.talsatec.ai.util.NetworkUtils;
import cn.talsatec.ai.util.SPUtil;
import cn.talsatec.ai.util.ScreenUtil;
import cn.talsatec.ai.util.ToastUtil;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExpandFragment extends MvpLoaderFragment<ExpandContract.Presenter> implements View.OnClickListener, ExpandContract.View {
    private TextView tvTitle;
    private RelativeLayout viewNotLogin,viewNotNetwork;
    private LoadingView errorView;
    private RecyclerView mRecyclerView;
    private ExpandAdapter mAdapter;
    private IWXAPI mWxApi;
    private int shareGroupId;
    private int sharePartId;
    public static ExpandFragment newInstance() {
        return new ExpandFragment();
    }

    /**
     * The status bar height is passed to dip2px as if it were dp. It is added to a 44 dp title
     * height and reused as top padding, so the title text sits below the status bar.
     */
    private void setTitleHeight() {
        //重新设置标题高度与间距
        float statusHeight = ScreenUtil.getStatusBarHeight(getActivity());
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
        layoutParams.height = DensityUtil.dip2px(getActivity(), 44 + statusHeight);
        tvTitle.setLayoutParams(layoutParams);
        tvTitle.setPadding(0, DensityUtil.dip2px(getActivity(), statusHeight), 0, 0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up before EventBus registration, because the subscribed handlers touch
        // them straight away.
        initView(view);
        EventBus.getDefault().register(this);
        initData();
    }

    private void initData() {
        mWxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
    }

    /**
     * Gets layout id.
     *
     * @return the layout id
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_expand;
    }
    /**
     * itemSize is both the grid's column count and the most parts shown per group: 2 by default, 3
     * on tablets. page stays 1 in this class.
     */
    private int itemSize=2;
    private int page =1;
    private void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        TextViewHelper.setHanRoundedText(tvTitle);
        setTitleHeight();
        viewNotLogin = view.findViewById(R.id.not_login_view);//未登录
        viewNotNetwork = view.findViewById(R.id.not_network_view);
        errorView = view.findViewById(R.id.error_view);//加载异常
        mRecyclerView = view.findViewById(R.id.rv);
        // Login state is read from stored preferences; loginOut applies the same visibility rules
        // when that state changes.
        if (SPUtil.isLoginSuccess()){
            mRecyclerView.setVisibility(View.VISIBLE);
            viewNotLogin.setVisibility(View.GONE);
            viewNotNetwork.setVisibility(View.GONE);
        }else {
            viewNotLogin.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            viewNotNetwork.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            errorView.hideView();
        }
        errorView.setGetDataLister(new LoadingView.GetDataLister() {
            @Override
            public void onGetDataLister() {
                // Retry shows the loading state and requests the same page again; the result
                // arrives in onGetData or onGetDataError.
                errorView.loading();
                getPresenter().getData(page);
            }
        });


        // This must run before the layout manager is built and before onGetData truncates groups,
        // since both read itemSize.
        if (ScreenUtil.isTablet()) {
            itemSize=3;
        }

        GridLayoutManager mManager = new GridLayoutManager(getContext(), itemSize);
        mRecyclerView.setLayoutManager(mManager);
        // The adapter is given the mData list itself; onGetData refills that list and passes it
        // back through setNewData.
        mRecyclerView.setAdapter(mAdapter = new ExpandAdapter(getContext(), mData, new ExpandAdapter.OnClickLister() {
            @Override
            public void onMoreClick(int groupId, String title) {
                Log.e("OnClickLister",  "onMoreClick");
                AppRouter.showExpandActivity(getContext(), groupId, title);
            }
            @Override
            public void onPlayClick(int groupId, String title, int partId, String filePath) {
                Log.e("OnClickLister",  "onPlayClick");
                // The play list is built from the full group in the last loaded expandBean, not
                // from mData, which holds at most itemSize parts per group.
                ArrayList<ExpandItemBean> mList = new ArrayList<>();
                for (ExpandBean.DatasDTO datasDTO : expandBean.getDatas()) {
                    if(datasDTO.getGroupId() == groupId){
                        mList.addAll(datasDTO.getPartRsps());
                    }
                }
                AppRouter.showPlaySongActivity(getContext(), groupId, title, partId, mList, filePath);
            }

            @Override
            public void onShareClick(int groupId, int partId) {
                DialogExpand instance = DialogExpand.getInstance();
                instance.setShareSingLister(new DialogExpand.OnShareSingLister() {
                    @Override
                    public void onShareSing() {
                        // fromThis records that the share started in this fragment, so a later
                        // finish event may raise the unlock dialog; linkData's answer comes back
                        // through onLinkData.
                        fromThis = true;
                        getPresenter().linkData(partId, groupId);
                        shareGroupId = groupId;
                        sharePartId = partId;
                        instance.dismiss();
                    }
                });

                instance.show(getParentFragmentManager(), "expand_dialog");

            }
        }));
        mRecyclerView.addItemDecoration(new ExpandDecoration(getContext(), 16));
        // Type 0 entries take one column and every other type spans all columns. With itemSize 2,
        // a header plus two parts becomes one full row followed by a row of two cells.
        mManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mAdapter.getItemViewType(position)==0){
                    return 1 ;
                }
                return itemSize;
            }
        });

        // All six ids share onClick, which only branches on the login and network-settings ids.
        bindOnClickLister(view, this, R.id.course_recommend,
                R.id.course_service_master,
                R.id.course_service_wechat,
                R.id.view_recommend,
                R.id.tv_register_login,
                R.id.tv_setting_network);
    }

    @Override
    public void onBindPresenter(ExpandContract.Presenter presenter) {
        presenter.start();
        if (SPUtil.isLoginSuccess()){
            getPresenter().getData(page);
        }
    }

    @Override
    public ExpandContract.Presenter createPresenter() {
        return new ExpandPresenter();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    List<ExpandItemBean> mData = new ArrayList<>();
    ExpandBean expandBean = null;

    /**
     * Handles both login and logout; only a logged-in state triggers a fresh load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOut(LoginChangeEvent event) {
        if (SPUtil.isLoginSuccess()){
            mRecyclerView.setVisibility(View.VISIBLE);
            viewNotLogin.setVisibility(View.GONE);
            viewNotNetwork.setVisibility(View.GONE);
            getPresenter().getData(page);
        }else {
            viewNotLogin.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            viewNotNetwork.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            errorView.hideView();
        }
    }

    @Override
    public void onClick(View v) {
        Log.e("onClick", v.getId() + "");

        // Guards run in order: a fast repeat click is dropped, a logged-out user is sent to login
        // whatever was tapped, and while offline only the network-settings button gets through.
        if (Check.isFastClick()) {
            return;
        }
        if (!SPUtil.isLoginSuccess()){
            AppRouter.showLoginVcActivity(getActivity());
            return;
        }
        if (!NetworkUtils.isNetworkAvailable() && v.getId() != R.id.tv_setting_network) {
            ToastUtil.showWrapTextToast("网络已断开，请先检查网络");
            return;
        }
        switch (v.getId()) {
            case R.id.tv_register_login://登录
                AppRouter.showLoginVcActivity(getActivity());
                break;
            case R.id.tv_setting_network:
                AppRouter.showSettingNetWork(getActivity());
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareFinish(WxShareFinishEvent event) {
        // The update waits 200 ms, then marks the first visible entry with the shared part id as
        // unlocked. Parts cut from mData by truncation are not updated.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (ExpandItemBean datum : mData) {
                    if(datum.getPartId() == event.getPartId()){
                        datum.setUnlock(1);
                        // Only shares started from this fragment arm the success dialog shown in
                        // onResume.
                        if (fromThis) {
                            hasUnlockSuccess = true;
                        }
                        break;
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }, 200);
    }

    boolean fromThis = false;
    boolean hasUnlockSuccess = false;

    @Override
    public void onResume() {
        super.onResume();
        Log.d("xxxx", "onResume");
        // Both flags are reset once the dialog is shown, so it appears a single time per unlocking
        // share.
        if (hasUnlockSuccess) {
            DialogUnlockSuccess instance = DialogUnlockSuccess.getInstance(2);
            instance.show(getParentFragmentManager(), instance.getClass().getSimpleName());
            fromThis = false;
            hasUnlockSuccess = false;
        }


    }

    @Override
    public void onGetData(ExpandBean expandBean) {
        // A null bean keeps the previous mData but still shows the grid.
        errorView.setVisibility(View.GONE);
        errorView.hideView();

        if (expandBean != null) {
            this.expandBean = expandBean;
            mData.clear();
            List<ExpandBean.DatasDTO> datas = expandBean.getDatas();
            // Example with itemSize 2: a group with 5 parts adds a type 1 header and its first 2
            // parts, 3 entries in all, while a group with 1 part adds a header and that part.
            for (int i = 0; i < datas.size(); i++) {
                ExpandBean.DatasDTO datasDTO = datas.get(i);
                ExpandItemBean itemBean = new ExpandItemBean();
                itemBean.setTitle(datasDTO.getTitle());
                itemBean.setType(1);
                itemBean.setGroupId(datasDTO.getGroupId());
                mData.add(itemBean);
                if (datasDTO.getPartRsps().size()>itemSize){
                    mData.addAll(datasDTO.getPartRsps().subList(0,itemSize));
                }else {
                    mData.addAll(datasDTO.getPartRsps());
                }

            }
        }
        mRecyclerView.setVisibility(View.VISIBLE);
        mAdapter.setNewData(mData);
    }

    @Override
    public void onGetDataError() {
        // The error view is shown over the grid; the grid's visibility is left as it was.
        errorView.setVisibility(View.VISIBLE);
        errorView.showErrorView();

    }

    @Override
    public void onLinkData(ShareExpandBean shareExpandBean) {
        // Shares go to the WeChat timeline scene. The presenter builds the message from the link
        // data it stored itself; this bean only supplies the part id.
        getPresenter().sendWxLink(mWxApi, SendMessageToWX.Req.WXSceneTimeline, shareExpandBean.getPartId());
    }
}

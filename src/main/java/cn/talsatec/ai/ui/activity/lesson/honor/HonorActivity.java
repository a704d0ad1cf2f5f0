/*
 * Shows the honor wall: an avatar and honor count above a two-column grid of honor groups, loaded
 * through HonorPresenter. onCreate registers with EventBus, builds the views, shows the loading
 * state and requests data. getHonorHomeDataEnd either fills the grid or switches the loading view
 * to its error state, whose retry callback repeats the request. mData is shared with the adapter,
 * so updates replace its contents in place. A HonorUpdate event triggers another fetch, and
 * tapping a cell opens the detail screen for that cell's group.
 */
package cn.talsatec.ai.ui.activity.lesson.honor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.C;
import cn.talsatec.ai.R;
import cn.talsatec.ai.adapter.HonorHomeListAdapter;
import cn.talsatec.ai.adapter.SpacesItemDecoration;
import cn.talsatec.ai.cache.PreLoad;
import cn.talsatec.ai.common.AppRouter;
import cn.talsatec.ai.common.OnListItemClickListener;
import cn.talsatec.ai.event.HonorUpdate;
import cn.talsatec.ai.glide.GlideDynamicNormalUrl;
import cn.talsatec.ai.model.lesson.honor.HonorHomeData;
import cn.talsatec.ai.model.lesson.honor.HonorHomeModel;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.ui.widget.LoadingView;
import cn.talsatec.ai.util.SPUtil;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 荣誉墙列表页
 */
public class HonorActivity extends MvpActivity<HonorContract.Presenter> implements HonorContract.View, OnListItemClickListener {

    private ImageView mAvatarImg;
    private TextView mHonorTv;
    private RecyclerView mRecyclerView;
    private HonorHomeListAdapter mAdapter;

    @Override
    protected boolean isCountingPage() {
        return false;
    }

    static {
        // Runs once when the class is first loaded, before any instance exists, so every instance
        // can inflate vector drawables from resources through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private HonorHomeModel mHomeModel;
    /**
     * The adapter is given this exact list in initView, so it must be changed in place and never
     * reassigned, or the grid stops reflecting updates.
     */
    private List<HonorHomeData> mData = new ArrayList<>();
    private LoadingView errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Zero animations are set before super.onCreate so the screen opens without a transition.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy, so onHonorUpdate is delivered only while the
        // activity lives.
        EventBus.getDefault().register(this);

        setContentView(getContentLayoutId());

        onBack(findViewById(R.id.iv_back));
        initView();

        // errorView is assigned in initView, so loading() must come after it; the request then
        // ends in getHonorHomeDataEnd, which hides or replaces this state.
        errorView.loading();
        getPresenter().start();
        getPresenter().getHonorHomeData();
    }

    private void initView() {
        mAvatarImg = findViewById(R.id.avatar_img);
        setDefaultAvatar();

        mHonorTv = findViewById(R.id.honor_tv);

        errorView = findViewById(R.id.error_view);
        // Retry puts the view back into loading and repeats the same request.
        errorView.setGetDataLister(new LoadingView.GetDataLister() {
            @Override
            public void onGetDataLister() {
                errorView.loading();
                getPresenter().getHonorHomeData();
            }
        });

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2, LinearLayoutManager.VERTICAL, false));

        mAdapter = new HonorHomeListAdapter(this, mData);
        mAdapter.setItemClickListener(this::onItemClick);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(getApplicationContext(), 16, 2));
    }

    /**
     * Requires mHomeModel to be non-null; it is only called after getHonorHomeDataEnd checks that.
     */
    private void updateUi() {
        mData.clear();
        mData.addAll(mHomeModel.getAchmGroups());
        mAdapter.notifyDataSetChanged();

        // Appending a string literal turns the amount into text, so a count of 12 shows as "12".
        mHonorTv.setText(mHomeModel.getUserAchmAmount() + "");
    }

    private void setDefaultAvatar() {
        // A stored value of 2 picks the girl placeholder; any other value picks the boy one.
        if (SPUtil.getInt(C.KEY_SP_USER_SEX) == 2) {
            Glide.with(this)
                    .load(getDrawable(R.mipmap.avatar_girl))
                    .into(mAvatarImg);
        } else {
            Glide.with(this)
                    .load(getDrawable(R.mipmap.avatar_boy))
                    .into(mAvatarImg);
        }

        // When the cached profile has a non-empty picture URL, a second load into the same view
        // replaces the placeholder once the image arrives.
        if (PreLoad.getPersonInfoModel() != null && !TextUtils.isEmpty(PreLoad.getPersonInfoModel().getPicUrl())) {
            Glide.with(APPApplication.context())
                    .load(new GlideDynamicNormalUrl(PreLoad.getPersonInfoModel().getPicUrl()))
                    .into(mAvatarImg);
        }
    }

    @Override
    public HonorContract.Presenter createPresenter() {
        return new HonorPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_honor;
    }

    @Override
    public void getHonorHomeDataEnd(HonorHomeModel model) {
        mHomeModel = model;
        // Null here covers every failure the presenter reports: no reply, an unsuccessful reply, a
        // successful reply without data, or an error.
        if (mHomeModel != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
            updateUi();
            errorView.hideView();
        } else {
            errorView.showErrorView();
        }
    }

    @Override
    public void onItemClick(int position) {
        // position indexes mData, the same list the adapter displays.
        AppRouter.showHonorDetailActivity(this, mData.get(position));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHonorUpdate(final HonorUpdate honorUpdate) {
        // Refetches without showing the loading state; the reply still goes through
        // getHonorHomeDataEnd.
        getPresenter().getHonorHomeData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows one child group's lessons in a vertical RecyclerView and keeps the host
 * LessonListActivity's background and header in step with the list's scroll. The arguments from
 * newInstance supply three values: the child group id, the page index (fraPosition) that is passed
 * back on every activity call, and the group id that picks the adapter's listen mode. When the
 * view is created, the list is filled at once from the PreLoad cache if that child group is
 * cached. getData asks LessonListPresenter for fresh data, and the success callback refills the
 * list, stores it in the cache and scrolls to the current lesson.
 */
package cn.talsatec.ai.ui.activity.lesson.all;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.C;
import cn.talsatec.ai.R;
import cn.talsatec.ai.adapter.RCLessonListAdapter;
import cn.talsatec.ai.adapter.SpacesItemDecorationAllLesson;
import cn.talsatec.ai.cache.PreLoad;
import cn.talsatec.ai.event.LessonCompleteUpdate;
import cn.talsatec.ai.model.lesson.ChildGroupModel;
import cn.talsatec.ai.model.lesson.LessonInfos;
import cn.talsatec.ai.model.lesson.LessonListModel;
import cn.talsatec.ai.mvp.MvpFragment;
import cn.talsatec.ai.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程列表
 */
public class LessonListFragment extends MvpFragment<LessonListContract.Presenter>
        implements LessonListContract.View {

    private RecyclerView mRecyclerView;
    private RCLessonListAdapter mAdapter;
    private List<LessonInfos> mData = new ArrayList<>();
    private int mChildGroupId;
    /**
     * Index of the first lesson flagged as current, found by setScrollPostion; it starts at 0 and
     * keeps its previous value when no lesson matches.
     */
    private int mTargetPosition = 0;
    /**
     * Index of the first lesson whose state is 1; like mTargetPosition, it keeps its previous
     * value when no lesson matches.
     */
    private int mManualPosition = 0;
    /**
     * Page index read from the arguments and passed to every LessonListActivity call, so the
     * activity knows which page is reporting.
     */
    private int fraPosition;

    LinearLayoutManager linearLayoutManager;

    /**
     * Running scroll distance in pixels: scrollToPosition sets it to an estimate, the scroll
     * listener adds each dy to it, and changeScroll pushes the total to the activity.
     */
    int scroll = 0;
    int mGroupId;

    /**
     * The bundle keys written here must match the keys read back in onViewCreated.
     */
    public static LessonListFragment newInstance(int mChildGroupId, int position, int group_id) {
        LessonListFragment fragment = new LessonListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("childGroupId", mChildGroupId);
        bundle.putInt("position", position);
        bundle.putInt("mGroupId", group_id);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * 滚动到当前课程的位置
     */
    public void scrollToTargetPosition() {
        Log.w("leashen", "开始自动跳转：" + mTargetPosition);
        scrollToPosition(mTargetPosition);
    }

    public void scrollToManualPosition() {
        Log.w("leashen", "开始手动跳转：" + mManualPosition);
        scrollToPosition(mManualPosition);
    }

    /**
     * 滚动到指定的位置
     */
    private void scrollToPosition(int position) {

        if (mRecyclerView != null) {
            // Any position after the first is placed with a 66 dp offset from the top; position 0
            // sits flush with the top.
            if (position > 0) {
                ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, DensityUtil.dp2px(getContext(), 66));
            } else {
                ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            }
            // The distance is estimated, not measured: the height of the first visible item minus
            // 27 dp is taken as the height of every row and multiplied by the target position.
            if (linearLayoutManager != null) {
                int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                View lastView = linearLayoutManager.findViewByPosition(firstVisiblePosition);
                if (lastView != null) {
                    int lastViewRealHeight = lastView.getHeight() - DensityUtil.dp2px(getContext(), 27);

                    // Example at density 1 with a 200 px first visible item: the row height is
                    // 173, so position 3 gives 519, and adding 66 makes scroll 585; position 0
                    // gives 0.
                    int baseHeight = lastViewRealHeight * position;
                    if (position > 0) {
                        scroll = baseHeight + DensityUtil.dp2px(getContext(), 66);
                    } else {
                        scroll = baseHeight;
                    }
                    ((LessonListActivity) getActivity()).reset(fraPosition);
                    ((LessonListActivity) getActivity()).scorllbg(scroll, fraPosition);
                }
            }
        }
    }

    /**
     * 更新子组id
     */
    public void updataGroupId(int groupId) {
        // Changes only the id used by later getData calls and by the event filter; the adapter
        // keeps the int it was built with.
        mChildGroupId = groupId;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // 子组id
        mChildGroupId = getArguments().getInt("childGroupId");
        fraPosition = getArguments().getInt("position");
        mGroupId = getArguments().getInt("mGroupId");
        // onCreate also registers, so this check stops the same subscriber from being registered a
        // second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View rootView = view;
        mRecyclerView = rootView.findViewById(R.id.recycler_view);

        linearLayoutManager = new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);


        // 此处进行缓存读取逻辑处理
        if (PreLoad.childGroupDataList.containsKey(mChildGroupId)) {
            Log.w("leashen", "直接渲染数据");
            mData.clear();
            mData.addAll(PreLoad.childGroupDataList.get(mChildGroupId).getLessonInfos());
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).setCurrIdx(false);
            }
        }
        boolean islisten;
        // Three natural group ids switch the adapter into listen mode; any other group id turns it
        // off.
        if (mGroupId == C.GROUP_ID_NATURAL || mGroupId == C.GROUP_ID_NATURAL_FIRST ||
                mGroupId == C.GROUP_ID_NATURAL_SECOND) {
            islisten = true;
        } else {
            islisten = false;
        }
        mAdapter = new RCLessonListAdapter(R.layout.item_lesson_list, mData, getActivity(), mChildGroupId, islisten);
        mRecyclerView.setAdapter(mAdapter);
        //此处加入尾部item
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.item_lesson_view, null);
        mAdapter.addFooterView(footView);
        mRecyclerView.addItemDecoration(new SpacesItemDecorationAllLesson(getContext(), 1, 42, -62));
        // Clearing first leaves a single listener when the view is created again.
        mRecyclerView.clearOnScrollListeners();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each dy is added to scroll and also forwarded on its own. The activity therefore
                // receives increments here, but a total from changeScroll and scrollToPosition.
                scroll = scroll + dy;
                ((LessonListActivity) getActivity()).scorllbg(dy, fraPosition);

                // 取第一个可见条目的top值
                View lastView = ((LinearLayoutManager) recyclerView.getLayoutManager()).getChildAt(0);
                if (lastView == null) {
                    return;
                }
                // The header becomes transparent while the first visible child's top is at least
                // 42 dp below the list's own top, and white otherwise.
                int lastViewTop = lastView.getTop();
                // 根据滚动位置切换标题栏样式
                if (lastViewTop >= recyclerView.getTop() + DensityUtil.dp2px(getContext(), 42)) {
                    ((LessonListActivity) getActivity()).setTransparentHeader(fraPosition);
                } else {
                    ((LessonListActivity) getActivity()).setWhiteHeader(fraPosition);
                }
            }
        });
        // This must run after the cache fill above, so that both positions come from the cached
        // lessons.
        setScrollPostion();
    }

    /**
     * 同步背景滚动距离和标题栏样式
     */
    public void changeScroll() {
        // Returns early when the fragment is no longer attached to its activity.
        if ((LessonListActivity) getActivity() == null) {
            return;
        }
        ((LessonListActivity) getActivity()).scorllbg(scroll, fraPosition);
        // 取第一个可见条目的top值
        View lastView = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).getChildAt(0);
        if (lastView == null) {
            return;
        }
        // Unlike the scroll listener, this compares the child's top against 42 dp alone, without
        // adding the list's own top.
        int lastViewTop = lastView.getTop();
        // 根据滚动位置切换标题栏样式
        if (lastViewTop < DensityUtil.dp2px(getContext(), 42)) {
            ((LessonListActivity) getActivity()).setWhiteHeader(fraPosition);
        } else {
            ((LessonListActivity) getActivity()).setTransparentHeader(fraPosition);
        }

    }

    /**
     * Skips ids that are zero or negative. Otherwise it shows this page's loading state, and the
     * result comes back through listLessonSuccuss or listLessonFail.
     */
    public void getData() {
        if (mChildGroupId <= 0) {
            return;
        }
        if ((LessonListActivity) getActivity() != null) {
            ((LessonListActivity) getActivity()).showLoading(fraPosition);
        }
        getPresenter().listLesson(mChildGroupId);
    }

    /**
     * 设置滚动到哪儿
     */
    private void setScrollPostion() {
        // 最近播放的课程
        for (int i = 0; i < mData.size(); i++) {
            // The first match wins; later lessons flagged as current are ignored.
            if (mData.get(i).getCurrIdx()) {
                mTargetPosition = i;
                break;
            }
        }
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getState() == 1) {
                mManualPosition = i;
                break;
            }
        }
    }

    // 判断activity是否存在
    public boolean isDestroy(Activity ac) {
        // isDestroyed is only consulted on API 17 and above; on older devices only null and
        // isFinishing count.
        return ac == null || ac.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ac.isDestroyed());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers as early as creation. onDestroyView unregisters, and onViewCreated registers
        // again when the view is rebuilt.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // 移除所有的滚动监听
        if (mRecyclerView != null) {
            mRecyclerView.clearOnScrollListeners();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lesson_list_vp;
    }

    @Override
    public LessonListContract.Presenter createPresenter() {
        return new LessonListPresenter();
    }

    @Override
    public void updateChildGroup(ChildGroupModel childGroup) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllLessonUpdate(LessonCompleteUpdate event) {
        // Refreshes only when the completed lesson belongs to this page's child group.
        if (event.getChildGroupId() == mChildGroupId) {
            getData();
        }
    }

    @Override
    public void listLessonSuccuss(LessonListModel item) {
        // Ignores a response that arrives after the fragment has left its activity.
        if (getActivity() == null) {
            return;
        }
        ((LessonListActivity) getContext()).hideErrorView(fraPosition);
        // A null model leaves the current list and the cache unchanged.
        if (item != null) {
            mData.clear();
            mData.addAll(item.getLessonInfos());
            // Caching the model lets a later onViewCreated for this child group render without
            // waiting for the network.
            PreLoad.childGroupDataList.put(mChildGroupId, item);
            mAdapter.notifyDataSetChanged();
            setScrollPostion();
            // The positions are recomputed from the fresh data before scrolling, so the current
            // lesson's flag from the server decides the target.
            scrollToTargetPosition();
        }
    }

    @Override
    public void listLessonFail() {
        if (getActivity() == null) {
            return;
        }
        ((LessonListActivity) getActivity()).showErrorView(fraPosition);
    }

    /**
     * Returns true when the list holds at least one lesson.
     */
    public boolean dataIsNull() {
        return mData.size() > 0;
    }
}

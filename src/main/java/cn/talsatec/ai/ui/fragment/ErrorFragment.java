/*
 * Shows a list screen inside a fragment that keeps its first root view and hands it back whenever
 * the view is recreated, so its one-time setup is not repeated. The first time a new view arrives,
 * onViewCreated applies 16dp margins, a white list background and a shifted error view whose
 * reload button calls onRetry. setRecyclerView adds a 1-pixel divider. createPresenter builds and
 * caches the presenter from the "error_type" argument. onShow loads data only on the first show
 * while no adapter is set.
 */
package cn.talsatec.ai.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.base.BaseListContract;
import cn.talsatec.ai.base.BaseListFragment;
import cn.talsatec.ai.ui.presentation.ErrorPresenter;
import cn.talsatec.ai.ui.widget.LoadErrorView;
import cn.talsatec.ai.ui.widget.recyclerview.RecyclerViewItemDecoration;
import cn.talsatec.ai.util.DensityUtil;

public class ErrorFragment extends BaseListFragment<BaseListContract.Presenter> {

    /**
     * Bundle key under which newInstance stores the error type and createPresenter reads it back.
     */
    private static final String BUNDLE_LESSON_COST_TYPE = "error_type";

    /**
     * Cached so that repeated createPresenter calls return the same instance.
     */
    private BaseListContract.Presenter presenter;

    public static ErrorFragment newInstance(String errorType) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_LESSON_COST_TYPE, errorType);
        ErrorFragment fragment = new ErrorFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Root view from the first creation; both onCreateView and onViewCreated compare against it to
     * tell a first creation from a reuse.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no cached view the base class inflates a new one; afterwards the cached hierarchy
        // is returned unchanged, keeping its listeners and state.
        if (view == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        } else {
            return view;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {


        // A reused view is the same object as the cached one, so this block runs once per new
        // view; running it again would stack margins, decorations and listeners.
        if (this.view != view) {
            super.onViewCreated(view, savedInstanceState);

            // The cast requires contentView's parent to be a FrameLayout; 16dp is converted to
            // pixels for each screen density.
            FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            int margin = DensityUtil.dip2px(getActivity(),16);
            fl.setMargins(margin, margin, margin, margin);
            contentView.setLayoutParams(fl);

            recyclerView.setBackgroundResource(R.drawable.bg_shape_list_white);

            loadErrorView.setErrorViewCreatedListener(new LoadErrorView.OnViewCreatedListener() {
                @Override
                public void onViewCreated(View view) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                    //将topMargin设为底部导航栏高度的负值
                    layoutParams.topMargin = -getResources().getDimensionPixelSize(R.dimen.bottom_navigation_height);
                    view.requestLayout();

                    // The reload button inside the inflated error layout sends clicks to the base
                    // class's onRetry.
                    View reloadView = view.findViewById(R.id.reload_view);
                    reloadView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onRetry(v);
                        }
                    });
                }


            });

            // Caching the view here is what makes later onCreateView calls return it, and
            // isFirstShow is set so the next show is handled as a first one.
            this.view = view;
            isFirstShow = true;
        }
    }

    @Override
    public void onShow(boolean isFirstShow) {
        // Both conditions must hold, so returning to a list that already has an adapter does not
        // reload it.
        if (isFirstShow && recyclerView.getAdapter() == null) {
            loadData(false);
        }
    }

    @Override
    public void setRecyclerView(RecyclerView recyclerView) {
        super.setRecyclerView(recyclerView);

        recyclerView.addItemDecoration(new RecyclerViewItemDecoration
                .Builder(getActivity())
                .color(ContextCompat.getColor(getActivity(), R.color.colorDivider))
                .thickness(1)
                .create());
    }

    @Override
    public BaseListContract.Presenter createPresenter() {
        // The arguments are read once; every type value, including the default "all", falls
        // through to the same ErrorPresenter.
        if (presenter == null) {

            Bundle bundle = getArguments();
            String lessonCostType = bundle.getString(BUNDLE_LESSON_COST_TYPE, "all");

            switch (lessonCostType){
                case "all":
                default:
                    presenter = new ErrorPresenter();
                    break;
            }
        }
        return presenter;
    }


    @Override
    public int getEmptyImage() {
        return 0;
    }

    @Override
    public String getEmptyString() {
        return null;
    }

}

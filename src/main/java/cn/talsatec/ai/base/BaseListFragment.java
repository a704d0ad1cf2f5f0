/*
 * Builds its list screen in code instead of from a layout, and drives loading through the
 * presenter contract. onResume calls onShow, which asks the presenter to load on the first show.
 * The presenter answers with onLoadData or onLoadDataFail, which set the RecyclerView's adapter
 * and the error view's state. Subclasses supply the presenter and the image and text of the empty
 * state.
 */
package cn.talsatec.ai.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.ui.widget.LoadErrorView;

/**
 * List page: a RecyclerView with a LoadErrorView over it, both in contentView. The presenter is
 * created and attached in onCreate; onShow is called each time the page is resumed, with
 * isFirstShow true the first time after the view was set up.
 */
public abstract class BaseListFragment<P extends BaseListContract.Presenter> extends Fragment implements BaseListContract.View {

    protected View contentView;
    protected RecyclerView recyclerView;
    protected LoadErrorView loadErrorView;
    protected boolean isFirstShow = true;
    /**
     * Lives from onCreate to onDestroy, outliving any single view of the fragment.
     */
    private P presenter;

    public abstract P createPresenter();

    public abstract int getEmptyImage();

    public abstract String getEmptyString();

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists, so loadData must not run before onCreate or presenter is
        // still null.
        presenter = createPresenter();
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout content = new FrameLayout(context);
        RecyclerView list = new RecyclerView(context);
        content.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadErrorView = new LoadErrorView(context);
        loadErrorView.setVisibility(View.GONE);
        content.addView(loadErrorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The content frame is wrapped in a second frame, so contentView is the inner frame and
        // not the view this method returns.
        FrameLayout root = new FrameLayout(context);
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView = content;
        recyclerView = list;
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setRecyclerView(recyclerView);
        // Reset here so that a view rebuilt after the fragment's old view was destroyed loads
        // again on its next resume.
        isFirstShow = true;
    }

    /**
     * Public so a subclass can pass its own list; each call sets a new vertical
     * LinearLayoutManager on it.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
        onShow(isFirstShow);
        // Cleared after onShow, so later resumes, such as coming back from another screen, don't
        // reload the list.
        isFirstShow = false;
    }

    /**
     * Loads the list the first time the page is shown.
     */
    public void onShow(boolean isFirstShow) {
        if (isFirstShow) {
            loadData(false);
        }
    }

    public void loadData(boolean isLoadMore) {
        presenter.loadData(isLoadMore);
    }

    /**
     * Retry from the error view: hides it and loads the list again.
     */
    public void onRetry(View view) {
        loadErrorView.setVisibility(View.GONE);
        loadData(false);
    }

    @Override
    public void onLoadData(RecyclerView.Adapter<?> adapter) {
        // The adapter is set even when it is empty, so the old rows are replaced before the empty
        // state is shown.
        recyclerView.setAdapter(adapter);
        if (adapter.getItemCount() == 0) {
            loadErrorView.showEmptyView(getEmptyImage(), getEmptyString());
        } else {
            loadErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadDataFail() {
        loadErrorView.showErrorView();
    }

    @Override
    public void onDestroy() {
        // Detached first and then destroyed; the presenter is paired with the fragment's life, not
        // its view's.
        presenter.detachView();
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public Context provideContext() {
        return getContext();
    }
}

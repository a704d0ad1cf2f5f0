package cn.talsatec.ai.ui.activity.expand;

import cn.talsatec.ai.R;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * Load-more footer of the extension list (view_load_more): loading, failed (tap to retry) and
 * no-more states.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}

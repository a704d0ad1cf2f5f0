package cn.talsatec.ai.base;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Single-layout BaseQuickAdapter: every row is inflated from the layout passed to the constructor
 * and bound in convert.
 */
public abstract class SimpleQuickAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public SimpleQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * The row layout of this adapter.
     */
    public abstract int getItemLayoutId();
}

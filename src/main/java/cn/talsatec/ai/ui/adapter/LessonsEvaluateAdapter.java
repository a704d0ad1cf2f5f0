/*
 * Shows evaluation options as rows whose text comes from each option's content. The row's selected
 * state mirrors the option's isSelect flag, and taps on the text arrive through the adapter's
 * child-click listener.
 */
package cn.talsatec.ai.ui.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.talsatec.ai.R;
import cn.talsatec.ai.bean.OptionBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LessonsEvaluateAdapter extends BaseQuickAdapter<OptionBean.OptionsBean, BaseViewHolder> {

    public LessonsEvaluateAdapter(int layoutResId, @Nullable List<OptionBean.OptionsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OptionBean.OptionsBean item) {
        helper.setText(R.id.tv, item.getContent())
                .addOnClickListener(R.id.tv);

        TextView tvView = helper.getView(R.id.tv);
        // A changed flag shows only after the row is rebound.
        tvView.setSelected(item.isSelect());

    }
}

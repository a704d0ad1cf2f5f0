/*
 * Shows a list of plain strings, one per row, writing each into the tv_name text view and
 * registering that view for child-click events so the host can react to a tapped name.
 */
package cn.talsatec.ai.ui.adapter;

import androidx.annotation.Nullable;

import cn.talsatec.ai.R;
import cn.talsatec.ai.base.SimpleQuickAdapter;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AboutNameAdapter extends SimpleQuickAdapter<String> {

    public AboutNameAdapter(int layoutResId, @Nullable List<String> datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
        helper.addOnClickListener(R.id.tv_name);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_about_name;
    }
}

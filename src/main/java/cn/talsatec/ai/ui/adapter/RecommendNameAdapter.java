/*
 * Shows recommended nicknames in the item_recommend_name layout, writing each NickNameItem's
 * nickname into tv_name. That view is registered for child clicks, so the host screen can learn
 * which suggestion was tapped.
 */
package cn.talsatec.ai.ui.adapter;

import androidx.annotation.Nullable;

import cn.talsatec.ai.R;
import cn.talsatec.ai.base.SimpleQuickAdapter;
import cn.talsatec.ai.model.user.NickNameItem;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RecommendNameAdapter extends SimpleQuickAdapter<NickNameItem> {

    public RecommendNameAdapter(int layoutResId, @Nullable List<NickNameItem> datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, NickNameItem item) {
        helper.setText(R.id.tv_name, item.getNickName());
        helper.addOnClickListener(R.id.tv_name);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_recommend_name;
    }
}

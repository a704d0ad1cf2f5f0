/*
 * Lists strings in tv_name, colouring the row whose text equals the name given at construction
 * with a highlight colour and every other row with a default dark colour; the text view is
 * registered for child clicks.
 */
package cn.talsatec.ai.ui.adapter;

import android.graphics.Color;

import androidx.annotation.Nullable;

import cn.talsatec.ai.R;
import cn.talsatec.ai.base.SimpleQuickAdapter;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ContentVideoAdapter extends SimpleQuickAdapter<String> {

    /**
     * Set only by the constructor; no method here changes it.
     */
    private String selectName;

    public ContentVideoAdapter(int layoutResId, @Nullable List<String> datas, String name) {
        super(layoutResId, datas);
        this.selectName = name;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if(item.equals(selectName)){
            helper.setTextColor(R.id.tv_name, Color.parseColor("#336699"));
        }else{
            helper.setTextColor(R.id.tv_name, Color.parseColor("#333333"));
        }
        helper.setText(R.id.tv_name, item);
        helper.addOnClickListener(R.id.tv_name);
    }

    public int getItemLayoutId() {
        return R.layout.item_content_video;
    }
}

/*
 * Binds each part into a strip card: a rounded cover loaded by Glide, a title whose color cycles
 * through five colors by position, a lock icon unless the part is unlocked, and a dark overlay on
 * every card except the current part. currentPartId starts at -1, so no card is treated as current
 * until the activity sets it, and the activity then refreshes the whole list.
 */
package cn.talsatec.ai.ui.activity.playsong;

import android.graphics.Color;
import android.widget.ImageView;

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.R;
import cn.talsatec.ai.base.SimpleQuickAdapter;
import cn.talsatec.ai.bean.ExpandItemBean;
import cn.talsatec.ai.glide.RoundedCornersTransform;
import cn.talsatec.ai.ui.helper.TextViewHelper;
import cn.talsatec.ai.ui.widget.StrokeTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.play.utils.DensityUtil;

import java.util.List;

public class PlaySongAdapter extends SimpleQuickAdapter<ExpandItemBean> {

    public PlaySongAdapter(int layoutResId, List<ExpandItemBean> data) {
        super(layoutResId, data);
    }

    /**
     * Part id drawn as current; setting it alone redraws nothing.
     */
    int currentPartId = -1;

    public void setCurrentPartId(int currentPartId) {
        this.currentPartId = currentPartId;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpandItemBean item) {
        // Items of type 1 are left unbound.
        if (item.getItemType() == 1) {
            return;
        }
        ImageView img = helper.getView(R.id.expand_img);

        // Corner radius is 4 dp, converted to pixels for this context.
        RoundedCornersTransform transform = new RoundedCornersTransform(mContext, DensityUtil.dip2px(mContext, 4));
        //设置圆角位置，默认四个角全部开启圆角效果
        transform.setNeedCorner(true, true,
                true, true);
        RequestOptions options = new RequestOptions().placeholder(R.color.white)
                .transform(transform);

        Glide.with(APPApplication.context()).load(item.getCoverUrl())
                .apply(options)
                .into(img);
        StrokeTextView tv = helper.getView(R.id.tv_lyric);
        TextViewHelper.setSongLyricFont(tv);

        tv.setTextColor(getTextColor(helper.getAdapterPosition()));
        tv.setText(item.getTitle());
        // The lock shows for any unlock value other than 1.
        helper.setGone(R.id.img_lock, item.getUnlock() != 1);
        // Reports taps on the card to the activity's item-child click listener.
        helper.addOnClickListener(R.id.cl_item);
        if (currentPartId == item.getPartId()) {
            // The dark overlay is gone for the current part and visible on every other card.
            helper.setGone(R.id.rl_black, false);
        } else {
            helper.setGone(R.id.rl_black, true);
        }
    }

    private int getTextColor(int position) {
        int textColor = Color.parseColor("#333333");
        // Example: position 7 gives 7 % 5 = 2, the green rgb(127, 244, 133). Position -1, as
        // getAdapterPosition returns for a detached holder, gives -1 % 5 = -1 and keeps the
        // #333333 fallback.
        switch (position % 5) {
            case 0:
                textColor = Color.parseColor("#FF4FDC");
                break;
            case 1:
                textColor = Color.parseColor("#44CDFC");
                break;
            case 2:
                textColor = Color.rgb(127, 244, 133);
                break;
            case 3:
                textColor = Color.rgb(45, 70, 113);
                break;
            case 4:
                textColor = Color.rgb(109, 107, 73);
                break;
            default:
                break;
        }
        return textColor;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_play_song_view;
    }
}

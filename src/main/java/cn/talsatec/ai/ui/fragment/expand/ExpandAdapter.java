/*
 * Binds a list that mixes section title rows and video rows, choosing the layout from each item's
 * type. Video rows show a rounded cover, a lock or unlock icon, the duration as minutes:seconds,
 * the play count and the title. Title rows show the section name with two "more" controls. Every
 * tap is forwarded to the OnClickLister given to the constructor.
 */
package cn.talsatec.ai.ui.fragment.expand;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.bean.ExpandItemBean;
import cn.talsatec.ai.glide.RoundedCornersTransform;
import cn.talsatec.ai.util.NumberDisplayUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.play.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ExpandAdapter extends BaseMultiItemQuickAdapter<ExpandItemBean, BaseViewHolder> {

    public static final int TYPE_VIEW = 0;
    public static final int TYPE_TITLE = 1;
    private OnClickLister lister;
    private Context mContext;

    List<ExpandItemBean> mData = new ArrayList<>();

    public ExpandAdapter(Context context, List<ExpandItemBean> data, OnClickLister lister) {
        super(data);
        this.lister = lister;
        this.mContext = context;
        // Each item's type must be TYPE_TITLE or TYPE_VIEW to get a layout here.
        addItemType(TYPE_TITLE, R.layout.item_expand_title);
        addItemType(TYPE_VIEW, R.layout.item_expand_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpandItemBean item) {

        // Listeners are set again on every bind, so a recycled row always acts on the item it
        // currently shows.
        switch (helper.getItemViewType()) {
            case TYPE_VIEW:

                RoundedCornersTransform rounded = new RoundedCornersTransform(mContext, DensityUtil.dip2px(mContext, 10));
                rounded.setNeedCorner(true, true, false, false);
                RequestOptions mOptions = new RequestOptions()
                        .placeholder(R.color.white)
                        .transform(rounded);
                Glide.with(mContext).load(item.getCoverUrl())
                        .apply(mOptions)
                        .into((ImageView) helper.getView(R.id.expand_img));


                // An unlock value of 0 means locked: the lock icon is shown and a cover tap asks
                // for sharing, while any other value shows the unlock icon and a tap plays the
                // video.
                if (item.getUnlock() == 0 ){
                    Glide.with(mContext).load(R.mipmap.icon_lock).into((ImageView) helper.getView(R.id.img_lock));
                }else {
                    Glide.with(mContext).load(R.mipmap.icon_unlock).into((ImageView) helper.getView(R.id.img_lock));
                }

                helper.getView(R.id.expand_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getUnlock() == 0) {
                            lister.onShareClick(item.getGroupId(), item.getPartId());
                        } else {
                            lister.onPlayClick(item.getGroupId(), item.getVideoUrl(), item.getPartId(), item.getCoverUrl());
                        }

                    }
                });

                // Duration is taken as milliseconds: 125000 gives 2 minutes and 5 seconds, shown
                // as 02:05, and minutes are not wrapped into hours, so 3900000 shows 65:00.
                helper.setText(R.id.tv_time, handlerTimeData(item.getDuration() / 1000 / 60) + ":" + handlerTimeData((item.getDuration() / 1000) % 60));
                helper.setText(R.id.title_num, formatPlayTimes(item.getPlayTimes()));
                helper.setText(R.id.title_text, item.getTitle());

                break;
            case TYPE_TITLE:
                helper.setText(R.id.title_text, item.getTitle());
                View more = helper.getView(R.id.tv_more);
                View moreimg = helper.getView(R.id.img_more);
                // The text and the arrow both open the same group with its title.
                more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lister.onMoreClick(item.getGroupId(), item.getTitle());
                    }
                });
                moreimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lister.onMoreClick(item.getGroupId(), item.getTitle());
                    }
                });

                break;
        }
    }

    public String formatPlayTimes(int playTimes) {
        if (playTimes <= 1000000) {
            return "100.0万";
        } else {
            // Counts above one million are shown in units of ten thousand, so 2345678 becomes
            // 234.5678 before decimal1 formats it.
            return NumberDisplayUtils.decimal1((double) playTimes / 10000) + "万";
        }
    }

    public String handlerTimeData(int time) {
        // Pads single digits to two characters, so 5 becomes 05.
        if (time < 10) {
            return "0" + time;
        } else {
            return time + "";
        }
    }

    /**
     * Callbacks for the three tap outcomes, called with the group id, part id and URLs stored on
     * the tapped item.
     */
    public interface OnClickLister
    {
        void onMoreClick(int groupID, String title);
        void onPlayClick(int groupID, String url, int partId, String coverUrl);
        void onShareClick(int groupID, int partId);
    }
}

/*
 * Binds a list of finished lessons into rows showing the title, group and number, schedule date
 * and time, replay-valid date, cost and an optional cover. Text fields are joined with
 * StringBuilder before being set. The cover is loaded through Glide only when a URL is present;
 * otherwise the image view is cleared.
 */
package cn.talsatec.ai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.glide.GlideDynamicNormalUrl;
import cn.talsatec.ai.model.record.FinishedLessons;
import cn.talsatec.ai.util.DensityUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class RCRecordListAdapter extends RecyclerView.Adapter<RCRecordListAdapter.VH> {

    private Context mContext;
    private List<FinishedLessons> mData;

    public RCRecordListAdapter(Context context, List<FinishedLessons> data) {
        mData = data;
        mContext = context;
    }


    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        VH holder = null;
        holder = new VH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_record_list, viewGroup, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH viewHolder, int position) {
        FinishedLessons item = mData.get(position);

        viewHolder.mItemTitleTv.setText(item.getEnName());
        // The group name and number name share one line, separated by three spaces.
        StringBuilder nameBuilder = new StringBuilder().append(item.getGroupName())
                .append("   ")
                .append(item.getEnNumberName());
        viewHolder.mItemInfoTv.setText(nameBuilder);

        // Date and time are joined with a single space, date first.
        StringBuilder dateBuilder = new StringBuilder().append(item.getScheduleDate())
                .append(" ").append(item.getScheduleTime());
        viewHolder.mItemDateTv.setText(dateBuilder);
        viewHolder.mItemValidDateTv.setText(item.getReplayValidDate());

        // Appending to a StringBuilder turns the cost into text before it is set.
        StringBuilder costBuilder = new StringBuilder().append(item.getCost());
        viewHolder.mCostTv.setText(costBuilder);

        // The cover is center-cropped, rounded at 10 dp and decoded at 100 dp square. No
        // placeholder or error image is set.
        if (item.getCoverUrl() != null && !item.getCoverUrl().isEmpty()) {
            int dp10 = DensityUtil.dp2px(mContext, 10f);
            int imgWidth = DensityUtil.dp2px(mContext, 100f);
            int imgHeight = DensityUtil.dp2px(mContext, 100f);
            RequestOptions options = new RequestOptions()
                    .transforms(new CenterCrop(), new RoundedCorners(dp10))
                    .override(imgWidth, imgHeight);
            Glide
                    .with(mContext)
                    .load(new GlideDynamicNormalUrl(item.getCoverUrl()))
                    .apply(options)
                    .into(viewHolder.mItemImg);
        } else {
            // Clearing cancels any load still aimed at this recycled view, and the null drawable
            // blanks it, so an earlier row's cover is not left showing.
            Glide.with(mContext).clear(viewHolder.mItemImg);
            viewHolder.mItemImg.setImageDrawable(null);
        }
    }

    @Override

    public int getItemCount() {
        // A null list counts as empty.
        return (mData == null ? 0 : mData.size());
    }


    /**
     * Looks up the row's views once, in the constructor, and reuses them on every bind.
     */
    public class VH extends RecyclerView.ViewHolder {
        private ConstraintLayout mItemLayout;
        private ImageView mItemImg;
        private TextView mItemTitleTv;
        private TextView mItemInfoTv;
        private TextView mCostTv;
        private TextView mItemDateTv;
        private TextView mItemValidDateTv;

        public VH(@NonNull View itemView) {
            super(itemView);

            mItemImg = (ImageView) itemView.findViewById(R.id.item_img);
            mItemTitleTv = (TextView) itemView.findViewById(R.id.item_title_tv);
            mItemInfoTv = (TextView) itemView.findViewById(R.id.item_info_tv);
            mCostTv = (TextView) itemView.findViewById(R.id.item_cost_tv);
            mItemDateTv = (TextView) itemView.findViewById(R.id.item_date_tv);
            mItemValidDateTv = (TextView) itemView.findViewById(R.id.item_valid_date_tv);
        }
    }


}

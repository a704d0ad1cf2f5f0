/*
 * Shows finished lessons as report cards in a RecyclerView. Each row binds the lesson's English
 * name, its group and number name, its schedule date and time, an optional cover image loaded
 * through Glide, and a star rating drawn with five image views. Tapping a row opens the report
 * screen for that lesson. The adapter keeps the caller's list by reference and never changes it.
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
import cn.talsatec.ai.common.AppRouter;
import cn.talsatec.ai.glide.GlideDynamicNormalUrl;
import cn.talsatec.ai.model.record.FinishedLessons;
import cn.talsatec.ai.util.Check;
import cn.talsatec.ai.util.DensityUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Rows are inflated from item_report_list and bound by position; the holder caches the child
 * views, so binding does no view lookups.
 */
public class RCReportListAdapter extends RecyclerView.Adapter<RCReportListAdapter.VH> {
    /**
     * Caller-supplied list, which may be null; getItemCount then reports zero rows.
     */
    private List<FinishedLessons> mData;

    /**
     * Used for dp-to-pixel conversion, for Glide requests and for the click navigation.
     */
    private Context mContext;

    public RCReportListAdapter(Context context, List<FinishedLessons> data){
        this.mData = data;
        this.mContext = context;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 动态加载文件
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_list, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Final so the click listener built below captures this row's lesson; each bind replaces
        // the listener, so a recycled row never opens the previous lesson.
        final  FinishedLessons info = mData.get(position);

        //目前用课程名称英文名称展示

        holder.mItemTitleTv.setText(info.getEnName());
        // The group name and the number name are joined by three spaces, and the date and time
        // below by one; a null part prints as the text null through string concatenation.
        holder.mItemInfoTv.setText(info.getGroupName() + "   " + info.getEnNumberName());
        holder.mItemDateTv.setText(info.getScheduleDate() + " " + info.getScheduleTime());


        //---------------------------图片配置-----------------------------------------------//
        if(info.getCoverUrl() != null && !info.getCoverUrl().isEmpty()){
            // Both sizes go through DensityUtil.dp2px, so the 10 dp corner radius and the 100 dp
            // square follow screen density.
            int radius = DensityUtil.dp2px(mContext, 10f);
            int widthAndHeight = DensityUtil.dp2px(mContext, 100f);
            // CenterCrop runs before RoundedCorners, so the image is first cropped to fill the
            // square without distortion and the corners are then rounded on the cropped result.
            RequestOptions options = new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(radius)) // 裁剪图片的显示方式，不然会变形 && 圆角
                .override(widthAndHeight, widthAndHeight) // 图片裁剪的 像素尺寸
                ;
            // into() ties the request to this ImageView, so a later bind of the same view replaces
            // this load.
            Glide.with(mContext)
                .load(new GlideDynamicNormalUrl(info.getCoverUrl())) // 网络图片的 url 地址
                .apply(options)
                .into(holder.mItemImg); // 图片要展示的 view 控件对象
        } else {
            // With no cover URL, any pending load is cancelled and the image is cleared; otherwise
            // a recycled row would keep showing the previous lesson's cover.
            Glide.with(mContext).clear(holder.mItemImg);
        }


        // Stars fill from the left; for 3, stars 1–3 get star_yellow and stars 4–5 get star_gray.
        // Every branch sets all five views, which a reused holder needs.
        switch (info.getStar()){
            case 1:
                holder.mStar1.setImageResource(R.mipmap.star_yellow);
                holder.mStar2.setImageResource(R.mipmap.star_gray);
                holder.mStar3.setImageResource(R.mipmap.star_gray);
                holder.mStar4.setImageResource(R.mipmap.star_gray);
                holder.mStar5.setImageResource(R.mipmap.star_gray);
                break;
            case 2:
                holder.mStar1.setImageResource(R.mipmap.star_yellow);
                holder.mStar2.setImageResource(R.mipmap.star_yellow);
                holder.mStar3.setImageResource(R.mipmap.star_gray);
                holder.mStar4.setImageResource(R.mipmap.star_gray);
                holder.mStar5.setImageResource(R.mipmap.star_gray);
                break;
            case 3:
                holder.mStar1.setImageResource(R.mipmap.star_yellow);
                holder.mStar2.setImageResource(R.mipmap.star_yellow);
                holder.mStar3.setImageResource(R.mipmap.star_yellow);
                holder.mStar4.setImageResource(R.mipmap.star_gray);
                holder.mStar5.setImageResource(R.mipmap.star_gray);
                break;
            case 4:
                holder.mStar1.setImageResource(R.mipmap.star_yellow);
                holder.mStar2.setImageResource(R.mipmap.star_yellow);
                holder.mStar3.setImageResource(R.mipmap.star_yellow);
                holder.mStar4.setImageResource(R.mipmap.star_yellow);
                holder.mStar5.setImageResource(R.mipmap.star_gray);
                break;
            // Any value outside 0–4 lands here, so 5, and also values above 5 or below 0, show
            // five yellow stars; placing this branch before case 0 does not change which case
            // matches.
            default:
                holder.mStar1.setImageResource(R.mipmap.star_yellow);
                holder.mStar2.setImageResource(R.mipmap.star_yellow);
                holder.mStar3.setImageResource(R.mipmap.star_yellow);
                holder.mStar4.setImageResource(R.mipmap.star_yellow);
                holder.mStar5.setImageResource(R.mipmap.star_yellow);
                break;
            case 0:
                holder.mStar1.setImageResource(R.mipmap.star_gray);
                holder.mStar2.setImageResource(R.mipmap.star_gray);
                holder.mStar3.setImageResource(R.mipmap.star_gray);
                holder.mStar4.setImageResource(R.mipmap.star_gray);
                holder.mStar5.setImageResource(R.mipmap.star_gray);
                break;

        }

        holder.mItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When Check.isFastClick returns true, the tap is dropped before any navigation.
                if (Check.isFastClick()){
                    return;
                }

                // Passes this row's lesson id, the value from getUserSchId and the constant 2 to
                // AppRouter.
                AppRouter.showReportActivity(mContext, info.getLessonId(), info.getUserSchId(), 2);

            }
        });
    }

    @Override
    public int getItemCount() {
        // The null check lets the adapter be built before any data exists.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Finds each child view once when the holder is created; any id missing from item_report_list
     * leaves its field null, and binding then throws.
     */
    public class VH extends RecyclerView.ViewHolder{

        private ImageView mItemImg;
        private TextView mItemTitleTv, mItemInfoTv, mItemDateTv;
        private ConstraintLayout mItemLayout;
        private ImageView  mStar1, mStar2, mStar3, mStar4,mStar5;

        public VH(@NonNull View itemView) {
            super(itemView);

            mItemImg = itemView.findViewById(R.id.item_img);
            mItemTitleTv = itemView.findViewById(R.id.item_title_tv);
            mItemInfoTv = itemView.findViewById(R.id.item_info_tv);
            mItemDateTv = itemView.findViewById(R.id.item_date_tv);

            mStar1 = itemView.findViewById(R.id.star_1);
            mStar2 = itemView.findViewById(R.id.star_2);
            mStar3 = itemView.findViewById(R.id.star_3);
            mStar4 = itemView.findViewById(R.id.star_4);
            mStar5 = itemView.findViewById(R.id.star_5);

            mItemLayout = itemView.findViewById(R.id.item_layout);
        }
    }


}

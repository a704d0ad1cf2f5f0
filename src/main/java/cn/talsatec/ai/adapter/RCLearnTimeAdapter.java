/*
 * Shows LearnLevelModel titles in item_learn_time rows, styling the row at selectIndex as selected
 * and all others as unselected. Clicks are filtered by Check.isFastClick and reported by position
 * to an optional listener. The adapter never changes selectIndex itself, so the caller must update
 * it and notify the adapter for the highlight to move.
 */
package cn.talsatec.ai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.model.user.LearnLevelModel;
import cn.talsatec.ai.ui.widget.sharpview.ZJSharpRelativeLayout;
import cn.talsatec.ai.util.Check;
import cn.talsatec.ai.util.DensityUtil;

import java.util.List;

public class RCLearnTimeAdapter extends RecyclerView.Adapter<RCLearnTimeAdapter.VH> {
    private OnItemClickListerner onItemClickListerner = null;
    private List<LearnLevelModel> mData;
    private Context mContext;

    /**
     * Position of the highlighted row; -1, or any value outside the list, highlights none.
     */
    public int selectIndex = -1;

    public RCLearnTimeAdapter(Context context, List<LearnLevelModel> list) {
        this.mContext = context;
        this.mData = list;
    }

    public void setOnItemClickListerner(OnItemClickListerner onItemClickListerner) {
        this.onItemClickListerner = onItemClickListerner;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_learn_time, viewGroup, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        holder.mTextView.setText(mData.get(position).getTitle());
        // The handler sits on the outer sharp layout, so a tap anywhere on the row counts.
        holder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Check.isFastClick()) {
                    return;
                }
                if (onItemClickListerner != null) {
                    onItemClickListerner.onItemClick(position);
                }
            }
        });
        // Both branches set background, border width and text color, so a recycled row never keeps
        // the other state's look. Example: with selectIndex 2, row 2 gets a 2dp border and the
        // selected colors, while rows 0, 1 and 3 get no border.
        if (selectIndex == position) {
            holder.rlItem.getmSharpViewRenderProxy().setBackgroundColor(Color.parseColor("#FFFFFF"));
            // DensityUtil.dp2px turns the width in dp into pixels before it reaches the render
            // proxy.
            holder.rlItem.getmSharpViewRenderProxy().setBorder(DensityUtil.dp2px(2.0f));
            // Border color is set only here; the unselected branch sets the width to zero, so no
            // border is drawn whatever color it keeps.
            holder.rlItem.getmSharpViewRenderProxy().setBorderColor(Color.parseColor("#FFE361"));
            holder.mTextView.setTextColor(Color.parseColor("#FFE361"));
        } else {
            holder.rlItem.getmSharpViewRenderProxy().setBackgroundColor(Color.parseColor("#B3DCFF"));
            holder.rlItem.getmSharpViewRenderProxy().setBorder(DensityUtil.dp2px(0f));
            holder.mTextView.setTextColor(Color.parseColor("#6D88A0"));
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class VH extends RecyclerView.ViewHolder {

        private ZJSharpRelativeLayout rlItem;
        private TextView mTextView;

        public VH(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.item_tv);
            rlItem = itemView.findViewById(R.id.rl_item);
        }
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnItemClickListerner {
        void onItemClick(int position);
    }
}

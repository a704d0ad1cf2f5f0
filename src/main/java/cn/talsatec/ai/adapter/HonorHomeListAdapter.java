/*
 * Binds HonorHomeData entries to item_honor_home rows: an icon loaded through Glide, a name whose
 * enabled state follows the group state, and a count badge. Taps on the icon are filtered by
 * Check.isFastClick and passed, with the row position, to an optional OnListItemClickListener.
 */
package cn.talsatec.ai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.common.OnListItemClickListener;
import cn.talsatec.ai.glide.GlideDynamicNormalUrl;
import cn.talsatec.ai.model.lesson.honor.HonorHomeData;
import cn.talsatec.ai.util.Check;

import com.bumptech.glide.Glide;

import java.util.List;

public class HonorHomeListAdapter extends RecyclerView.Adapter<HonorHomeListAdapter.VH> {
    private List<HonorHomeData> mData;
    private Context mContext;
    /**
     * Null until setItemClickListener is called; taps are ignored while it is null.
     */
    private OnListItemClickListener mItemClickListener = null;

    public HonorHomeListAdapter(Context context, List<HonorHomeData> data) {
        this.mContext = context;
        this.mData = data;
    }


    public void setItemClickListener(OnListItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;

    }

    @NonNull
    @Override
    public HonorHomeListAdapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_honor_home, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HonorHomeListAdapter.VH holder, int position) {

        String ico = mData.get(position).getIcoUrl();
        // A null or empty URL skips loading and falls through to clearing the image.
        if (ico != null && !ico.isEmpty()) {

            Glide.with(mContext).load(new GlideDynamicNormalUrl(ico)).into(holder.mItemImg);
        } else {
            // Holders are reused, so this cancels any Glide request left from the holder's
            // previous row, and nulling the drawable removes that row's old icon.
            Glide.with(mContext).clear(holder.mItemImg);
            holder.mItemImg.setImageDrawable(null);
        }


        holder.mItemTv.setText(mData.get(position).getName());

        // Only state 1 enables the name view; every other value, including 0, disables it.
        if (mData.get(position).getAchmGroupState() == 1) {
            holder.mItemTv.setEnabled(true);
        } else {
            holder.mItemTv.setEnabled(false);
        }
        // The badge shows only for a positive count, but its text is still set below; e.g. a count
        // of 0 hides it yet writes "0".
        if (mData.get(position).getAvailable() > 0) {
            holder.mAchmTv.setVisibility(View.VISIBLE);
        } else {
            holder.mAchmTv.setVisibility(View.GONE);
        }
        // Appending "" turns the number into a String, so setText shows it as text rather than,
        // for an int, looking it up as a resource id.
        holder.mAchmTv.setText(mData.get(position).getAvailable() + "");

        // A new listener replaces the old one on every bind and reports the position this holder
        // was bound with.
        holder.mItemImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Check.isFastClick()) {
                    return;
                }
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    /**
     * Looks up its three views once per inflated row, so binds don't repeat findViewById.
     */
    public class VH extends RecyclerView.ViewHolder {

        private ImageView mItemImg;
        private TextView mItemTv;
        private TextView mAchmTv;

        public VH(@NonNull View itemView) {
            super(itemView);
            mItemImg = itemView.findViewById(R.id.item_img);
            mItemTv = itemView.findViewById(R.id.item_tv);
            mAchmTv = itemView.findViewById(R.id.achm_tv);
        }
    }
}

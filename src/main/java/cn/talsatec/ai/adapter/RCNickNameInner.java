/*
 * Shows one grid of nicknames, binding each NickNameItem's name and selected flag to a text view
 * and passing taps to a listener. The list is held by reference, so flags changed by the owner
 * appear on the next bind. This adapter never changes the flags itself.
 */
package cn.talsatec.ai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.model.user.NickNameItem;
import cn.talsatec.ai.util.Check;

import java.util.List;

public class RCNickNameInner extends RecyclerView.Adapter<RCNickNameInner.VH_Inner> {


    public interface OnItemClickListerner {
        void onItemClick(int position, String nickName);
    }

    private Context mContext;
    /**
     * The caller's list, shared rather than copied.
     */
    private List<NickNameItem> mData;
    private OnItemClickListerner onItemClickListerner = null;


    public RCNickNameInner(Context context, List<NickNameItem> dataSource) {
        mData = dataSource;
        mContext = context;
    }

    //外部点击事件
    public void setOnItemClickListerner(OnItemClickListerner mOnItemClickListerner) {
        onItemClickListerner = mOnItemClickListerner;
    }


    @NonNull
    @Override
    public VH_Inner onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        VH_Inner holder = null;
        holder = new VH_Inner(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_nick_name_inner, viewGroup, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH_Inner viewHolder, int position) {


        viewHolder.mNameTV.setText(mData.get(position).getNickName());
        // Sets the view's selected state from the item flag on every bind, so a recycled view
        // never keeps an old selection.
        viewHolder.mNameTV.setSelected(mData.get(position).isSelected());

        viewHolder.mNameTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Check.isFastClick()) return;
                if (onItemClickListerner != null) {
                    // Uses the position captured at bind time. With no listener set, a tap does
                    // nothing.
                    onItemClickListerner.onItemClick(position, mData.get(position).getNickName());
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (mData == null ? 0 : mData.size());
    }


    public class VH_Inner extends RecyclerView.ViewHolder {
        public TextView mNameTV;

        public VH_Inner(@NonNull View itemView) {
            super(itemView);
            mNameTV = (TextView) itemView.findViewById(R.id.name_tv);

        }
    }


}

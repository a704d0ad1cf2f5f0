/*
 * Inflates one item_device_info row per string in its list for a RecyclerView and declares its own
 * item-click callback type.
 */
package cn.talsatec.ai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.R;

import java.util.List;

public class RCDeviceAdapter extends RecyclerView.Adapter<RCDeviceAdapter.VH> {
    private OnItemClickListerner onItemClickListerner = null;
    private List<String> mData;
    private Context mContext;

    public RCDeviceAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mData = list;
    }


    public void setOnItemClickListerner(OnItemClickListerner onItemClickListerner) {
        this.onItemClickListerner = onItemClickListerner;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflation uses the context passed to the constructor, not the parent's, so that context
        // must be non-null.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_device_info, viewGroup, false);
        return new VH(view);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, with zero for a null list.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {

    }

    public class VH extends RecyclerView.ViewHolder {

        private TextView mTextView;

        public VH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Declared separately from RCBaseAdapter's interface of the same name, so a listener written
     * for one cannot be passed to the other.
     */
    public interface OnItemClickListerner {
        void onItemClick(int position);
    }
}

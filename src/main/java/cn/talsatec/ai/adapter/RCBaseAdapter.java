/*
 * Shows a list of strings, one per item_base row, and reports taps on a row's text to an optional
 * OnItemClickListerner. A tap arriving while Check.isFastClick reports true is dropped before the
 * listener is reached.
 */
package cn.talsatec.ai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.util.Check;

import java.util.List;

public class RCBaseAdapter extends RecyclerView.Adapter<RCBaseAdapter.VH> {
    /**
     * Null until setOnItemClickListerner is called; a tap with no listener does nothing.
     */
    private OnItemClickListerner onItemClickListerner = null;
    private List<String> mData;
    private Context mContext;

    public RCBaseAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mData = list;
    }

    public void setOnItemClickListerner(OnItemClickListerner onItemClickListerner) {
        this.onItemClickListerner = onItemClickListerner;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the constructor's context rather than the parent's, so that context must
        // be non-null when rows are created.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_base, viewGroup, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // Each string is shown as is; a null entry leaves the row's text empty.
        holder.mTextView.setText(mData.get(position));
        // The position is captured as a final at bind time and is what the listener receives on
        // click.
        holder.mTextView.setOnClickListener(new View.OnClickListener() {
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
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class VH extends RecyclerView.ViewHolder {

        private TextView mTextView;

        public VH(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.item_tv);
        }
    }


    /**
     * The argument is the adapter position of the tapped row.
     */
    public interface OnItemClickListerner {

        void onItemClick(int child);
    }
}

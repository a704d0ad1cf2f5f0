/*
 * Lists BalanceList entries in item_lesson_cost_list rows that show a title, a creation date and a
 * signed amount. Type 1 is shown with a plus sign; any other type with a minus sign.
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
import cn.talsatec.ai.model.lesson.BalanceList;

import java.util.List;

public class RCCookiesListAdapter extends RecyclerView.Adapter<RCCookiesListAdapter.VH> {
    private List<BalanceList> mData;

    private Context mContext;

    public RCCookiesListAdapter(Context context, List<BalanceList> data) {
        this.mData = data;
        this.mContext = context;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent's context and attachToRoot false keeps the row root's layout
        // params while RecyclerView does the attaching.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lesson_cost_list, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // A null entry skips every setter, so the row keeps whatever text the recycled view last
        // showed.
        BalanceList bean = mData.get(position);
        if (bean != null) {
            holder.ivTitle.setText(bean.getTitle());
            holder.ivTime.setText(bean.getCreateDate());
            // Example: amount 30 with type 1 shows "+30"; the same amount with type 2 shows "-30".
            // The amount is printed unchanged, only the prefix depends on type.
            if (bean.getType() == 1) {
                holder.ivCost.setText("+" + bean.getAmount());
            } else {
                holder.ivCost.setText("-" + bean.getAmount());
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Holds the row's title, time and cost TextViews, looked up once per inflated row.
     */
    public class VH extends RecyclerView.ViewHolder {

        private TextView ivTitle;
        private TextView ivTime;
        private TextView ivCost;


        public VH(@NonNull View itemView) {
            super(itemView);
            ivTitle = itemView.findViewById(R.id.item_title);
            ivTime = itemView.findViewById(R.id.item_time);
            ivCost = itemView.findViewById(R.id.item_cost);
        }
    }
}

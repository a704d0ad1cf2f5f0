/*
 * Inflates item_message rows for a RecyclerView and exposes each row's red_dot view as a public
 * field of its holder.
 */
package cn.talsatec.ai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.model.MessageData;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.VH> {
    private List<MessageData> mData;

    public MessageListAdapter(List<MessageData> data) {
        this.mData = data;
    }

    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the row root's layout
        // params while leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        return new VH(view);
    }

    @Override
    public int getItemCount() {
        return 14;
    }

    @Override
    public void onBindViewHolder(@NonNull MessageListAdapter.VH holder, int position) {

    }

    public class VH extends RecyclerView.ViewHolder {
        /**
         * Public, so code holding the holder can show or hide the dot directly.
         */
        public View mRedDot;

        public VH(@NonNull View itemView) {
            super(itemView);
            mRedDot = itemView.findViewById(R.id.red_dot);
        }
    }
}

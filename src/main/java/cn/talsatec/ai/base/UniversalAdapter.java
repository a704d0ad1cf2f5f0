/*
 * Inflates the one layout for every row and passes each holder with its item to convert. It keeps
 * the caller's list reference as given, so a change to that list shows only after the caller
 * notifies the adapter.
 */
package cn.talsatec.ai.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter with one row layout; subclasses bind each item in convert.
 */
public abstract class UniversalAdapter<T> extends RecyclerView.Adapter<UniversalViewHolder> {

    private final int layoutId;
    private final List<T> data;

    public UniversalAdapter(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        this.data = data;
    }

    protected abstract void convert(UniversalViewHolder helper, T item);

    @Override
    public UniversalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        return new UniversalViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(UniversalViewHolder holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached and data.get can't
        // hit null.
        return data == null ? 0 : data.size();
    }
}

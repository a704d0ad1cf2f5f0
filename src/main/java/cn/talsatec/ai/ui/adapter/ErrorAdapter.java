/*
 * Binds a list of PlaceModel items to the item_error_list row layout through UniversalAdapter,
 * returning early for null items.
 */
package cn.talsatec.ai.ui.adapter;

import android.widget.TextView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.base.UniversalAdapter;
import cn.talsatec.ai.base.UniversalViewHolder;
import cn.talsatec.ai.model.PlaceModel;

import java.util.List;

public class ErrorAdapter extends UniversalAdapter<PlaceModel> {

    public ErrorAdapter(List<PlaceModel> models) {
        super(R.layout.item_error_list, models);
    }

    @Override
    protected void convert(UniversalViewHolder helper, PlaceModel item) {
        // Null entries are skipped, so that row gets no binding.
        if(item == null){
            return;
        }

        TextView itemTitle = (TextView) helper.getView(R.id.item_title);
    }

}

/*
 * Adds fixed spacing around each RecyclerView item by filling the offsets rect, and a mode flag
 * picks which edges get it.
 */
package cn.talsatec.ai.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.util.DensityUtil;

public class ExpandDecoration extends RecyclerView.ItemDecoration {
    private int space;
    /**
     * Any value other than 1 takes the bottom-spacing branch in getItemOffsets.
     */
    private int spreadMode = 1;//1：行内展示 2：列内展示

    /**
     * The space argument is in dp and is converted to pixels once here; e.g. space 8 gives 8dp of
     * offset on each chosen edge.
     */
    public ExpandDecoration(Context context, int space) {
        this.space = DensityUtil.dp2px(context, space);
    }

    public ExpandDecoration(Context context, int space, int mode) {
        this.space = DensityUtil.dp2px(context, space);
        this.spreadMode = mode;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Mode 1 pads right and top; otherwise right and bottom. Left is never set by this
        // decoration.
        if (spreadMode == 1) {
            outRect.right = space;
            outRect.top = space;
        } else {
            outRect.right = space;
            outRect.bottom = space;
        }


    }


}

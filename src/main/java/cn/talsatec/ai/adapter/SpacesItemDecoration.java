/*
 * Gives each RecyclerView item a gap of space pixels on the left, right and bottom. The first
 * spreadNum adapter positions also get a top gap, so the first row is not flush with the edge and
 * later rows are separated by a single gap.
 */
package cn.talsatec.ai.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.util.DensityUtil;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space = 1;
    private int spreadNum = 1; //上面可以到达的行数

    //接受上下文和需要的间隔大小
    public SpacesItemDecoration(Context context, int spacesDP) {
        // spreadNum stays 1 here, which gives a top gap only to the first item, as in a
        // single-column list.
        this.space = DensityUtil.dp2px(context, spacesDP);
    }

    public SpacesItemDecoration(Context context, int spacesDP, int num) {
        this.space = DensityUtil.dp2px(context, spacesDP);
        this.spreadNum = num;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        //设置顶部间隔,在这里根据recyclerview设置的spanCount判断不使其悬空
        if (parent.getChildAdapterPosition(view) < spreadNum) {
            outRect.top = space;
        }
    }
}

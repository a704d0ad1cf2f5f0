package cn.talsatec.ai.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.util.DensityUtil;

/**
 *   设定recyclerview的item的不同top
 */
public class SpacesItemDecorationAllLesson extends RecyclerView.ItemDecoration {

    private int mSpace;
    private int mFirstSpace;
    private int mSpreadNum = 1; //上面可以到达的行数

    /**
     * The argument order is spreadNum, then firstSpace, then the regular space, with both sizes in
     * dp. The parameter mSpace shadows the field, so this.mSpace is needed.
     */
    public SpacesItemDecorationAllLesson(Context context, int spreadNum, int firstSpace, int mSpace) {
        this.mSpace = DensityUtil.dp2px(context, mSpace);
        this.mFirstSpace = DensityUtil.dp2px(context, firstSpace);
        this.mSpreadNum = spreadNum;
    }

    /**
     * @param outRect     Rect to receive the output.
     * @param view        The child view to decorate
     * @param parent      RecyclerView this ItemDecoration is decorating
     * @param state       The current state of RecyclerView.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        //设置顶部间隔,在这里根据recyclerview设置的spanCount判断不使其悬空
        if (parent.getChildAdapterPosition(view) < mSpreadNum) {
            outRect.top = mFirstSpace;
        }else{
            outRect.top = mSpace;
        }


    }
}

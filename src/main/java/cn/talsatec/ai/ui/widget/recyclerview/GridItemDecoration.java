/*
 * Gives each grid cell left and right insets that split the column spacing so that every column
 * keeps the same width, and adds a top gap to every item below the first row. RecyclerView calls
 * getItemOffsets for each child while laying out, so the offsets depend only on the child's
 * position and the three values set at construction.
 */
package cn.talsatec.ai.ui.widget.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talsatec.logutil.LogUtils;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final String TAG = "GridItemDecoration";
    private int mSpanCount; //总列数
    private int mRowSpacing; //每一行之间的间距 单位px
    private int mColumnSpacing; //每一列之间的间距 单位px

    public GridItemDecoration(int spanCount, int rowSpacing,
                              int columnSpacing) {
        this.mSpanCount = spanCount;
        this.mRowSpacing = rowSpacing;
        this.mColumnSpacing = columnSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect,
                               View view,
                               RecyclerView parent,
                               RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The adapter position is unknown while an update is pending, so the layout position is
        // used instead. If both are unknown, the offsets stay unchanged.
        if (position == RecyclerView.NO_POSITION) {
            position = parent.getChildLayoutPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
        }
        // The column is derived from the position alone, which holds only while every item takes
        // exactly one span.
        int column = position % mSpanCount;
        // With spanCount 3 and spacing 30: column 0 gets left 0 and right 20, column 1 gets 10 and
        // 10, and column 2 gets 20 and 0. Every cell loses 20 px, and each inner gap is 20+10 or
        // 10+20, which is 30.
        outRect.left = column * mColumnSpacing / mSpanCount;
        outRect.right = mColumnSpacing - (column + 1) * mColumnSpacing / mSpanCount;
        LogUtils.e(TAG, "position:" + position
                + "    columnIndex: " + column
                + "    left,right ->" + outRect.left + "," + outRect.right);

        // Positions 0 to spanCount-1 form the first row and get no top offset, so spacing appears
        // only between rows.
        if (position >= mSpanCount) {
            outRect.top = mRowSpacing; //上下
        }
    }
}

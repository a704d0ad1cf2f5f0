/*
 * Shares vertical drags between this list and an enclosing ScrollView. On press it asks every
 * ancestor not to intercept, so the list receives the gesture first. On each mostly vertical move,
 * it lets the ScrollView take over only when the list cannot scroll further in the direction of
 * the finger. downX and downY carry the press point from ACTION_DOWN to the later moves, and every
 * event is then passed on to RecyclerView's own dispatch.
 */
package cn.talsatec.ai.ui.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.talsatec.logutil.LogUtils;

public class ScrollRecyclerView extends RecyclerView {

    /**
     * When false, moves skip the ScrollView handoff, and the ancestors keep the no-intercept
     * request made on press.
     */
    boolean interceptTouch = true;

    float downX, downY;
    public ScrollRecyclerView(Context context) {
        super(context);
    }

    public ScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * 竖直滑动时，根据RecyclerView能否继续滚动，决定外层ScrollView是否拦截事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int action = e.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                LogUtils.d("zzzz", "按下");
                downX = e.getX();
                downY = e.getY();
                //当手指按下的时候
                ViewParent viewParent = this;
                // Climbs to the root, asking each ancestor in turn not to intercept this gesture.
                while (viewParent.getParent() != null) {
                    viewParent = viewParent.getParent();
                    viewParent.requestDisallowInterceptTouchEvent(true);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                LogUtils.d("移动");
                // Both deltas are measured from the press point, not from the previous move, so
                // they describe the gesture as a whole.
                float dX = e.getX() - downX;
                float dY = e.getY() - downY;

                //竖直方向滑动时
                if (Math.abs(dY) >= Math.abs(dX)) {

                        // Only drags where the vertical distance is at least the horizontal
                        // distance reach this check; more horizontal drags leave the earlier
                        // requests as they are.
                        if (interceptTouch) {
                            ViewParent scrollerView = this;
                            //向上逐级找到为ScrollView的父布局
                            while (!(scrollerView instanceof ScrollView)) {
                                // Requires a ScrollView ancestor: the loop keeps climbing until it
                                // finds one.
                                scrollerView = scrollerView.getParent();
                            }


                            // -1 asks whether the content can still scroll toward its top, and 1
                            // whether it can scroll toward its bottom.
                            boolean canDown = canScrollVertically(-1);
                            boolean canUp = canScrollVertically(1);

                            LogUtils.d("zzzz move", canUp+"  "+canDown);

                            // A negative dY means the finger moved up. For example, a press at
                            // y=300 and a move to y=250 give dY=-50; if the list is already at its
                            // bottom, the ScrollView may intercept.
                            if (dY<0) {
                                //先问RecyclerView能不能继续向底部滚动
                                if (canUp) {
                                    //可以
                                    //那么RecyclerView就可以获取事件，ScrollView就不能拦截事件了
                                    scrollerView.requestDisallowInterceptTouchEvent(true);
                                } else {
                                    //不可以
                                    //RecyclerView不能滚动了，那么ScrollView就要接管滚动事件
                                    scrollerView.requestDisallowInterceptTouchEvent(false);
                                }
                            } else {
                                //先问RecyclerView能不能继续向顶部滚动
                                if (canDown) {
                                    //可以
                                    //那么RecyclerView就可以获取事件，ScrollView就不能拦截事件了
                                    scrollerView.requestDisallowInterceptTouchEvent(true);
                                } else {
                                    //不可以
                                    //RecyclerView不能滚动了，那么ScrollView就要接管滚动事件
                                    scrollerView.requestDisallowInterceptTouchEvent(false);
                                }
                            }


                        }
                    }

                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.dispatchTouchEvent(e);
    }
}

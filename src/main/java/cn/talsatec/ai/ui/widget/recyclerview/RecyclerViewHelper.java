/*
 * Wraps a RecyclerView in a chainable builder. The constructor stores the context and view, and
 * each configuration method sets a layout manager, a decoration or an adapter and returns the same
 * helper; finish() hands back the configured view. Call order matters: setGridItemDecoration reads
 * the span count from the current layout manager, so gridStyle must come first, and setNewData
 * casts the current adapter, so an adapter must be set first. setDividerLineInDp and noDividerLine
 * remove every decoration added before them, including grid spacing.
 */
package cn.talsatec.ai.ui.widget.recyclerview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.base.SimpleQuickAdapter;
import cn.talsatec.ai.util.DensityUtil;
import cn.talsatec.ai.util.ToastUtil;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * 把一连串的操作经过简单封装，就坚决不写或直接调用RecyclerView
 */
public class RecyclerViewHelper {
    Context context;
    RecyclerView rv;
    //默认分割线
    DividerItemDecoration defaultDivider = null;
    /**
     * Points at this object once construction succeeds. If the constructor returned early it stays
     * null, so the null-guard branches below return null.
     */
    RecyclerViewHelper helper;

    /**
     * On a null context or view, the constructor shows a debug toast and leaves all fields null.
     */
    public RecyclerViewHelper(Context context, RecyclerView rv){
        if(context == null){
            ToastUtil.debugShow("context为null");
            return;
        }
        if(rv == null){
            ToastUtil.debugShow("RecyclerView为null");
            return;
        }
        this.context = context;
        this.rv = rv;
        this.helper = this;
    }

    public RecyclerViewHelper verticalStyle(){
        LinearLayoutManager lm = new LinearLayoutManager(context);
        if(rv == null){
            ToastUtil.debugShow("RecyclerView为null");
            return helper;
        }
        rv.setLayoutManager(lm);

        // Each call adds another divider, so calling this twice draws two dividers per item.
        rv.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        return helper;
    }

    /**
     *
     * @param spanCount 列数
     * @return
     */
    public RecyclerViewHelper gridStyle(int spanCount){
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount);
        if(rv == null){
            ToastUtil.debugShow("RecyclerView为null");
            return helper;
        }
        rv.setLayoutManager(gridLayoutManager);
        return helper;
    }

    public RecyclerViewHelper horizontalStyle(){
        LinearLayoutManager lm = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
        if(rv == null){
            ToastUtil.debugShow("RecyclerView为null");
            return helper;
        }
        rv.setLayoutManager(lm);
        return helper;
    }

    /**
     * 设置分割线的长度
     * @param startSideDp  左侧距离x dp
     * @param endSizeDp    右侧距离x dp
     * @return
     */
    public RecyclerViewHelper setDividerLineInDp(int startSideDp, int endSizeDp){

        // The margins are converted from dp to pixels and inset the divider from the start and end
        // edges.
        HorizontalDividerItemDecoration customDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .margin(DensityUtil.dp2px(startSideDp),DensityUtil.dp2px(endSizeDp))
                .build();
        //首先removeAll，再添加
        while (rv.getItemDecorationCount() > 0){
            rv.removeItemDecorationAt(0);
        }
        rv.addItemDecoration(customDecoration);
        return helper;
    }

    /**
     * 去除分割线
     * @return
     */
    public RecyclerViewHelper noDividerLine(){
        if(rv == null){
            ToastUtil.debugShow("RecyclerView为null");
            return helper;
        }
        //移除所有分割线
        while (rv.getItemDecorationCount() > 0){
            rv.removeItemDecorationAt(0);
        }
        return helper;
    }

    /**
     * 设置一个带缝隙(间距)的gridItemDecoration
     * @param  horizontalSpacing 行间隙和列间隙,单位dp
     * @return
     */
    public RecyclerViewHelper setGridItemDecoration(int horizontalSpacing){
        if(rv == null){
            ToastUtil.debugShow("RecyclerView为null");
            return helper;
        }
        // The cast requires gridStyle, or another GridLayoutManager, to be set first; any other
        // layout manager throws ClassCastException.
        int spanCount = ((GridLayoutManager)rv.getLayoutManager()).getSpanCount();
        // The same dp value, converted once to pixels, is used for both the row gap and the column
        // gap.
        rv.addItemDecoration(new GridItemDecoration(spanCount,DensityUtil.dp2px(horizontalSpacing),
                DensityUtil.dp2px(horizontalSpacing)));
        return helper;
    }

    /**
     * 返回完成一连串操作后的RecyclerView，使用与普通使用无异
     * @return RecyclerView
     */
    public RecyclerView finish(){
        return rv;
    }

    public < T extends SimpleQuickAdapter> RecyclerViewHelper setAdapter(T adapter){
        rv.setAdapter(adapter);
        return this;
    }

    /**
     * 反射new adapter，并填充测试数据
     * @param itemCnt 测试数据条数
     * @param layoutId item布局id
     * @param clazz adapter类型
     * @return
     */
    public < T extends SimpleQuickAdapter> RecyclerViewHelper test(int itemCnt, int layoutId, Class<T> clazz){
        // With itemCnt 3, the list is "test0", "test1" and "test2".
        List<String> data = new ArrayList<>();
        for(int i=0; i< itemCnt; i++){
            data.add("test"+i);
        }
        SimpleQuickAdapter adapter = null;
        try {
            // The adapter class needs a public (int, List) constructor. On any reflection failure,
            // an IllegalArgumentException is thrown and no adapter is set.
            adapter = clazz.getConstructor(int.class,List.class).newInstance(layoutId,data);

        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        } catch (InstantiationException e) {
            throw new IllegalArgumentException(e);
        } catch (InvocationTargetException e) {
            throw new IllegalArgumentException(e);
        }
        rv.setAdapter(adapter);
        return this;
    }

    /**
     * 判断是否为空，自动显示一个emptyView，需要传入一个view
     * @param data
     * @param emptyView
     * @return
     */
    public RecyclerViewHelper setNewData(ArrayList data, View emptyView){
        // An empty list hides the RecyclerView and shows emptyView without touching the adapter,
        // so the adapter keeps its previous items.
        if(data.size()<=0){
            emptyView.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
            return this;
        }
        emptyView.setVisibility(View.GONE);
        // Requires an adapter set earlier through setAdapter or test; with no adapter the call
        // below fails.
        SimpleQuickAdapter adapter = (SimpleQuickAdapter) rv.getAdapter();
        adapter.setNewData(data);
        rv.setVisibility(View.VISIBLE);
        return this;
    }

}

/*
 * Maps the report layout's root FrameLayout and 24 views with ids into an array in one walk. It
 * then passes them to the ActivityReportBinding constructor in that constructor's parameter order.
 * Slot numbers come from the static id table, so the casts in the private constructor must agree
 * with it slot by slot. Nothing is bound from data: the dirty flag set during construction is
 * cleared by the first executeBindings, and later calls change only that flag.
 */
package cn.talsatec.ai.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.talsatec.ai.R;

public class ActivityReportBindingImpl extends ActivityReportBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 holds the root, so ids run from 1 to 24. A new id needs an unused slot, a larger
        // array size and a matching cast below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.iv_top_bg, 2);
        sViewsWithIds.put(R.id.iv_user_head, 3);
        sViewsWithIds.put(R.id.tv_user_name, 4);
        sViewsWithIds.put(R.id.tv_lesson_name, 5);
        sViewsWithIds.put(R.id.starView, 6);
        sViewsWithIds.put(R.id.tv_finish_state, 7);
        sViewsWithIds.put(R.id.tv_say_count, 8);
        sViewsWithIds.put(R.id.tv_interactive_count, 9);
        sViewsWithIds.put(R.id.tv_cookies_count, 10);
        sViewsWithIds.put(R.id.cl_teacher_reviews, 11);
        sViewsWithIds.put(R.id.tv_teacher_say, 12);
        sViewsWithIds.put(R.id.cl_study_outcome, 13);
        sViewsWithIds.put(R.id.tv_course_say, 14);
        sViewsWithIds.put(R.id.cl_audio, 15);
        sViewsWithIds.put(R.id.sound_view, 16);
        sViewsWithIds.put(R.id.ll_mdd, 17);
        sViewsWithIds.put(R.id.cl_game, 18);
        sViewsWithIds.put(R.id.ll_game, 19);
        sViewsWithIds.put(R.id.view_evaluate, 20);
        sViewsWithIds.put(R.id.view_tourist_report, 21);
        sViewsWithIds.put(R.id.data_syn, 22);
        sViewsWithIds.put(R.id.syn_error, 23);
        sViewsWithIds.put(R.id.include_title, 24);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 slots: the root plus the 24 ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's alphabetical parameter list, not slot order.
        // R.id.cl_audio is in slot 15, so bindings[15] comes first; R.id.scroll_view, in slot 1,
        // comes eleventh.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[22]
            , (cn.talsatec.ai.ui.widget.TitleView) bindings[24]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[17]
            , (cn.talsatec.ai.ui.widget.ObservableScrollView) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (cn.talsatec.ai.ui.widget.StarView) bindings[6]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[21]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Removes the layout tag that mapBindings used, so the root can be tagged with this
        // binding on the next line.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer set every bit of the flag. This call narrows it to 1 and schedules
        // a rebind, so hasPendingBindings is true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist for this layout. Nothing is kept, and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so no change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flag is reset; there are no expressions to evaluate or views to update.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

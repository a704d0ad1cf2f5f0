/*
 * Supplies the map binding's views by looking up the id-bearing children of the layout once, then
 * keeps a single dirty flag for rebinds. The static id table gives each view a slot in the array
 * mapBindings fills, slot 0 being the root FrameLayout, and the private constructor casts the
 * slots into the parent's fields. With no variables and no observable fields, a rebind only clears
 * the flag. Construction ends in invalidateAll, so hasPendingBindings is true until the first
 * executeBindings runs.
 */
package cn.talsatec.ai.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.talsatec.ai.R;

public class ActivityMapBindingImpl extends ActivityMapBinding  {

    /**
     * Null, so mapBindings resolves no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must agree with the casts in the private constructor: R.id.item_date_tv
        // goes to slot 8, and bindings[8] becomes itemDateTv.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_background_cover, 1);
        sViewsWithIds.put(R.id.scroll_view, 2);
        sViewsWithIds.put(R.id.item_img, 3);
        sViewsWithIds.put(R.id.iv_complete, 4);
        sViewsWithIds.put(R.id.item_title_tv, 5);
        sViewsWithIds.put(R.id.item_lesson_name, 6);
        sViewsWithIds.put(R.id.item_info_tv, 7);
        sViewsWithIds.put(R.id.item_date_tv, 8);
        sViewsWithIds.put(R.id.starView, 9);
        sViewsWithIds.put(R.id.tv_word, 10);
        sViewsWithIds.put(R.id.tv_content, 11);
        sViewsWithIds.put(R.id.tv_fold, 12);
        sViewsWithIds.put(R.id.iv_fold, 13);
        sViewsWithIds.put(R.id.ll_content, 14);
        sViewsWithIds.put(R.id.view_error, 15);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 16 is the root slot plus the fifteen ids in sViewsWithIds; mapBindings stores up to
        // index 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are listed in the parent's parameter order, not slot order; a type mismatch fails
        // with ClassCastException when the binding is built.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (cn.talsatec.ai.ui.widget.ObservableScrollView) bindings[2]
            , (cn.talsatec.ai.ui.widget.StarView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (cn.talsatec.ai.ui.widget.LoadingView) bindings[15]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag, then setRootTag records this binding on the root view, where
        // DataBindingUtil.getBinding looks for it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The flag field starts with every bit set; invalidateAll narrows it to bit 0 and
        // schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0 is the only flag; the lock guards it because executeBindings clears it on the
            // rebind path.
            mDirtyFlags = 0x1L;
        }
        // Hands scheduling to the base class, which later runs executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending; there are no child bindings to ask as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Holds no variables, so nothing is stored and any id, with any value, is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

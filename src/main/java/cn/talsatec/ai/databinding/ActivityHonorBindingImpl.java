/*
 * Concrete binding for activity_honor. mapBindings walks the inflated tree and fills a nine-slot
 * array: slot 0 holds the root ConstraintLayout and slots 1 to 8 hold the views listed in
 * sViewsWithIds. The private constructor then casts each slot to its declared type. There are no
 * variables or observable fields, so invalidateAll, hasPendingBindings and executeBindings only
 * set, read and clear mDirtyFlags.
 */
package cn.talsatec.ai.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.talsatec.ai.R;

public class ActivityHonorBindingImpl extends ActivityHonorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow the layout's order of ids: R.id.bg_img takes 1 and R.id.error_view
        // takes 8, the highest, which is why 9 slots are requested.
        sViewsWithIds.put(R.id.bg_img, 1);
        sViewsWithIds.put(R.id.include_title, 2);
        sViewsWithIds.put(R.id.avatar_img, 3);
        sViewsWithIds.put(R.id.space, 4);
        sViewsWithIds.put(R.id.honor_all_layout, 5);
        sViewsWithIds.put(R.id.honor_tv, 6);
        sViewsWithIds.put(R.id.recycler_view, 7);
        sViewsWithIds.put(R.id.error_view, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityHonorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityHonorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument reads the slot of its own field. For example, the first argument,
        // avatarImg, reads bindings[3] because R.id.avatar_img was mapped to 3. If the wrong slot
        // held a different type, the cast would throw ClassCastException.
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (cn.talsatec.ai.ui.widget.LoadingView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (cn.talsatec.ai.ui.widget.TitleView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.Space) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag now that mapping is done; setRootTag then records this
        // binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered (local field count 0), so no
        // change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Concrete binding for activity_information. mapBindings fills a fourteen-slot array from the
 * inflated tree: slot 0 holds the root ConstraintLayout and slots 1 to 13 hold the ids in
 * sViewsWithIds. The private constructor casts those slots into the parent's thirteen view fields.
 * With no variables or observed fields, the rebind cycle only moves mDirtyFlags between 1 and 0
 * and never touches a view.
 */
package cn.talsatec.ai.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.talsatec.ai.R;

public class ActivityInformationBindingImpl extends ActivityInformationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the layout's id order, from include_title at 1 to info_timezone at 13; the
        // count passed to mapBindings, 14, is one past the highest slot.
        sViewsWithIds.put(R.id.include_title, 1);
        sViewsWithIds.put(R.id.info_user, 2);
        sViewsWithIds.put(R.id.info_phone, 3);
        sViewsWithIds.put(R.id.info_app_version, 4);
        sViewsWithIds.put(R.id.info_os_version, 5);
        sViewsWithIds.put(R.id.info_model, 6);
        sViewsWithIds.put(R.id.info_available, 7);
        sViewsWithIds.put(R.id.info_imei, 8);
        sViewsWithIds.put(R.id.info_net_type, 9);
        sViewsWithIds.put(R.id.info_ip, 10);
        sViewsWithIds.put(R.id.info_channel, 11);
        sViewsWithIds.put(R.id.info_manufacturer, 12);
        sViewsWithIds.put(R.id.info_timezone, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityInformationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityInformationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow field order, so the slot numbers jump around. infoAppVersion reads
        // bindings[4] because R.id.info_app_version maps to 4, while infoUser, the last argument,
        // reads bindings[2]. All twelve rows share one type, so a wrong index would still compile
        // and run, but data would appear in the wrong row.
        super(bindingComponent, root, 0
            , (cn.talsatec.ai.ui.widget.TitleView) bindings[1]
            , (cn.talsatec.ai.ui.widget.InformationRowView) bindings[4]
            , (cn.talsatec.ai.ui.widget.InformationRowView) bindings[7]
            , (cn.talsatec.ai.ui.widget.InformationRowView) bindings[11]
            , (cn.talsatec.ai.ui.widget.InformationRowView) bindings[8]
            , (cn.talsatec.ai.ui.widget.InformationRowView) bindings[10]
            , (cn.talsatec.ai.ui.widget.InformationRowView) bindings[12]
            , (cn.talsatec.ai.ui.widget.InformationRowView) bindings[6]
            , (cn.talsatec.ai.ui.widget.InformationRowView) bindings[9]
            , (cn.talsatec.ai.ui.widget.InformationRowView) bindings[5]
            , (cn.talsatec.ai.ui.widget.InformationRowView) bindings[3]
            , (cn.talsatec.ai.ui.widget.InformationRowView) bindings[13]
            , (cn.talsatec.ai.ui.widget.InformationRowView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // With mapping finished, the root's layout tag is cleared, and setRootTag then attaches
        // this binding to the root so a later lookup from that view returns this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind; here the resulting executeBindings only
        // resets the flag.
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
        // No observable fields are registered (local field count 0), so this returns false and no
        // field change asks for a rebind.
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

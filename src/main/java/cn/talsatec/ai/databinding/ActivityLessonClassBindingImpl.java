/*
 * Concrete binding for activity_lesson_class. A static table maps each view id to a slot,
 * mapBindings walks the inflated tree once to fill a 29-slot array, and the private constructor
 * casts each slot into the parent's fields. The class keeps no variables and observes no fields,
 * so its rebind cycle tracks a single dirty flag. The constructor sets that flag through
 * invalidateAll, requestRebind schedules executeBindings, and executeBindings clears the flag
 * without touching any view.
 */
package cn.talsatec.ai.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.talsatec.ai.R;

public class ActivityLessonClassBindingImpl extends ActivityLessonClassBinding  {

    /**
     * Null because no included sub-layouts take part in the mapping.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root, and the ids take slots 1 to 28. For example, R.id.webview
        // is stored as 2, so mapBindings puts that view in bindings[2]. The constructor passes it
        // as the last argument, and the parent stores it in webview.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_lesson_class, 1);
        sViewsWithIds.put(R.id.webview, 2);
        sViewsWithIds.put(R.id.left_layout, 3);
        sViewsWithIds.put(R.id.cl_teacher, 4);
        sViewsWithIds.put(R.id.video_layout, 5);
        sViewsWithIds.put(R.id.surface_view, 6);
        sViewsWithIds.put(R.id.teacher_default_img, 7);
        sViewsWithIds.put(R.id.teacher_name_tv, 8);
        sViewsWithIds.put(R.id.cl_camera_view, 9);
        sViewsWithIds.put(R.id.student_name_tv, 10);
        sViewsWithIds.put(R.id.cookie_img, 11);
        sViewsWithIds.put(R.id.animation_view_star, 12);
        sViewsWithIds.put(R.id.animation_view_cookie, 13);
        sViewsWithIds.put(R.id.rl_loading, 14);
        sViewsWithIds.put(R.id.animation_view_loading, 15);
        sViewsWithIds.put(R.id.tv_speed, 16);
        sViewsWithIds.put(R.id.recorder_layout, 17);
        sViewsWithIds.put(R.id.lesson_cpb_countdown, 18);
        sViewsWithIds.put(R.id.record_tips_layout, 19);
        sViewsWithIds.put(R.id.iv_tip, 20);
        sViewsWithIds.put(R.id.top_layout_bg, 21);
        sViewsWithIds.put(R.id.top_layout, 22);
        sViewsWithIds.put(R.id.iv_back, 23);
        sViewsWithIds.put(R.id.lesson_name_tv, 24);
        sViewsWithIds.put(R.id.nim_prompt_layout, 25);
        sViewsWithIds.put(R.id.prompt_img, 26);
        sViewsWithIds.put(R.id.prompt_text, 27);
        sViewsWithIds.put(R.id.cookie_number_tv, 28);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityLessonClassBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 is the array size: 28 id slots plus slot 0 for the root. Adding an id to the table at
        // slot 29 without raising this count would put it out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityLessonClassBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because nothing is observed. Each cast throws
        // ClassCastException if the view found at that id has a different type.
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[13]
            , (com.airbnb.lottie.LottieAnimationView) bindings[15]
            , (com.airbnb.lottie.LottieAnimationView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[28]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (cn.talsatec.ai.ui.widget.VideoView) bindings[18]
            , (android.widget.TextView) bindings[24]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.RelativeLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.view.SurfaceView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.TextView) bindings[16]
            , (android.widget.FrameLayout) bindings[5]
            , (com.github.lzyzsd.jsbridge.BridgeWebView) bindings[2]
            );
        // Slot 0 is the root, a LinearLayout. Its tag only serves to recognise the layout during
        // mapping, so it is cleared once mapping is done.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root so DataBindingUtil.getBinding(root) can find it later.
        setRootTag(root);
        // Marks everything dirty so that a first binding pass gets scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are read and written under the binding's own lock because invalidation and
        // execution may run on different threads.
        synchronized(this) {
                // Bit 0 is the only flag and means that a full rebind is needed.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or invalidateAll until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored: the id and value are ignored, and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so a field change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole binding pass; no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

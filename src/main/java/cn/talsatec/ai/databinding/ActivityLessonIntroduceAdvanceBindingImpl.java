/*
 * Builds the advanced lesson-introduction binding. mapBindings walks the inflated tree into 32
 * slots, and the private constructor casts 31 of them to their view types, passes them to
 * ActivityLessonIntroduceAdvanceBinding and keeps the root ConstraintLayout. It then records
 * itself on the root and marks itself dirty. The layout has no variables or expressions, so the
 * later binding pass only resets mDirtyFlags, and setVariable and onFieldChange keep no state.
 */
package cn.talsatec.ai.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.talsatec.ai.R;

public class ActivityLessonIntroduceAdvanceBindingImpl extends ActivityLessonIntroduceAdvanceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no include entries: include_title is reached as a plain mapped view of type
        // TitleView in slot 31.
        sIncludes = null;
        // Maps each view id to a slot. Slots 1 through 31 each hold one id, and the four guide_*
        // ids take the Guideline slots 2 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_bg, 1);
        sViewsWithIds.put(R.id.guide_top, 2);
        sViewsWithIds.put(R.id.guide_bottom, 3);
        sViewsWithIds.put(R.id.guide_left, 4);
        sViewsWithIds.put(R.id.guide_right, 5);
        sViewsWithIds.put(R.id.scroll_bg, 6);
        sViewsWithIds.put(R.id.intro_layout, 7);
        sViewsWithIds.put(R.id.intro_tree, 8);
        sViewsWithIds.put(R.id.intro_title, 9);
        sViewsWithIds.put(R.id.intro_tv, 10);
        sViewsWithIds.put(R.id.age_layout, 11);
        sViewsWithIds.put(R.id.age_tree, 12);
        sViewsWithIds.put(R.id.age_title, 13);
        sViewsWithIds.put(R.id.age_tv, 14);
        sViewsWithIds.put(R.id.lesson_amount_layout, 15);
        sViewsWithIds.put(R.id.amount_layout_tree, 16);
        sViewsWithIds.put(R.id.amount_layout_title, 17);
        sViewsWithIds.put(R.id.amount_lesson_tv, 18);
        sViewsWithIds.put(R.id.amount_word_tv, 19);
        sViewsWithIds.put(R.id.amount_topic_tv, 20);
        sViewsWithIds.put(R.id.amount_sentence_tv, 21);
        sViewsWithIds.put(R.id.target_layout, 22);
        sViewsWithIds.put(R.id.target_layout_tree, 23);
        sViewsWithIds.put(R.id.target_layout_title, 24);
        sViewsWithIds.put(R.id.radio_introduce, 25);
        sViewsWithIds.put(R.id.topic_card_1, 26);
        sViewsWithIds.put(R.id.topic_card_2, 27);
        sViewsWithIds.put(R.id.topic_card_3, 28);
        sViewsWithIds.put(R.id.topic_card_4, 29);
        sViewsWithIds.put(R.id.topic_detail_layout, 30);
        sViewsWithIds.put(R.id.include_title, 31);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityLessonIntroduceAdvanceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size must exceed the largest slot in sViewsWithIds, here 31. That gives 32
        // slots: the root at 0 plus the 31 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivityLessonIntroduceAdvanceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. The first is bindings[11]
        // (age_layout), and the TitleView from slot 31 comes sixteenth. Each cast must match the
        // view's real type, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (cn.talsatec.ai.ui.widget.TitleView) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.RadioGroup) bindings[25]
            , (cn.talsatec.ai.ui.widget.ObservableScrollView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.LinearLayout) bindings[30]
            );
        // The root is cast to ConstraintLayout, so the layout's top element must stay one.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that later lookups on that view return it.
        setRootTag(root);
        // Sets the single dirty bit and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule a pass, which ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. After invalidateAll, that bit is 0x1 until
            // executeBindings runs.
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
        // false tells the base class that no observed field change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so a pass only resets the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Concrete binding for the silent-reading review screen: four tagged views plus the root go into
 * one array, get cast into the parent's fields, and a dirty flag records whether a rebind is
 * pending. executeBindings only clears the flag, so rebinding changes no view.
 */
package cn.talsatec.ai.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityReviewPictureBookSilentBindingImpl extends ActivityReviewPictureBookSilentBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Four slots, 1 to 4, plus the root in slot 0 give the 5 used by the constructor below.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(cn.talsatec.ai.R.id.review_picture_sil_vp, 1);
    sViewsWithIds.put(cn.talsatec.ai.R.id.iv_back, 2);
    sViewsWithIds.put(cn.talsatec.ai.R.id.review_last_btn, 3);
    sViewsWithIds.put(cn.talsatec.ai.R.id.review_next_btn, 4);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivityReviewPictureBookSilentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The count of 5 must stay one above the highest slot in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivityReviewPictureBookSilentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // ivBack is the first argument but comes from slot 2, while reviewPictureSilVp comes from slot
    // 1; a wrong index binds the wrong view or fails the cast.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (cn.talsatec.ai.ui.widget.NoScrollViewPager) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Records this binding on the root after the root's tag has been cleared.
    setRootTag(root);
    // Leaves the binding dirty so that a rebind is scheduled at once.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A nonzero flag means a rebind is pending, and 1 overwrites the all-ones starting value.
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
    // No observable fields were registered (the count passed up is 0), so this never requests a
    // rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only clears the flag, after which hasPendingBindings returns false.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}

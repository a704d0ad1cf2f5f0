/*
 * Concrete binding for the read-aloud review screen: it finds each tagged view once, passes the
 * views up as typed fields, and keeps a dirty flag that records whether a rebind is pending. The
 * static id table tells mapBindings which array slot each view goes into, and slot 0 holds the
 * root ConstraintLayout. setVariable stores nothing and no observable field is registered, so
 * executeBindings only clears the flag and a rebind never changes any view.
 */
package cn.talsatec.ai.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityReviewPictureBookAloudBindingImpl extends ActivityReviewPictureBookAloudBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot in the bindings array. Slots run from 1 to 13, and with the
    // root in slot 0 that makes the 14 passed to mapBindings.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(cn.talsatec.ai.R.id.review_picture_aloud_vp, 1);
    sViewsWithIds.put(cn.talsatec.ai.R.id.bg, 2);
    sViewsWithIds.put(cn.talsatec.ai.R.id.file_view, 3);
    sViewsWithIds.put(cn.talsatec.ai.R.id.iv_back, 4);
    sViewsWithIds.put(cn.talsatec.ai.R.id.review_last_btn, 5);
    sViewsWithIds.put(cn.talsatec.ai.R.id.review_next_btn, 6);
    sViewsWithIds.put(cn.talsatec.ai.R.id.micro_phone_img, 7);
    sViewsWithIds.put(cn.talsatec.ai.R.id.listen_view, 8);
    sViewsWithIds.put(cn.talsatec.ai.R.id.animation_view_star, 9);
    sViewsWithIds.put(cn.talsatec.ai.R.id.animation_view_cookie, 10);
    sViewsWithIds.put(cn.talsatec.ai.R.id.speaker_img, 11);
    sViewsWithIds.put(cn.talsatec.ai.R.id.progress, 12);
    sViewsWithIds.put(cn.talsatec.ai.R.id.tv_progress, 13);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivityReviewPictureBookAloudBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root once and returns the slot array. The count must stay one above the
    // highest slot in the table (13 + 1 = 14), or some slot cannot be filled.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private ActivityReviewPictureBookAloudBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast reads its slot from the table, so the first argument, animationViewCookie, comes
    // from slot 10. A wrong index throws ClassCastException or binds the wrong view. Zero
    // observable fields are registered.
    super(bindingComponent, root, 0
        , (com.airbnb.lottie.LottieAnimationView) bindings[10]
        , (com.airbnb.lottie.LottieAnimationView) bindings[9]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (cn.talsatec.ai.ui.widget.ListenView) bindings[8]
        , (cn.talsatec.ai.ui.widget.NewRecordView) bindings[7]
        , (android.widget.ProgressBar) bindings[12]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (cn.talsatec.ai.ui.widget.NoScrollViewPager) bindings[1]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.TextView) bindings[13]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root view's tag once mapping is done; setRootTag then records this binding on
    // root so a later lookup from the view can find it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so that the first scheduled pass runs executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting the flag to 1 replaces the all-ones starting value, and any nonzero value means
        // a rebind is pending.
        mDirtyFlags = 0x1L;
    }
    // requestRebind schedules executeBindings through ViewDataBinding instead of running it now.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Reads the flag under the same lock that executeBindings and invalidateAll use, so the
      // check sees their latest write.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any variableId and stores nothing, so setting a variable never marks the
    // binding dirty.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no field change ever requests a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flag is the whole rebind; hasPendingBindings then reports false until
      // invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}

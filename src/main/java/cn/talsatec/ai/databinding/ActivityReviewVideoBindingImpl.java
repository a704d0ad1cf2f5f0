/*
 * Concrete binding for the video review screen: eleven tagged views plus the root are collected
 * into one array and cast into the parent's fields, and a dirty flag tracks whether a rebind is
 * pending. setVariable stores nothing and no observable field is registered, so executeBindings
 * has no view to update and only clears the flag.
 */
package cn.talsatec.ai.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityReviewVideoBindingImpl extends ActivityReviewVideoBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slots run from 1 to 11, so with the root at slot 0 mapBindings needs 12 entries.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(cn.talsatec.ai.R.id.card_player, 1);
    sViewsWithIds.put(cn.talsatec.ai.R.id.txcloud_video_view, 2);
    sViewsWithIds.put(cn.talsatec.ai.R.id.video_controller, 3);
    sViewsWithIds.put(cn.talsatec.ai.R.id.iv_back, 4);
    sViewsWithIds.put(cn.talsatec.ai.R.id.tv_cookie_num, 5);
    sViewsWithIds.put(cn.talsatec.ai.R.id.video_stop_btn, 6);
    sViewsWithIds.put(cn.talsatec.ai.R.id.video_start_tv, 7);
    sViewsWithIds.put(cn.talsatec.ai.R.id.video_end_tv, 8);
    sViewsWithIds.put(cn.talsatec.ai.R.id.video_seek_bar, 9);
    sViewsWithIds.put(cn.talsatec.ai.R.id.iv_video_locker, 10);
    sViewsWithIds.put(cn.talsatec.ai.R.id.lav_cookie_anim, 11);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivityReviewVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The count of 12 must stay one above the highest slot in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private ActivityReviewVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot numbers come from the table, not from argument order: cardPlayer is slot 1, while
    // videoStopBtn, the last argument, is slot 6. videoController at slot 3 is a ConstraintLayout
    // separate from the root in slot 0.
    super(bindingComponent, root, 0
        , (androidx.cardview.widget.CardView) bindings[1]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[10]
        , (com.airbnb.lottie.LottieAnimationView) bindings[11]
        , (android.widget.TextView) bindings[5]
        , (com.tencent.rtmp.ui.TXCloudVideoView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (android.widget.TextView) bindings[8]
        , (android.widget.SeekBar) bindings[9]
        , (android.widget.TextView) bindings[7]
        , (android.widget.ImageView) bindings[6]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's tag after mapping; setRootTag then records this binding on root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Starts the binding dirty so that the first scheduled pass calls executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 1 overwrites the all-ones initial value, and any nonzero value means a rebind is
        // pending.
        mDirtyFlags = 0x1L;
    }
    // Defers the pass to ViewDataBinding's scheduling instead of running executeBindings now.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Reads the flag under the lock that invalidateAll and executeBindings also take.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Reports success for any id while storing nothing.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flag is the whole pass; no view is written.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}

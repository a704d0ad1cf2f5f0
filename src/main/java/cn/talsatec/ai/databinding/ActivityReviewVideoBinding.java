/*
 * Gives typed access to eleven views of the activity_review_video layout, among them a
 * TXCloudVideoView surface, a SeekBar, start and end TextViews and a LottieAnimationView. inflate
 * creates the tree from the layout, and bind wraps one already inflated. Overloads that lack a
 * component fetch DataBindingUtil's default and delegate, and ViewDataBinding constructs the
 * concrete subclass that supplies each view.
 */
package cn.talsatec.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public abstract class ActivityReviewVideoBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardPlayer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivVideoLocker;

  @NonNull
  public final LottieAnimationView lavCookieAnim;

  @NonNull
  public final TextView tvCookieNum;

  @NonNull
  public final TXCloudVideoView txcloudVideoView;

  /**
   * A nested ConstraintLayout exposed as a field; it is separate from the root layout that the
   * subclass holds.
   */
  @NonNull
  public final ConstraintLayout videoController;

  @NonNull
  public final TextView videoEndTv;

  @NonNull
  public final SeekBar videoSeekBar;

  @NonNull
  public final TextView videoStartTv;

  @NonNull
  public final ImageView videoStopBtn;

  /**
   * Parameters follow field-name order, and the subclass maps its slots into this order.
   */
  protected ActivityReviewVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardPlayer, ImageView ivBack, ImageView ivVideoLocker,
      LottieAnimationView lavCookieAnim, TextView tvCookieNum, TXCloudVideoView txcloudVideoView,
      ConstraintLayout videoController, TextView videoEndTv, SeekBar videoSeekBar,
      TextView videoStartTv, ImageView videoStopBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardPlayer = cardPlayer;
    this.ivBack = ivBack;
    this.ivVideoLocker = ivVideoLocker;
    this.lavCookieAnim = lavCookieAnim;
    this.tvCookieNum = tvCookieNum;
    this.txcloudVideoView = txcloudVideoView;
    this.videoController = videoController;
    this.videoEndTv = videoEndTv;
    this.videoSeekBar = videoSeekBar;
    this.videoStartTv = videoStartTv;
    this.videoStopBtn = videoStopBtn;
  }

  /**
   * root supplies layout parameters, and when attachToRoot is true the new tree is also added to
   * it.
   */
  @NonNull
  public static ActivityReviewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReviewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityReviewVideoBinding>inflateInternal(inflater, cn.talsatec.ai.R.layout.activity_review_video, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReviewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the returned tree is detached.
   */
  @NonNull
  @Deprecated
  public static ActivityReviewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityReviewVideoBinding>inflateInternal(inflater, cn.talsatec.ai.R.layout.activity_review_video, null, false, component);
  }

  /**
   * Uses the default component; view must be the root view of this layout.
   */
  public static ActivityReviewVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReviewVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the untyped result of ViewDataBinding.bind to this type.
    return (ActivityReviewVideoBinding)bind(component, view, cn.talsatec.ai.R.layout.activity_review_video);
  }
}

/*
 * Gives typed access to four views of the activity_review_picture_book_silent layout: ivBack, the
 * reviewLastBtn and reviewNextBtn images, and a NoScrollViewPager. Callers obtain it through
 * inflate, which builds the tree from the layout, or through bind, which wraps a tree already
 * inflated. The overloads without a component fetch DataBindingUtil's default component and
 * delegate, and ViewDataBinding then builds the concrete subclass.
 */
package cn.talsatec.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.talsatec.ai.ui.widget.NoScrollViewPager;

public abstract class ActivityReviewPictureBookSilentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView reviewLastBtn;

  @NonNull
  public final ImageView reviewNextBtn;

  @NonNull
  public final NoScrollViewPager reviewPictureSilVp;

  /**
   * Stores each view once; the argument order follows field names, not the slot numbers assigned
   * in the subclass.
   */
  protected ActivityReviewPictureBookSilentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, ImageView reviewLastBtn, ImageView reviewNextBtn,
      NoScrollViewPager reviewPictureSilVp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.reviewLastBtn = reviewLastBtn;
    this.reviewNextBtn = reviewNextBtn;
    this.reviewPictureSilVp = reviewPictureSilVp;
  }

  /**
   * When attachToRoot is false, root only lends layout parameters and the caller adds the view
   * later.
   */
  @NonNull
  public static ActivityReviewPictureBookSilentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReviewPictureBookSilentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityReviewPictureBookSilentBinding>inflateInternal(inflater, cn.talsatec.ai.R.layout.activity_review_picture_book_silent, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must add the binding's root view to a container.
   */
  @NonNull
  public static ActivityReviewPictureBookSilentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReviewPictureBookSilentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityReviewPictureBookSilentBinding>inflateInternal(inflater, cn.talsatec.ai.R.layout.activity_review_picture_book_silent, null, false, component);
  }

  /**
   * Uses the default component; view must be the root of this layout.
   */
  public static ActivityReviewPictureBookSilentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReviewPictureBookSilentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only when ViewDataBinding returns a binding created for this layout id.
    return (ActivityReviewPictureBookSilentBinding)bind(component, view, cn.talsatec.ai.R.layout.activity_review_picture_book_silent);
  }
}

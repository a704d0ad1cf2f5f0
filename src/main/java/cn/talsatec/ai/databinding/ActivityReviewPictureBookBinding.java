/*
 * Gives typed access to the five views of the activity_review_picture_book layout: a cover image,
 * a back image, a loading view and two buttons. inflate builds a fresh tree from the layout, and
 * bind wraps one that already exists. Each overload without a component fills in DataBindingUtil's
 * default component before ViewDataBinding creates the concrete subclass that supplies the views.
 */
package cn.talsatec.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityReviewPictureBookBinding extends ViewDataBinding {
  @NonNull
  public final ImageView coverImg;

  @NonNull
  public final ImageView ivBack;

  /**
   * Held as a plain View, so callers can change its visibility but get no type-specific methods
   * without a cast.
   */
  @NonNull
  public final View loadingData;

  @NonNull
  public final Button readAloudBtn;

  @NonNull
  public final Button readSilBtn;

  /**
   * Assigns the five views once; the parameters follow field-name order, not the slot numbers the
   * subclass uses.
   */
  protected ActivityReviewPictureBookBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView coverImg, ImageView ivBack, View loadingData,
      Button readAloudBtn, Button readSilBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImg = coverImg;
    this.ivBack = ivBack;
    this.loadingData = loadingData;
    this.readAloudBtn = readAloudBtn;
    this.readSilBtn = readSilBtn;
  }

  /**
   * attachToRoot decides whether the new tree is added to root or only takes layout parameters
   * from it.
   */
  @NonNull
  public static ActivityReviewPictureBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReviewPictureBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityReviewPictureBookBinding>inflateInternal(inflater, cn.talsatec.ai.R.layout.activity_review_picture_book, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReviewPictureBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReviewPictureBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the result is detached and has no container layout
    // parameters.
    return ViewDataBinding.<ActivityReviewPictureBookBinding>inflateInternal(inflater, cn.talsatec.ai.R.layout.activity_review_picture_book, null, false, component);
  }

  /**
   * view must be the root of this layout's tree, and the cast fails if ViewDataBinding returns a
   * different binding type.
   */
  public static ActivityReviewPictureBookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReviewPictureBookBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityReviewPictureBookBinding)bind(component, view, cn.talsatec.ai.R.layout.activity_review_picture_book);
  }
}

/*
 * Gives typed access to the thirteen views of the activity_review_picture_book_aloud layout, along
 * with the entry points that create that access. The inflate overloads build a new view tree from
 * the layout, and the bind overloads wrap a tree that already exists. Both paths end in
 * ViewDataBinding, which constructs the concrete subclass and hands it the views. Overloads
 * without a component argument read DataBindingUtil's default component and forward to the
 * component-taking form, so only the deprecated overloads name the layout resource.
 */
package cn.talsatec.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.talsatec.ai.ui.widget.ListenView;
import cn.talsatec.ai.ui.widget.NewRecordView;
import cn.talsatec.ai.ui.widget.NoScrollViewPager;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Callers hold this abstract type while the subclass casts the views and supplies the rebind
 * logic; every field is public and final and is set once in the constructor.
 */
public abstract class ActivityReviewPictureBookAloudBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationViewCookie;

  @NonNull
  public final LottieAnimationView animationViewStar;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final FrameLayout fileView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ListenView listenView;

  @NonNull
  public final NewRecordView microPhoneImg;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView reviewLastBtn;

  @NonNull
  public final ImageView reviewNextBtn;

  @NonNull
  public final NoScrollViewPager reviewPictureAloudVp;

  @NonNull
  public final ImageView speakerImg;

  @NonNull
  public final TextView tvProgress;

  /**
   * Arguments arrive in field-name order rather than view-slot order. _localFieldCount tells
   * ViewDataBinding how many observable fields it must track.
   */
  protected ActivityReviewPictureBookAloudBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LottieAnimationView animationViewCookie,
      LottieAnimationView animationViewStar, ImageView bg, FrameLayout fileView, ImageView ivBack,
      ListenView listenView, NewRecordView microPhoneImg, ProgressBar progress,
      ImageView reviewLastBtn, ImageView reviewNextBtn, NoScrollViewPager reviewPictureAloudVp,
      ImageView speakerImg, TextView tvProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationViewCookie = animationViewCookie;
    this.animationViewStar = animationViewStar;
    this.bg = bg;
    this.fileView = fileView;
    this.ivBack = ivBack;
    this.listenView = listenView;
    this.microPhoneImg = microPhoneImg;
    this.progress = progress;
    this.reviewLastBtn = reviewLastBtn;
    this.reviewNextBtn = reviewNextBtn;
    this.reviewPictureAloudVp = reviewPictureAloudVp;
    this.speakerImg = speakerImg;
    this.tvProgress = tvProgress;
  }

  /**
   * When attachToRoot is true the new tree is added to root; when it is false, root only supplies
   * layout parameters, as with LayoutInflater.
   */
  @NonNull
  public static ActivityReviewPictureBookAloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns whatever component was set through DataBindingUtil, which may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReviewPictureBookAloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityReviewPictureBookAloudBinding>inflateInternal(inflater, cn.talsatec.ai.R.layout.activity_review_picture_book_aloud, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root has no container layout parameters until the
   * caller adds it somewhere.
   */
  @NonNull
  public static ActivityReviewPictureBookAloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReviewPictureBookAloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, which is the same as the three-argument form with no
    // container.
    return ViewDataBinding.<ActivityReviewPictureBookAloudBinding>inflateInternal(inflater, cn.talsatec.ai.R.layout.activity_review_picture_book_aloud, null, false, component);
  }

  /**
   * view must be the root of an already inflated copy of this layout, and the untyped result of
   * the bind call is cast to this type.
   */
  public static ActivityReviewPictureBookAloudBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReviewPictureBookAloudBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityReviewPictureBookAloudBinding)bind(component, view, cn.talsatec.ai.R.layout.activity_review_picture_book_aloud);
  }
}

/*
 * Gives typed access to ten views of R.layout.activity_review_words, among them Lottie animation
 * views and the app's ListenView, NewRecordView and NoScrollViewPager. It also offers static
 * inflate and bind methods to obtain an instance. The overloads without a component use
 * DataBindingUtil's default component and delegate to the deprecated overloads, which call
 * ViewDataBinding with this layout id. A subclass supplies each view once through the constructor,
 * whose view parameters are in alphabetical order by field name.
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

import cn.talsatec.ai.R;
import cn.talsatec.ai.ui.widget.ListenView;
import cn.talsatec.ai.ui.widget.NewRecordView;
import cn.talsatec.ai.ui.widget.NoScrollViewPager;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the views of R.layout.activity_review_words that its screens use. Fields are set once in
 * the constructor and are never null.
 */
public abstract class ActivityReviewWordsBinding extends ViewDataBinding {
  /**
   * A Lottie view, so callers drive its animation through that library's API.
   */
  @NonNull
  public final LottieAnimationView animationViewCookie;

  @NonNull
  public final LottieAnimationView animationViewStar;

  @NonNull
  public final ListenView listenView;

  @NonNull
  public final FrameLayout loadingData;

  @NonNull
  public final NewRecordView microPhoneImg;

  @NonNull
  public final ProgressBar progress;

  /**
   * Typed as the app's NoScrollViewPager, so its own methods are reachable without a cast.
   */
  @NonNull
  public final NoScrollViewPager reviewWordsVp;

  @NonNull
  public final ImageView speakerImg;

  @NonNull
  public final TextView tvCookieNum;

  @NonNull
  public final TextView tvProgress;

  /**
   * _localFieldCount is how many observable fields the subclass watches. Each view must arrive
   * already cast, because every field is final and set only here.
   */
  protected ActivityReviewWordsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationViewCookie, LottieAnimationView animationViewStar,
      ListenView listenView, FrameLayout loadingData, NewRecordView microPhoneImg,
      ProgressBar progress, NoScrollViewPager reviewWordsVp, ImageView speakerImg,
      TextView tvCookieNum, TextView tvProgress) {
    // The base class must hold the component and root before the view fields are filled.
    super(_bindingComponent, _root, _localFieldCount);
    this.animationViewCookie = animationViewCookie;
    this.animationViewStar = animationViewStar;
    this.listenView = listenView;
    this.loadingData = loadingData;
    this.microPhoneImg = microPhoneImg;
    this.progress = progress;
    this.reviewWordsVp = reviewWordsVp;
    this.speakerImg = speakerImg;
    this.tvCookieNum = tvCookieNum;
    this.tvProgress = tvProgress;
  }

  @NonNull
  public static ActivityReviewWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true, the new tree is added to root; if false, root only provides layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReviewWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_review_words and returns the binding built for its root.
    return ViewDataBinding.<ActivityReviewWordsBinding>inflateInternal(inflater, R.layout.activity_review_words, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReviewWordsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent is given and nothing is attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReviewWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false matches the one-argument inflate.
    return ViewDataBinding.<ActivityReviewWordsBinding>inflateInternal(inflater, R.layout.activity_review_words, null, false, component);
  }

  public static ActivityReviewWordsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReviewWordsBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for the view by this layout id and casts it.
    return (ActivityReviewWordsBinding)bind(component, view, R.layout.activity_review_words);
  }
}

/*
 * Exposes twelve views of the class loading layout as public final fields. Static factories either
 * inflate that layout or bind to a root that is already inflated. Every inflate overload ends in
 * inflateInternal with R.layout.activity_class_loading. Both bind overloads use the library's bind
 * with that same layout id, and the result is narrowed to this type. Overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent().
 */
package cn.talsatec.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.talsatec.ai.R;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the views of R.layout.activity_class_loading that its screens use. Fields are set once in
 * the constructor and are never null.
 */
public abstract class ActivityClassLoadingBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LinearLayout clChooseStart;

  @NonNull
  public final ScrollView errorScrollView;

  @NonNull
  public final ImageView ivLoadBack;

  @NonNull
  public final LinearLayout llContinue;

  @NonNull
  public final LinearLayout llRestart;

  @NonNull
  public final ProgressBar loadProgress;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tvDialog;

  @NonNull
  public final TextView tvErrorInfo;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvVersion;

  /**
   * A subclass passes its views in the same order as these parameters. _localFieldCount is the
   * number of observed local fields, and the subclass in this document gives 0.
   */
  protected ActivityClassLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationView, LinearLayout clChooseStart, ScrollView errorScrollView,
      ImageView ivLoadBack, LinearLayout llContinue, LinearLayout llRestart,
      ProgressBar loadProgress, LinearLayout topLayout, TextView tvDialog, TextView tvErrorInfo,
      TextView tvSpeed, TextView tvVersion) {
    // The base class keeps the root view and the component, and only the typed view fields are
    // stored here.
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.clChooseStart = clChooseStart;
    this.errorScrollView = errorScrollView;
    this.ivLoadBack = ivLoadBack;
    this.llContinue = llContinue;
    this.llRestart = llRestart;
    this.loadProgress = loadProgress;
    this.topLayout = topLayout;
    this.tvDialog = tvDialog;
    this.tvErrorInfo = tvErrorInfo;
    this.tvSpeed = tvSpeed;
    this.tvVersion = tvVersion;
  }

  /**
   * attachToRoot follows LayoutInflater rules. When true, the inflated view is added to root. When
   * false, root only supplies layout params.
   */
  @NonNull
  public static ActivityClassLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClassLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument is inferred so the result comes back as this class. The layout id decides
    // which view tree is built.
    return ViewDataBinding.<ActivityClassLoadingBinding>inflateInternal(inflater, R.layout.activity_class_loading, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityClassLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the new root is not attached and its layout attributes are not
    // resolved against a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClassLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false has the same effect as the one-argument overload, except that the
    // component is chosen by the caller.
    return ViewDataBinding.<ActivityClassLoadingBinding>inflateInternal(inflater, R.layout.activity_class_loading, null, false, component);
  }

  /**
   * The view is expected to be the root of R.layout.activity_class_loading, and the default
   * component is passed on.
   */
  public static ActivityClassLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityClassLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    // The library call returns a ViewDataBinding, and this cast narrows it to the loading binding
    // type.
    return (ActivityClassLoadingBinding)bind(component, view, R.layout.activity_class_loading);
  }
}

/*
 * Exposes six views of the class loading layout as fields, so a screen reads loadProgress or
 * tvSpeed directly instead of calling findViewById. Instances come from the static inflate and
 * bind methods, which hand R.layout.activity_class_common_loading to ViewDataBinding. The
 * overloads without a component use DataBindingUtil's default one.
 */
package cn.talsatec.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.talsatec.ai.R;

/**
 * Holds the views of R.layout.activity_class_common_loading that its screens use. Fields are set
 * once in the constructor and are never null.
 */
public abstract class ActivityClassCommonLoadingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ProgressBar loadProgress;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvVersion;

  /**
   * The arguments follow the field order, sorted by id. The subclass passes the views in this
   * order, so swapping two arguments of the same type, such as the three TextViews, would swap
   * those fields without any error.
   */
  protected ActivityClassCommonLoadingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, ProgressBar loadProgress, LinearLayout topLayout,
      TextView tvLoading, TextView tvSpeed, TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.loadProgress = loadProgress;
    this.topLayout = topLayout;
    this.tvLoading = tvLoading;
    this.tvSpeed = tvSpeed;
    this.tvVersion = tvVersion;
  }

  @NonNull
  public static ActivityClassCommonLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClassCommonLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root; with false root only supplies layout
    // params.
    return ViewDataBinding.<ActivityClassCommonLoadingBinding>inflateInternal(inflater, R.layout.activity_class_common_loading, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityClassCommonLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClassCommonLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return ViewDataBinding.<ActivityClassCommonLoadingBinding>inflateInternal(inflater, R.layout.activity_class_common_loading, null, false, component);
  }

  public static ActivityClassCommonLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityClassCommonLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from this layout with its binding tag, or the mapper
    // rejects it with an exception.
    return (ActivityClassCommonLoadingBinding)bind(component, view, R.layout.activity_class_common_loading);
  }
}

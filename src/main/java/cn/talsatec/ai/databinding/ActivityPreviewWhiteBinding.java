/*
 * Exposes four views of the white preview layout, an ImageView, a ProgressBar, a TextView and an
 * androidx ViewPager, as typed fields, and supplies static factories that inflate
 * R.layout.activity_preview_white or wrap a view already inflated from it. Inflate overloads end
 * in ViewDataBinding.inflateInternal and bind overloads in the base class bind, both keyed by that
 * layout id, with DataBindingUtil.getDefaultComponent() used when no component is given. The
 * protected constructor stores the views its subclass found and does no lookup itself.
 */
package cn.talsatec.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import cn.talsatec.ai.R;

/**
 * Holds the views of R.layout.activity_preview_white that its screens use. Fields are set once in
 * the constructor and are never null.
 */
public abstract class ActivityPreviewWhiteBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ProgressBar loadProgress;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Parameters are in the fields' alphabetical order and each has a distinct type, so a subclass
   * passing them out of order fails to compile instead of silently mislabeling a view.
   */
  protected ActivityPreviewWhiteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBtn, ProgressBar loadProgress, TextView tvProgress, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.loadProgress = loadProgress;
    this.tvProgress = tvProgress;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityPreviewWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default component, null unless the app installed one through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPreviewWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree joins root; with false root only lends layout
    // params to the top view.
    return ViewDataBinding.<ActivityPreviewWhiteBinding>inflateInternal(inflater, R.layout.activity_preview_white, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPreviewWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same default component, but inflates with no parent at all.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPreviewWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false: the returned tree is detached and the caller must attach it, for
    // example with setContentView.
    return ViewDataBinding.<ActivityPreviewWhiteBinding>inflateInternal(inflater, R.layout.activity_preview_white, null, false, component);
  }

  public static ActivityPreviewWhiteBinding bind(@NonNull View view) {
    // Wraps a view that already holds the white preview layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPreviewWhiteBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from R.layout.activity_preview_white, since the result is cast to this
    // type.
    return (ActivityPreviewWhiteBinding)bind(component, view, R.layout.activity_preview_white);
  }
}

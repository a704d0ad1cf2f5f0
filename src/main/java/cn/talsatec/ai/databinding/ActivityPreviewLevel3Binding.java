/*
 * Gives a typed binding for R.layout.activity_preview_level3 that exposes no child view, so the
 * tree is reached through getRoot() alone. Its static factories inflate the layout through
 * ViewDataBinding.inflateInternal or wrap a view already inflated from it through the base class
 * bind, filling in DataBindingUtil.getDefaultComponent() when the caller passes no component.
 */
package cn.talsatec.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.talsatec.ai.R;

/**
 * Holds the root of R.layout.activity_preview_level3; no view of it is read through the binding.
 */
public abstract class ActivityPreviewLevel3Binding extends ViewDataBinding {
  /**
   * Forwards to ViewDataBinding; there are no views to keep.
   */
  protected ActivityPreviewLevel3Binding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityPreviewLevel3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default component, null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPreviewLevel3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; otherwise root only lends layout params.
    return ViewDataBinding.<ActivityPreviewLevel3Binding>inflateInternal(inflater, R.layout.activity_preview_level3, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPreviewLevel3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPreviewLevel3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Yields a detached tree for the caller to place.
    return ViewDataBinding.<ActivityPreviewLevel3Binding>inflateInternal(inflater, R.layout.activity_preview_level3, null, false, component);
  }

  public static ActivityPreviewLevel3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPreviewLevel3Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires a view inflated from R.layout.activity_preview_level3.
    return (ActivityPreviewLevel3Binding)bind(component, view, R.layout.activity_preview_level3);
  }
}

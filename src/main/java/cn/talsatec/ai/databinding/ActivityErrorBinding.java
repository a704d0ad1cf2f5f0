/*
 * Exposes two views of the error layout, a TabLayout and a ViewPager, as public final fields set
 * by a protected constructor. The static inflate overloads build R.layout.activity_error through
 * inflateInternal. The bind overloads look up that layout id on an inflated root and narrow the
 * result to this type. Overloads without a component pass the default from DataBindingUtil.
 */
package cn.talsatec.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import cn.talsatec.ai.R;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of R.layout.activity_error that its screens use. Fields are set once in the
 * constructor and are never null.
 */
public abstract class ActivityErrorBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabError;

  @NonNull
  public final ViewPager vpError;

  /**
   * The views are in field order, and the subclass in this document gives 0 observed local fields.
   */
  protected ActivityErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabError, ViewPager vpError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabError = tabError;
    this.vpError = vpError;
  }

  /**
   * attachToRoot true adds the view to root, while false uses root only for layout params.
   */
  @NonNull
  public static ActivityErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path reaches inflateInternal with R.layout.activity_error.
    return ViewDataBinding.<ActivityErrorBinding>inflateInternal(inflater, R.layout.activity_error, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns a detached root for the caller to place.
    return ViewDataBinding.<ActivityErrorBinding>inflateInternal(inflater, R.layout.activity_error, null, false, component);
  }

  public static ActivityErrorBinding bind(@NonNull View view) {
    // The view should be the root of R.layout.activity_error.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityErrorBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the library result to the error binding type.
    return (ActivityErrorBinding)bind(component, view, R.layout.activity_error);
  }
}

/*
 * Exposes three views of the coupon layout, an EditText, a LinearLayout and a TextView, as public
 * final fields. The static inflate overloads build R.layout.activity_coupon through
 * inflateInternal. The bind overloads look up that layout id on an inflated root and narrow the
 * result to this type. When no component is given, the one from
 * DataBindingUtil.getDefaultComponent() is used.
 */
package cn.talsatec.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.talsatec.ai.R;

/**
 * Holds the views of R.layout.activity_coupon that its screens use. Fields are set once in the
 * constructor and are never null.
 */
public abstract class ActivityCouponBinding extends ViewDataBinding {
  @NonNull
  public final EditText etExchangeCode;

  @NonNull
  public final LinearLayout fragmentNullLayout;

  @NonNull
  public final TextView tvExchange;

  /**
   * The views arrive in field order, and the subclass in this document passes 0 observed local
   * fields.
   */
  protected ActivityCouponBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etExchangeCode, LinearLayout fragmentNullLayout, TextView tvExchange) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etExchangeCode = etExchangeCode;
    this.fragmentNullLayout = fragmentNullLayout;
    this.tvExchange = tvExchange;
  }

  /**
   * Follows LayoutInflater: true attaches the new view to root, while false uses root only for
   * layout params.
   */
  @NonNull
  public static ActivityCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which tree inflateInternal builds, and the type argument sets the return
    // type.
    return ViewDataBinding.<ActivityCouponBinding>inflateInternal(inflater, R.layout.activity_coupon, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned root is not attached because the parent is null and attachToRoot is false.
    return ViewDataBinding.<ActivityCouponBinding>inflateInternal(inflater, R.layout.activity_coupon, null, false, component);
  }

  public static ActivityCouponBinding bind(@NonNull View view) {
    // The view is expected to be the root of R.layout.activity_coupon.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCouponBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the library's ViewDataBinding to the coupon binding.
    return (ActivityCouponBinding)bind(component, view, R.layout.activity_coupon);
  }
}

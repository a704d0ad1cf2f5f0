/*
 * Exposes three views of the class master layout, a QR code image and two text views, as public
 * final fields. The static inflate overloads build R.layout.activity_class_master through
 * inflateInternal. The bind overloads look up that same layout id on a view that is already
 * inflated. The result is typed as this class, and overloads without a component use the default
 * from DataBindingUtil.
 */
package cn.talsatec.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.talsatec.ai.R;

/**
 * Holds the views of R.layout.activity_class_master that its screens use. Fields are set once in
 * the constructor and are never null.
 */
public abstract class ActivityClassMasterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvServiceSay;

  @NonNull
  public final TextView tvWeChat;

  /**
   * The views arrive in field order. The subclass in this document passes 0 observed local fields.
   */
  protected ActivityClassMasterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivQrCode, TextView tvServiceSay, TextView tvWeChat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivQrCode = ivQrCode;
    this.tvServiceSay = tvServiceSay;
    this.tvWeChat = tvWeChat;
  }

  /**
   * As with LayoutInflater, attachToRoot true adds the view to root, while false uses root only
   * for layout params.
   */
  @NonNull
  public static ActivityClassMasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClassMasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the two-argument variant, both using
    // R.layout.activity_class_master.
    return ViewDataBinding.<ActivityClassMasterBinding>inflateInternal(inflater, R.layout.activity_class_master, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityClassMasterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClassMasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means the returned root stands alone until the caller adds
    // it.
    return ViewDataBinding.<ActivityClassMasterBinding>inflateInternal(inflater, R.layout.activity_class_master, null, false, component);
  }

  public static ActivityClassMasterBinding bind(@NonNull View view) {
    // The view should come from R.layout.activity_class_master, and the default component is
    // supplied.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityClassMasterBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the library's ViewDataBinding result to this type.
    return (ActivityClassMasterBinding)bind(component, view, R.layout.activity_class_master);
  }
}

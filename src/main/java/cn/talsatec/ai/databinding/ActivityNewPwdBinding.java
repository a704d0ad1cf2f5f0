/*
 * Exposes the four views of the new password layout as typed fields and supplies static factories
 * that inflate R.layout.activity_new_pwd or wrap a view already inflated from it. Inflation goes
 * through ViewDataBinding.inflateInternal and wrapping through the base class bind, both keyed by
 * that layout id, with DataBindingUtil.getDefaultComponent() filled in wherever the caller gives
 * no component. The protected constructor stores the views its subclass found and does no lookup
 * itself.
 */
package cn.talsatec.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.talsatec.ai.R;

/**
 * Holds the views of R.layout.activity_new_pwd that its screens use. Fields are set once in the
 * constructor and are never null.
 */
public abstract class ActivityNewPwdBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnEyeOpenConfirm;

  @NonNull
  public final ImageView btnEyeOpenNew;

  @NonNull
  public final Button btnUpdatePwd;

  @NonNull
  public final TextView pwdInfo;

  /**
   * Parameters run in the fields' alphabetical order; the two ImageViews come first and side by
   * side, so swapping them in a subclass compiles yet wires each to the other field.
   */
  protected ActivityNewPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnEyeOpenConfirm, ImageView btnEyeOpenNew, Button btnUpdatePwd,
      TextView pwdInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEyeOpenConfirm = btnEyeOpenConfirm;
    this.btnEyeOpenNew = btnEyeOpenNew;
    this.btnUpdatePwd = btnUpdatePwd;
    this.pwdInfo = pwdInfo;
  }

  @NonNull
  public static ActivityNewPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, null unless the app set one through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; otherwise root only supplies layout params
    // to its top view.
    return ViewDataBinding.<ActivityNewPwdBinding>inflateInternal(inflater, R.layout.activity_new_pwd, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment: the caller places the returned root itself.
    return ViewDataBinding.<ActivityNewPwdBinding>inflateInternal(inflater, R.layout.activity_new_pwd, null, false, component);
  }

  public static ActivityNewPwdBinding bind(@NonNull View view) {
    // Wraps an existing view instead of inflating a new tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewPwdBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from R.layout.activity_new_pwd, as the result is cast to this
    // type.
    return (ActivityNewPwdBinding)bind(component, view, R.layout.activity_new_pwd);
  }
}

/*
 * Exposes eight views of the activity_login_pwd screen as final fields and offers static ways to
 * get an instance. An instance comes either from inflating R.layout.activity_login_pwd or from
 * binding a tree already inflated from it. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, which call ViewDataBinding with
 * this layout's id. ActivityLoginPwdBindingImpl fills the fields through the protected
 * constructor.
 */
package cn.talsatec.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.talsatec.ai.R;

/**
 * Holds the views of R.layout.activity_login_pwd that its screens use. Fields are set once in the
 * constructor and are never null.
 */
public abstract class ActivityLoginPwdBinding extends ViewDataBinding {
  /**
   * Declared as an ImageView, as is btnPwdOpen.
   */
  @NonNull
  public final ImageView btnClearPhone;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final ImageView btnPwdOpen;

  @NonNull
  public final TextView mobileInfo;

  @NonNull
  public final EditText phoneEt;

  @NonNull
  public final EditText pwdEt;

  @NonNull
  public final TextView pwdInfo;

  @NonNull
  public final TextView tvAgree;

  /**
   * _localFieldCount sizes the base class's table of watched observable fields. The Impl passes 0.
   */
  protected ActivityLoginPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnClearPhone, Button btnLogin, ImageView btnPwdOpen, TextView mobileInfo,
      EditText phoneEt, EditText pwdEt, TextView pwdInfo, TextView tvAgree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClearPhone = btnClearPhone;
    this.btnLogin = btnLogin;
    this.btnPwdOpen = btnPwdOpen;
    this.mobileInfo = mobileInfo;
    this.phoneEt = phoneEt;
    this.pwdEt = pwdEt;
    this.pwdInfo = pwdInfo;
    this.tvAgree = tvAgree;
  }

  @NonNull
  public static ActivityLoginPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the tree is added to root. With false, root is only used for the top
    // view's layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginPwdBinding>inflateInternal(inflater, R.layout.activity_login_pwd, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the tree comes back unattached.
    return ViewDataBinding.<ActivityLoginPwdBinding>inflateInternal(inflater, R.layout.activity_login_pwd, null, false, component);
  }

  /**
   * Wraps an existing tree from this layout rather than inflating a new one.
   */
  public static ActivityLoginPwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginPwdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_login_pwd.
    return (ActivityLoginPwdBinding)bind(component, view, R.layout.activity_login_pwd);
  }
}

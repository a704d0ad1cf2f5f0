/*
 * Exposes nine views of the verify-code screen as final fields and offers static ways to get an
 * instance: inflating a fresh tree from R.layout.activity_get_verify_code, or binding one that is
 * already inflated. Overloads without a component pass DataBindingUtil.getDefaultComponent() to
 * the deprecated overloads, which do the work in ViewDataBinding and cast the result to this type.
 * ActivityGetVerifyCodeBindingImpl fills the fields through the protected constructor.
 */
package cn.talsatec.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.talsatec.ai.R;
import cn.talsatec.ai.ui.widget.TitleView;

/**
 * Holds the views of R.layout.activity_get_verify_code that its screens use. Fields are set once
 * in the constructor and are never null.
 */
public abstract class ActivityGetVerifyCodeBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnGetVc;

  @NonNull
  public final Button btnNextStep;

  @NonNull
  public final TitleView includeTitle;

  @NonNull
  public final TextView mobileInfo;

  @NonNull
  public final EditText phoneEt;

  @NonNull
  public final TextView pwdInfo;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvAgreementUserPrivacy;

  @NonNull
  public final EditText vcCodeEt;

  /**
   * _localFieldCount sizes the base class's table of watched observable fields. The Impl passes 0.
   */
  protected ActivityGetVerifyCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnGetVc, Button btnNextStep, TitleView includeTitle,
      TextView mobileInfo, EditText phoneEt, TextView pwdInfo, TextView tvAgree,
      TextView tvAgreementUserPrivacy, EditText vcCodeEt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGetVc = btnGetVc;
    this.btnNextStep = btnNextStep;
    this.includeTitle = includeTitle;
    this.mobileInfo = mobileInfo;
    this.phoneEt = phoneEt;
    this.pwdInfo = pwdInfo;
    this.tvAgree = tvAgree;
    this.tvAgreementUserPrivacy = tvAgreementUserPrivacy;
    this.vcCodeEt = vcCodeEt;
  }

  @NonNull
  public static ActivityGetVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the new tree is added to root. With false, root only supplies layout
    // params for the top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGetVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates by this layout's id and returns the binding that data binding builds for it.
    return ViewDataBinding.<ActivityGetVerifyCodeBinding>inflateInternal(inflater, R.layout.activity_get_verify_code, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGetVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the top view's layout params are not resolved and nothing is
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGetVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGetVerifyCodeBinding>inflateInternal(inflater, R.layout.activity_get_verify_code, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from this layout instead of inflating a new one.
   */
  public static ActivityGetVerifyCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGetVerifyCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_get_verify_code.
    return (ActivityGetVerifyCodeBinding)bind(component, view, R.layout.activity_get_verify_code);
  }
}

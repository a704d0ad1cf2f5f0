/*
 * Typed holder for the activity_information layout: a title bar and twelve InformationRowView
 * rows, each exposed as a final field. Because all the rows share one type, the compiler cannot
 * catch a row passed into the wrong field; correctness rests on the subclass's slot table and the
 * constructor's argument order. Instances come from the inflate overloads, which all end in
 * inflateInternal with R.layout.activity_information, or from bind on an existing root view.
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
import cn.talsatec.ai.ui.widget.InformationRowView;
import cn.talsatec.ai.ui.widget.TitleView;

public abstract class ActivityInformationBinding extends ViewDataBinding {
  @NonNull
  public final TitleView includeTitle;

  @NonNull
  public final InformationRowView infoAppVersion;

  @NonNull
  public final InformationRowView infoAvailable;

  @NonNull
  public final InformationRowView infoChannel;

  @NonNull
  public final InformationRowView infoImei;

  @NonNull
  public final InformationRowView infoIp;

  @NonNull
  public final InformationRowView infoManufacturer;

  @NonNull
  public final InformationRowView infoModel;

  @NonNull
  public final InformationRowView infoNetType;

  @NonNull
  public final InformationRowView infoOsVersion;

  @NonNull
  public final InformationRowView infoPhone;

  @NonNull
  public final InformationRowView infoTimezone;

  @NonNull
  public final InformationRowView infoUser;

  /**
   * Thirteen views follow the base-class arguments in alphabetical field order, from includeTitle
   * through infoUser. Twelve of them share one type, so a caller that reorders arguments gets no
   * compile error, only rows showing the wrong content.
   */
  protected ActivityInformationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleView includeTitle, InformationRowView infoAppVersion, InformationRowView infoAvailable,
      InformationRowView infoChannel, InformationRowView infoImei, InformationRowView infoIp,
      InformationRowView infoManufacturer, InformationRowView infoModel,
      InformationRowView infoNetType, InformationRowView infoOsVersion,
      InformationRowView infoPhone, InformationRowView infoTimezone, InformationRowView infoUser) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeTitle = includeTitle;
    this.infoAppVersion = infoAppVersion;
    this.infoAvailable = infoAvailable;
    this.infoChannel = infoChannel;
    this.infoImei = infoImei;
    this.infoIp = infoIp;
    this.infoManufacturer = infoManufacturer;
    this.infoModel = infoModel;
    this.infoNetType = infoNetType;
    this.infoOsVersion = infoOsVersion;
    this.infoPhone = infoPhone;
    this.infoTimezone = infoTimezone;
    this.infoUser = infoUser;
  }

  @NonNull
  public static ActivityInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Entry for inflating into a given parent; it adds the default component and defers to the
    // deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated overload with an explicit component; inflateInternal inflates
    // R.layout.activity_information and returns the concrete subclass.
    return ViewDataBinding.<ActivityInformationBinding>inflateInternal(inflater, R.layout.activity_information, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent by way of the two-argument component overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and attachToRoot false leave the returned root detached; the caller must
    // attach it, for example through setContentView.
    return ViewDataBinding.<ActivityInformationBinding>inflateInternal(inflater, R.layout.activity_information, null, false, component);
  }

  public static ActivityInformationBinding bind(@NonNull View view) {
    // Binds an already-inflated root using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInformationBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of an inflated activity_information; the cast narrows the
    // base-typed result of the inherited bind.
    return (ActivityInformationBinding)bind(component, view, R.layout.activity_information);
  }
}

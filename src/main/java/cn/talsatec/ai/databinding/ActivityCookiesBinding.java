/*
 * Exposes three views of the cookies layout: a TabLayout, a text view and a ViewPager. They are
 * public final fields set by a protected constructor. The static inflate overloads build
 * R.layout.activity_cookies through inflateInternal. The bind overloads look up the same layout id
 * on an inflated root and narrow the result to this type. The default component from
 * DataBindingUtil is used when none is given.
 */
package cn.talsatec.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import cn.talsatec.ai.R;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of R.layout.activity_cookies that its screens use. Fields are set once in the
 * constructor and are never null.
 */
public abstract class ActivityCookiesBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLessonCost;

  @NonNull
  public final TextView tvCookiesNum;

  @NonNull
  public final ViewPager vpLessonCost;

  /**
   * The views come in field order, and the subclass in this document passes 0 observed local
   * fields.
   */
  protected ActivityCookiesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLessonCost, TextView tvCookiesNum, ViewPager vpLessonCost) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLessonCost = tabLessonCost;
    this.tvCookiesNum = tvCookiesNum;
    this.vpLessonCost = vpLessonCost;
  }

  /**
   * attachToRoot true adds the inflated view to root. False keeps it detached and uses root only
   * for layout params.
   */
  @NonNull
  public static ActivityCookiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCookiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides the tree that is built, and the result comes back typed as this class.
    return ViewDataBinding.<ActivityCookiesBinding>inflateInternal(inflater, R.layout.activity_cookies, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCookiesBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component with no parent view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCookiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the caller must add the returned root to a view hierarchy.
    return ViewDataBinding.<ActivityCookiesBinding>inflateInternal(inflater, R.layout.activity_cookies, null, false, component);
  }

  public static ActivityCookiesBinding bind(@NonNull View view) {
    // Meant for a root view inflated from R.layout.activity_cookies.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCookiesBinding bind(@NonNull View view, @Nullable Object component) {
    // The library bind returns a ViewDataBinding, which is cast here to the cookies binding.
    return (ActivityCookiesBinding)bind(component, view, R.layout.activity_cookies);
  }
}

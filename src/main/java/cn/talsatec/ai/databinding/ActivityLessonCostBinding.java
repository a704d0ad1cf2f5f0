/*
 * Holds typed references to the eight views of the activity_lesson_cost layout and offers static
 * factories to inflate that layout or attach to an existing tree from it. The overloads without a
 * component fetch DataBindingUtil.getDefaultComponent() and forward to their partners, which pass
 * R.layout.activity_lesson_cost to ViewDataBinding. A concrete subclass locates the views and
 * fills the final fields through the protected constructor.
 */
package cn.talsatec.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import cn.talsatec.ai.R;
import cn.talsatec.ai.ui.widget.TitleView;

import com.google.android.material.tabs.TabLayout;

/**
 * Abstract, so instances come only from inflate or bind; each final field is set once in the
 * constructor.
 */
public abstract class ActivityLessonCostBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flTop;

  /**
   * Typed as the app's own TitleView from cn.talsatec.ai.ui.widget, so only the methods of that
   * class apply.
   */
  @NonNull
  public final TitleView includeTitle;

  @NonNull
  public final LinearLayout llTab;

  /**
   * The TabLayout and the ViewPager are held as separate fields and nothing here links them; a
   * caller that wants the tabs to follow pages has to connect the two, for example with
   * setupWithViewPager.
   */
  @NonNull
  public final TabLayout tabLessonCost;

  @NonNull
  public final TextView tvActivate;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvRemainText;

  @NonNull
  public final ViewPager vpLessonCost;

  /**
   * Arguments must come in field order. The three TextView parameters sit side by side, so
   * swapping them still compiles but mixes up tvActivate, tvBalance and tvRemainText.
   */
  protected ActivityLessonCostBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flTop, TitleView includeTitle, LinearLayout llTab, TabLayout tabLessonCost,
      TextView tvActivate, TextView tvBalance, TextView tvRemainText, ViewPager vpLessonCost) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flTop = flTop;
    this.includeTitle = includeTitle;
    this.llTab = llTab;
    this.tabLessonCost = tabLessonCost;
    this.tvActivate = tvActivate;
    this.tvBalance = tvBalance;
    this.tvRemainText = tvRemainText;
    this.vpLessonCost = vpLessonCost;
  }

  @NonNull
  public static ActivityLessonCostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component stays null unless one was set through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_lesson_cost, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityLessonCostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root; otherwise root only lends layout
    // params.
    return ViewDataBinding.<ActivityLessonCostBinding>inflateInternal(inflater, R.layout.activity_lesson_cost, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLessonCostBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent; the caller must add getRoot() to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_lesson_cost, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityLessonCostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixes root to null and attachToRoot to false.
    return ViewDataBinding.<ActivityLessonCostBinding>inflateInternal(inflater, R.layout.activity_lesson_cost, null, false, component);
  }

  public static ActivityLessonCostBinding bind(@NonNull View view) {
    // For a tree already inflated from activity_lesson_cost; the view must be that tree's root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityLessonCostBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base type returned by ViewDataBinding.bind.
    return (ActivityLessonCostBinding)bind(component, view, R.layout.activity_lesson_cost);
  }
}

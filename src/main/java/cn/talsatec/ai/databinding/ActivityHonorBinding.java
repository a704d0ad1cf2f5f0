/*
 * Typed holder for the activity_honor layout with eight child views: a background image, a
 * circular avatar, a title bar, a spacer, a header ConstraintLayout with its TextView, a
 * RecyclerView and a LoadingView. It carries no data of its own; callers fill the exposed views
 * directly after getting the binding. All inflate overloads reach inflateInternal with
 * R.layout.activity_honor, and both bind overloads reach the inherited bind. Either way, the
 * instance returned is the subclass that matched these views by id.
 */
package cn.talsatec.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.ui.widget.LoadingView;
import cn.talsatec.ai.ui.widget.TitleView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ActivityHonorBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatarImg;

  @NonNull
  public final ImageView bgImg;

  @NonNull
  public final LoadingView errorView;

  @NonNull
  public final ConstraintLayout honorAllLayout;

  @NonNull
  public final TextView honorTv;

  @NonNull
  public final TitleView includeTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Space space;

  /**
   * Views arrive in alphabetical field order, and the subclass must pass its slots in that order.
   * Because CircleImageView is itself an ImageView, swapping avatarImg and bgImg would still
   * compile, so the order has to be kept by hand.
   */
  protected ActivityHonorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatarImg, ImageView bgImg, LoadingView errorView,
      ConstraintLayout honorAllLayout, TextView honorTv, TitleView includeTitle,
      RecyclerView recyclerView, Space space) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImg = avatarImg;
    this.bgImg = bgImg;
    this.errorView = errorView;
    this.honorAllLayout = honorAllLayout;
    this.honorTv = honorTv;
    this.includeTitle = includeTitle;
    this.recyclerView = recyclerView;
    this.space = space;
  }

  @NonNull
  public static ActivityHonorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Non-deprecated entry for inflating into a parent; it adds the default component and calls
    // the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHonorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated overload with an explicit component; inflateInternal inflates
    // R.layout.activity_honor and returns the bound subclass.
    return ViewDataBinding.<ActivityHonorBinding>inflateInternal(inflater, R.layout.activity_honor, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHonorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHonorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is not yet attached to any view tree.
    return ViewDataBinding.<ActivityHonorBinding>inflateInternal(inflater, R.layout.activity_honor, null, false, component);
  }

  public static ActivityHonorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHonorBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of an inflated activity_honor; the cast narrows the base-typed
    // result of the inherited bind.
    return (ActivityHonorBinding)bind(component, view, R.layout.activity_honor);
  }
}

/*
 * Exposes the fifteen views of the map layout as typed public fields and supplies static factories
 * that either inflate R.layout.activity_map or wrap a view already inflated from it. Every inflate
 * overload ends in ViewDataBinding.inflateInternal and every bind overload in the base class bind,
 * both keyed by that layout id, so the object returned is whatever binding the library registers
 * for the layout. Overloads without a component argument substitute
 * DataBindingUtil.getDefaultComponent(). The protected constructor only stores views handed to it;
 * finding them is the subclass's job.
 */
package cn.talsatec.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.talsatec.ai.R;
import cn.talsatec.ai.ui.widget.LoadingView;
import cn.talsatec.ai.ui.widget.ObservableScrollView;
import cn.talsatec.ai.ui.widget.StarView;

/**
 * Holds the views of R.layout.activity_map that its screens use. Fields are set once in the
 * constructor and are never null.
 */
public abstract class ActivityMapBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemDateTv;

  @NonNull
  public final ImageView itemImg;

  @NonNull
  public final TextView itemInfoTv;

  @NonNull
  public final TextView itemLessonName;

  @NonNull
  public final TextView itemTitleTv;

  @NonNull
  public final ImageView ivBackgroundCover;

  @NonNull
  public final ImageView ivComplete;

  @NonNull
  public final ImageView ivFold;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ObservableScrollView scrollView;

  @NonNull
  public final StarView starView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvFold;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final LoadingView viewError;

  /**
   * Parameters follow the fields' alphabetical order, and eleven of them are TextView or
   * ImageView, so a subclass that passes two same-typed views in swapped positions still compiles
   * but wires the wrong widget to a field. _localFieldCount goes straight to ViewDataBinding as
   * the number of observable fields the subclass tracks.
   */
  protected ActivityMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemDateTv, ImageView itemImg, TextView itemInfoTv, TextView itemLessonName,
      TextView itemTitleTv, ImageView ivBackgroundCover, ImageView ivComplete, ImageView ivFold,
      LinearLayout llContent, ObservableScrollView scrollView, StarView starView,
      TextView tvContent, TextView tvFold, TextView tvWord, LoadingView viewError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemDateTv = itemDateTv;
    this.itemImg = itemImg;
    this.itemInfoTv = itemInfoTv;
    this.itemLessonName = itemLessonName;
    this.itemTitleTv = itemTitleTv;
    this.ivBackgroundCover = ivBackgroundCover;
    this.ivComplete = ivComplete;
    this.ivFold = ivFold;
    this.llContent = llContent;
    this.scrollView = scrollView;
    this.starView = starView;
    this.tvContent = tvContent;
    this.tvFold = tvFold;
    this.tvWord = tvWord;
    this.viewError = viewError;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the process-wide default component, which stays null unless the app installed one
    // with DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root lends layout params to the top view of the tree; with attachToRoot true the inflated
    // tree is also added to root.
    return ViewDataBinding.<ActivityMapBinding>inflateInternal(inflater, R.layout.activity_map, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Same default component as the three-argument overload, but with no parent involved.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the returned tree has no parent and the caller must attach
    // it, for example through setContentView.
    return ViewDataBinding.<ActivityMapBinding>inflateInternal(inflater, R.layout.activity_map, null, false, component);
  }

  public static ActivityMapBinding bind(@NonNull View view) {
    // For a view that already holds the map layout, rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMapBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from R.layout.activity_map, since the result is cast to this type.
    return (ActivityMapBinding)bind(component, view, R.layout.activity_map);
  }
}

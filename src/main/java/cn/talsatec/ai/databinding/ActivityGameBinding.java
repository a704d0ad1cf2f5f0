/*
 * Exposes three views of the game layout, a Lottie animation view, an ImageView and a TextView, as
 * public final fields. The static inflate overloads build R.layout.activity_game through
 * inflateInternal. The bind overloads look up that layout id on an inflated root and narrow the
 * result to this type. When no component is given, DataBindingUtil.getDefaultComponent() is used.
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

import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the views of R.layout.activity_game that its screens use. Fields are set once in the
 * constructor and are never null.
 */
public abstract class ActivityGameBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationViewCookie;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView cookieNumberTv;

  /**
   * A subclass passes the views in field order along with its count of observed local fields.
   */
  protected ActivityGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationViewCookie, ImageView backBtn, TextView cookieNumberTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationViewCookie = animationViewCookie;
    this.backBtn = backBtn;
    this.cookieNumberTv = cookieNumberTv;
  }

  /**
   * As with LayoutInflater, true attaches the new view to root, while false uses root only for
   * layout params.
   */
  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides the view tree, and the type argument sets the return type.
    return ViewDataBinding.<ActivityGameBinding>inflateInternal(inflater, R.layout.activity_game, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Because the parent is null and attachToRoot is false, the returned root is detached.
    return ViewDataBinding.<ActivityGameBinding>inflateInternal(inflater, R.layout.activity_game, null, false, component);
  }

  public static ActivityGameBinding bind(@NonNull View view) {
    // The view is expected to be the root of R.layout.activity_game.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGameBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the library's ViewDataBinding result to the game binding.
    return (ActivityGameBinding)bind(component, view, R.layout.activity_game);
  }
}

/*
 * Holds typed references to the views of the activity_lesson_class layout and offers static
 * factories that either inflate that layout or attach to a view tree already inflated from it.
 * Each overload without a component argument fetches DataBindingUtil.getDefaultComponent() and
 * forwards to its partner overload, which hands the layout id to ViewDataBinding. A concrete
 * subclass finds the views and passes them to the protected constructor, so the fields are fixed
 * for the life of the binding.
 */
package cn.talsatec.ai.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.talsatec.ai.R;
import cn.talsatec.ai.ui.widget.VideoView;

import com.airbnb.lottie.LottieAnimationView;
import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * Abstract, so callers get instances only through inflate or bind; each of the 28 public final
 * fields is set exactly once, in the constructor.
 */
public abstract class ActivityLessonClassBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationViewCookie;

  @NonNull
  public final LottieAnimationView animationViewLoading;

  @NonNull
  public final LottieAnimationView animationViewStar;

  @NonNull
  public final ConstraintLayout clCameraView;

  @NonNull
  public final ConstraintLayout clLessonClass;

  @NonNull
  public final ConstraintLayout clTeacher;

  @NonNull
  public final ImageView cookieImg;

  @NonNull
  public final TextView cookieNumberTv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final ConstraintLayout leftLayout;

  /**
   * Typed as the app's own VideoView from cn.talsatec.ai.ui.widget, not android.widget.VideoView,
   * so only the methods of that class are available here.
   */
  @NonNull
  public final VideoView lessonCpbCountdown;

  @NonNull
  public final TextView lessonNameTv;

  @NonNull
  public final LinearLayout nimPromptLayout;

  @NonNull
  public final ImageView promptImg;

  @NonNull
  public final TextView promptText;

  @NonNull
  public final RelativeLayout recordTipsLayout;

  @NonNull
  public final ConstraintLayout recorderLayout;

  @NonNull
  public final ConstraintLayout rlLoading;

  @NonNull
  public final TextView studentNameTv;

  /**
   * A plain SurfaceView; drawing into it goes through its SurfaceHolder, whose surface is usable
   * only between the surfaceCreated and surfaceDestroyed callbacks.
   */
  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final ImageView teacherDefaultImg;

  @NonNull
  public final TextView teacherNameTv;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ConstraintLayout topLayoutBg;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final FrameLayout videoLayout;

  /**
   * A BridgeWebView from the jsbridge library rather than a bare WebView, so bridge calls must go
   * through this reference.
   */
  @NonNull
  public final BridgeWebView webview;

  /**
   * Parameters arrive in the same alphabetical order as the fields, and that order must be kept
   * exactly. Neighbours often share a type, such as three LottieAnimationView and eight
   * ConstraintLayout arguments, so a swapped pair would still compile but store the wrong view.
   */
  protected ActivityLessonClassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationViewCookie, LottieAnimationView animationViewLoading,
      LottieAnimationView animationViewStar, ConstraintLayout clCameraView,
      ConstraintLayout clLessonClass, ConstraintLayout clTeacher, ImageView cookieImg,
      TextView cookieNumberTv, ImageView ivBack, ImageView ivTip, ConstraintLayout leftLayout,
      VideoView lessonCpbCountdown, TextView lessonNameTv, LinearLayout nimPromptLayout,
      ImageView promptImg, TextView promptText, RelativeLayout recordTipsLayout,
      ConstraintLayout recorderLayout, ConstraintLayout rlLoading, TextView studentNameTv,
      SurfaceView surfaceView, ImageView teacherDefaultImg, TextView teacherNameTv,
      ConstraintLayout topLayout, ConstraintLayout topLayoutBg, TextView tvSpeed,
      FrameLayout videoLayout, BridgeWebView webview) {
    // The base class records the component, the root view and the number of observable local
    // fields it must track; Java requires this call before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.animationViewCookie = animationViewCookie;
    this.animationViewLoading = animationViewLoading;
    this.animationViewStar = animationViewStar;
    this.clCameraView = clCameraView;
    this.clLessonClass = clLessonClass;
    this.clTeacher = clTeacher;
    this.cookieImg = cookieImg;
    this.cookieNumberTv = cookieNumberTv;
    this.ivBack = ivBack;
    this.ivTip = ivTip;
    this.leftLayout = leftLayout;
    this.lessonCpbCountdown = lessonCpbCountdown;
    this.lessonNameTv = lessonNameTv;
    this.nimPromptLayout = nimPromptLayout;
    this.promptImg = promptImg;
    this.promptText = promptText;
    this.recordTipsLayout = recordTipsLayout;
    this.recorderLayout = recorderLayout;
    this.rlLoading = rlLoading;
    this.studentNameTv = studentNameTv;
    this.surfaceView = surfaceView;
    this.teacherDefaultImg = teacherDefaultImg;
    this.teacherNameTv = teacherNameTv;
    this.topLayout = topLayout;
    this.topLayoutBg = topLayoutBg;
    this.tvSpeed = tvSpeed;
    this.videoLayout = videoLayout;
    this.webview = webview;
  }

  @NonNull
  public static ActivityLessonClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which stays null unless one was installed through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_lesson_class, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityLessonClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root; when it is false, root only
    // supplies layout params, and a null root supplies none.
    return ViewDataBinding.<ActivityLessonClassBinding>inflateInternal(inflater, R.layout.activity_lesson_class, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLessonClassBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent, so the inflated root is neither attached nor given layout params; the
    // caller must add getRoot() to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_lesson_class, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityLessonClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with root fixed to null and attachToRoot to false.
    return ViewDataBinding.<ActivityLessonClassBinding>inflateInternal(inflater, R.layout.activity_lesson_class, null, false, component);
  }

  public static ActivityLessonClassBinding bind(@NonNull View view) {
    // For a tree that already exists, for example after setContentView; the view passed in must be
    // the root inflated from activity_lesson_class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityLessonClassBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so the cast narrows it; the layout id tells the
    // data binding library which binding to build for this view.
    return (ActivityLessonClassBinding)bind(component, view, R.layout.activity_lesson_class);
  }
}

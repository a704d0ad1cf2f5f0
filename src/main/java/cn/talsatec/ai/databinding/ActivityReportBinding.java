/*
 * Exposes the views of the report screen as typed public fields and offers static ways to get an
 * instance. inflate builds a fresh view tree from R.layout.activity_report, while bind wraps a
 * tree that is already inflated. The overloads without a component pass DataBindingUtil's default
 * component on to the deprecated overloads, which do the work through ViewDataBinding. A subclass
 * supplies the views through the constructor, whose view parameters are in alphabetical order by
 * field name rather than in the order of the slots they come from.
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
import cn.talsatec.ai.ui.widget.ObservableScrollView;
import cn.talsatec.ai.ui.widget.StarView;
import cn.talsatec.ai.ui.widget.TitleView;

/**
 * Holds the views of R.layout.activity_report that its screens use. Fields are set once in the
 * constructor and are never null.
 */
public abstract class ActivityReportBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout clAudio;

  @NonNull
  public final LinearLayout clGame;

  @NonNull
  public final LinearLayout clStudyOutcome;

  @NonNull
  public final LinearLayout clTeacherReviews;

  @NonNull
  public final LinearLayout dataSyn;

  /**
   * Typed as the app's TitleView rather than a plain View, so callers reach its own methods
   * without casting.
   */
  @NonNull
  public final TitleView includeTitle;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final ImageView ivUserHead;

  @NonNull
  public final LinearLayout llGame;

  @NonNull
  public final LinearLayout llMdd;

  /**
   * Typed as the app's ObservableScrollView, so callers use its own API directly.
   */
  @NonNull
  public final ObservableScrollView scrollView;

  @NonNull
  public final TextView soundView;

  @NonNull
  public final StarView starView;

  @NonNull
  public final LinearLayout synError;

  @NonNull
  public final TextView tvCookiesCount;

  @NonNull
  public final TextView tvCourseSay;

  @NonNull
  public final TextView tvFinishState;

  @NonNull
  public final TextView tvInteractiveCount;

  @NonNull
  public final TextView tvLessonName;

  @NonNull
  public final TextView tvSayCount;

  @NonNull
  public final TextView tvTeacherSay;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final LinearLayout viewEvaluate;

  @NonNull
  public final LinearLayout viewTouristReport;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. Each view argument
   * must already be cast to its field's type, because the fields are final and are assigned only
   * here.
   */
  protected ActivityReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout clAudio, LinearLayout clGame, LinearLayout clStudyOutcome,
      LinearLayout clTeacherReviews, LinearLayout dataSyn, TitleView includeTitle,
      ImageView ivTopBg, ImageView ivUserHead, LinearLayout llGame, LinearLayout llMdd,
      ObservableScrollView scrollView, TextView soundView, StarView starView,
      LinearLayout synError, TextView tvCookiesCount, TextView tvCourseSay, TextView tvFinishState,
      TextView tvInteractiveCount, TextView tvLessonName, TextView tvSayCount,
      TextView tvTeacherSay, TextView tvUserName, LinearLayout viewEvaluate,
      LinearLayout viewTouristReport) {
    // The base class is set up before any field is assigned, so the fields are filled only after
    // ViewDataBinding holds the root.
    super(_bindingComponent, _root, _localFieldCount);
    this.clAudio = clAudio;
    this.clGame = clGame;
    this.clStudyOutcome = clStudyOutcome;
    this.clTeacherReviews = clTeacherReviews;
    this.dataSyn = dataSyn;
    this.includeTitle = includeTitle;
    this.ivTopBg = ivTopBg;
    this.ivUserHead = ivUserHead;
    this.llGame = llGame;
    this.llMdd = llMdd;
    this.scrollView = scrollView;
    this.soundView = soundView;
    this.starView = starView;
    this.synError = synError;
    this.tvCookiesCount = tvCookiesCount;
    this.tvCourseSay = tvCourseSay;
    this.tvFinishState = tvFinishState;
    this.tvInteractiveCount = tvInteractiveCount;
    this.tvLessonName = tvLessonName;
    this.tvSayCount = tvSayCount;
    this.tvTeacherSay = tvTeacherSay;
    this.tvUserName = tvUserName;
    this.viewEvaluate = viewEvaluate;
    this.viewTouristReport = viewTouristReport;
  }

  /**
   * Inflates a new tree with the default binding component. If attachToRoot is true, the tree is
   * added to root; if false, root only supplies layout params.
   */
  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_report and returns the binding made for its root.
    // The explicit type argument fixes the returned type.
    return ViewDataBinding.<ActivityReportBinding>inflateInternal(inflater, R.layout.activity_report, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the new tree is detached and takes no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false is the same as the three-argument inflate with no parent.
    return ViewDataBinding.<ActivityReportBinding>inflateInternal(inflater, R.layout.activity_report, null, false, component);
  }

  /**
   * Meant for a view already inflated from activity_report. The default component is used.
   */
  public static ActivityReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReportBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for the view by the layout id R.layout.activity_report and casts the
    // result to this type.
    return (ActivityReportBinding)bind(component, view, R.layout.activity_report);
  }
}

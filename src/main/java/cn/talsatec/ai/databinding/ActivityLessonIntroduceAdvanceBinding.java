/*
 * Holds typed references to the 31 views of the activity_lesson_introduce_advance layout and
 * offers static factories to inflate that layout or attach to an already inflated tree. The
 * overloads without a component fetch DataBindingUtil.getDefaultComponent() and forward to
 * partners that pass R.layout.activity_lesson_introduce_advance to ViewDataBinding. A concrete
 * subclass finds each view and passes it to the protected constructor, which fixes the fields for
 * the binding's lifetime.
 */
package cn.talsatec.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.talsatec.ai.R;
import cn.talsatec.ai.ui.widget.ObservableScrollView;
import cn.talsatec.ai.ui.widget.TitleView;

/**
 * Abstract, so instances come only from inflate or bind; each of the 31 final fields is assigned
 * once, in the constructor.
 */
public abstract class ActivityLessonIntroduceAdvanceBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout ageLayout;

  @NonNull
  public final TextView ageTitle;

  @NonNull
  public final ImageView ageTree;

  @NonNull
  public final TextView ageTv;

  @NonNull
  public final TextView amountLayoutTitle;

  @NonNull
  public final ImageView amountLayoutTree;

  @NonNull
  public final TextView amountLessonTv;

  @NonNull
  public final TextView amountSentenceTv;

  @NonNull
  public final TextView amountTopicTv;

  @NonNull
  public final TextView amountWordTv;

  /**
   * Guideline is a ConstraintLayout helper that is never drawn and only serves as an anchor for
   * constraints. Moving it at runtime, for example with setGuidelinePercent, shifts every view
   * constrained to it.
   */
  @NonNull
  public final Guideline guideBottom;

  @NonNull
  public final Guideline guideLeft;

  @NonNull
  public final Guideline guideRight;

  @NonNull
  public final Guideline guideTop;

  @NonNull
  public final ImageView imgBg;

  /**
   * Typed as the app's own TitleView from cn.talsatec.ai.ui.widget, so only that class's methods
   * apply.
   */
  @NonNull
  public final TitleView includeTitle;

  @NonNull
  public final ConstraintLayout introLayout;

  @NonNull
  public final TextView introTitle;

  @NonNull
  public final ImageView introTree;

  @NonNull
  public final TextView introTv;

  @NonNull
  public final ConstraintLayout lessonAmountLayout;

  /**
   * A RadioGroup; getCheckedRadioButtonId returns -1 while no button is checked, so callers
   * reading it must handle that value.
   */
  @NonNull
  public final RadioGroup radioIntroduce;

  /**
   * Typed as the app's own ObservableScrollView, not android.widget.ScrollView, so any scroll
   * callbacks come from that class.
   */
  @NonNull
  public final ObservableScrollView scrollBg;

  @NonNull
  public final ConstraintLayout targetLayout;

  @NonNull
  public final TextView targetLayoutTitle;

  @NonNull
  public final ImageView targetLayoutTree;

  /**
   * The four cards are separate fields rather than an array, so code that treats them alike must
   * name each one.
   */
  @NonNull
  public final ImageView topicCard1;

  @NonNull
  public final ImageView topicCard2;

  @NonNull
  public final ImageView topicCard3;

  @NonNull
  public final ImageView topicCard4;

  @NonNull
  public final LinearLayout topicDetailLayout;

  /**
   * Arguments must follow field order exactly. Long runs share a type, such as four Guideline and
   * four topic ImageView parameters in a row, so a swap still compiles but stores the wrong view.
   */
  protected ActivityLessonIntroduceAdvanceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout ageLayout, TextView ageTitle, ImageView ageTree,
      TextView ageTv, TextView amountLayoutTitle, ImageView amountLayoutTree,
      TextView amountLessonTv, TextView amountSentenceTv, TextView amountTopicTv,
      TextView amountWordTv, Guideline guideBottom, Guideline guideLeft, Guideline guideRight,
      Guideline guideTop, ImageView imgBg, TitleView includeTitle, ConstraintLayout introLayout,
      TextView introTitle, ImageView introTree, TextView introTv,
      ConstraintLayout lessonAmountLayout, RadioGroup radioIntroduce, ObservableScrollView scrollBg,
      ConstraintLayout targetLayout, TextView targetLayoutTitle, ImageView targetLayoutTree,
      ImageView topicCard1, ImageView topicCard2, ImageView topicCard3, ImageView topicCard4,
      LinearLayout topicDetailLayout) {
    // The base class records the component, the root and the observable field count; Java requires
    // this before the field assignments.
    super(_bindingComponent, _root, _localFieldCount);
    this.ageLayout = ageLayout;
    this.ageTitle = ageTitle;
    this.ageTree = ageTree;
    this.ageTv = ageTv;
    this.amountLayoutTitle = amountLayoutTitle;
    this.amountLayoutTree = amountLayoutTree;
    this.amountLessonTv = amountLessonTv;
    this.amountSentenceTv = amountSentenceTv;
    this.amountTopicTv = amountTopicTv;
    this.amountWordTv = amountWordTv;
    this.guideBottom = guideBottom;
    this.guideLeft = guideLeft;
    this.guideRight = guideRight;
    this.guideTop = guideTop;
    this.imgBg = imgBg;
    this.includeTitle = includeTitle;
    this.introLayout = introLayout;
    this.introTitle = introTitle;
    this.introTree = introTree;
    this.introTv = introTv;
    this.lessonAmountLayout = lessonAmountLayout;
    this.radioIntroduce = radioIntroduce;
    this.scrollBg = scrollBg;
    this.targetLayout = targetLayout;
    this.targetLayoutTitle = targetLayoutTitle;
    this.targetLayoutTree = targetLayoutTree;
    this.topicCard1 = topicCard1;
    this.topicCard2 = topicCard2;
    this.topicCard3 = topicCard3;
    this.topicCard4 = topicCard4;
    this.topicDetailLayout = topicDetailLayout;
  }

  @NonNull
  public static ActivityLessonIntroduceAdvanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component stays null unless DataBindingUtil.setDefaultComponent installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_lesson_introduce_advance, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityLessonIntroduceAdvanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; otherwise root only supplies layout
    // params, and a null root supplies none.
    return ViewDataBinding.<ActivityLessonIntroduceAdvanceBinding>inflateInternal(inflater, R.layout.activity_lesson_introduce_advance, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLessonIntroduceAdvanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the caller to attach getRoot() to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_lesson_introduce_advance, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityLessonIntroduceAdvanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixes root to null and attachToRoot to false.
    return ViewDataBinding.<ActivityLessonIntroduceAdvanceBinding>inflateInternal(inflater, R.layout.activity_lesson_introduce_advance, null, false, component);
  }

  public static ActivityLessonIntroduceAdvanceBinding bind(@NonNull View view) {
    // For a tree already inflated from activity_lesson_introduce_advance; the view must be its
    // root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityLessonIntroduceAdvanceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the base type that ViewDataBinding.bind returns; the layout id selects
    // which binding the data binding library builds.
    return (ActivityLessonIntroduceAdvanceBinding)bind(component, view, R.layout.activity_lesson_introduce_advance);
  }
}

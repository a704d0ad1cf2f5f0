/*
 * Source-only IntDef that lets lint flag any int outside the contiguous range 1 to 7 wherever an
 * annotated lesson button type is expected; nothing checks the value at runtime.
 */
package cn.talsatec.ai.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({LessonButtonType.PREVIEW, LessonButtonType.LESSON, LessonButtonType.MDD_VIDEO
        , LessonButtonType.MDD_PICTURE, LessonButtonType.REVIEW, LessonButtonType.REPORT, LessonButtonType.AI})
@Retention(RetentionPolicy.SOURCE)
public @interface LessonButtonType {

    int PREVIEW = 1;//预习单词
    int LESSON = 2;//课程
    int MDD_VIDEO = 3;
    int MDD_PICTURE = 4;
    int REVIEW = 5;//复习
    int REPORT = 6;//报告
    int AI = 7;//AI
}

/*
 * Source-only IntDef for lock states numbered 1 to 6 with no zero; lint warns about other ints in
 * annotated places, but ints from unchecked sources can still hold any value at runtime.
 */
package cn.talsatec.ai.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({LessonLockState.ENABLE, LessonLockState.DISABLE, LessonLockState.HIDE,
        LessonLockState.FINISHED, LessonLockState.CONTINUE_LEARN, LessonLockState.FINISHED_AND_CONTINUE_LEARN})
@Retention(RetentionPolicy.SOURCE)
public @interface LessonLockState {

    int ENABLE = 1;//激活
    int DISABLE = 2;//未解锁
    int HIDE = 3;//隐藏
    int FINISHED = 4;//已学完
    int CONTINUE_LEARN = 5;//继续学习
    int FINISHED_AND_CONTINUE_LEARN = 6;//这个课程已完成，好的继续学习
}

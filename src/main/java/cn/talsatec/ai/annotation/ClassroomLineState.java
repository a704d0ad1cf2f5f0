/*
 * Source-only IntDef that limits annotated ints to 1, 2 or 3; numbering starts at 1, so 0 is not a
 * valid state.
 */
package cn.talsatec.ai.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({ClassroomLineState.HIDE, ClassroomLineState.FULL, ClassroomLineState.DOT})
@Retention(RetentionPolicy.SOURCE)
public @interface ClassroomLineState {

    int HIDE = 1;//隐藏
    int FULL = 2;//全线
    int DOT = 3;//点回
}

/*
 * Source-only IntDef that restricts annotated ints to NONE (0), GAME (1) or MDD (2), checked by
 * lint and absent from compiled classes.
 */
package cn.talsatec.ai.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({BranchType.NONE, BranchType.GAME, BranchType.MDD})
@Retention(RetentionPolicy.SOURCE)
public @interface BranchType {

    int NONE = 0;
    int GAME = 1;//选择题
    int MDD = 2;//判断题
}

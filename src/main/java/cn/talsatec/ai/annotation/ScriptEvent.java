/*
 * Source-only IntDef of six event codes that are not contiguous (1, 3, 4, 6, 11, 14), so a range
 * check cannot stand in for explicit comparisons.
 */
package cn.talsatec.ai.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({ScriptEvent.VIDEO, ScriptEvent.GAME, ScriptEvent.MDD, ScriptEvent.ROLL_CALL
        , ScriptEvent.SCREEN, ScriptEvent.BRANCH})
@Retention(RetentionPolicy.SOURCE)
public @interface ScriptEvent {

    int VIDEO = 1;//视频
    int GAME = 3;//游戏
    int MDD = 4;//跟读
    int ROLL_CALL = 6;//点名
    int SCREEN = 14;//屏幕
    int BRANCH = 11;//分支
}

/*
 * Source-only IntDef with GAME 0, MDD 1 and NONE 2; here zero is a real type, and NONE is the
 * highest value.
 */
package cn.talsatec.ai.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({ScriptType.GAME, ScriptType.MDD, ScriptType.NONE})
@Retention(RetentionPolicy.SOURCE)
public @interface ScriptType {

    int GAME = 0;//游戏

    int MDD = 1;//跟读

    int NONE = 2;//无效值
}

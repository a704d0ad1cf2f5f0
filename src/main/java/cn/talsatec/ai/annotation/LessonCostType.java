/*
 * Source-only StringDef that restricts annotated String values to the three lowercase keys below;
 * lint checks call sites, and nothing enforces them at runtime.
 */
package cn.talsatec.ai.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({LessonCostType.COST, LessonCostType.OBTAIN, LessonCostType.ALL})
@Retention(RetentionPolicy.SOURCE)
public @interface LessonCostType {

    String COST = "cost";//赠送
    String OBTAIN = "obtain";//获得
    String ALL = "all";//所有
}

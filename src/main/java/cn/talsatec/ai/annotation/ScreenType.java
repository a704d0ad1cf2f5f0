/*
 * Source-only IntDef for four screen layout modes numbered 1 to 4; lint checks annotated ints, and
 * nothing is enforced at runtime.
 */
package cn.talsatec.ai.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({ScreenType.VIDEO_FULLSCREEN, ScreenType.GAME_FULLSCREEN, ScreenType.NORMAL, ScreenType.VIDEO_HALF_SCREEN})
@Retention(RetentionPolicy.SOURCE)
public @interface ScreenType {

    int VIDEO_FULLSCREEN = 1;//视频全屏
    int GAME_FULLSCREEN = 2;//游戏全屏 麦在左 视频框在右下角
    int NORMAL = 3;//游戏和视频框均为普通状态
    int VIDEO_HALF_SCREEN = 4;//视频半屏，麦在右下角
}

/*
 * Integer codes for opening (0) and closing (1) background music.
 */
package cn.talsatec.ai.ui.fragment.lesson;

public class MusicState {
    public static final int OPEN_BACKGROUND_MUSIC = 0;
    public static final int CLOSE_BACKGROUND_MUSIC = 1;
}

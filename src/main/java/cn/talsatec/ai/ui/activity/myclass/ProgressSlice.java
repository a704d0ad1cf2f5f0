/*
 * Holds three integer step identifiers, valued 1, 2 and 3.
 */
package cn.talsatec.ai.ui.activity.myclass;

public class ProgressSlice {

    public static int API_INIT_VALUE = 1;

    public static int API_GET_LESSON_RES = 2;

    public static int API_GET_PREVIEW_VIDEO = 3;
}

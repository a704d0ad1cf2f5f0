/*
 * Three integer request codes, 1 to 3, each distinct.
 */
package cn.talsatec.ai.ui.constant;

public class RequestCode {
    public static int CODE_EDIT_PERSON_INFO = 1;

    public static int CODE_COOKIE_ACTIVITY = 2;

    public static int CODE_REPORT_ACTIVITY = 3;
}

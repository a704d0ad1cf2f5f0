/*
 * Declares thirteen event ids as strings, each the lower-case snake form of its field name, so an
 * id seen in the analytics reports leads straight back to its constant.
 */
package cn.talsatec.ai;

/**
 * Analytics event ids reported through EventStatisticsUtil.onEvent.
 */
public class UMENGEvent {
    /**
     * The plain login id is separate from the four success ids, one for each way of logging in.
     */
    public static final String LOGIN = "login";
    public static final String LOGIN_VERIFY_CODE_SUCCESS = "login_verify_code_success";
    public static final String LOGIN_PASSWORD_SUCCESS = "login_password_success";
    public static final String ONE_KEY_LOGIN_SUCCESS = "one_key_login_success";
    public static final String WEI_XIN_LOGIN_SUCCESS = "wei_xin_login_success";
    public static final String LOGOUT = "logout";
    public static final String PREVIEW_CARD = "preview_card";
    public static final String PREVIEW_VIDEO = "preview_video";
    public static final String REVIEW_WORD = "review_word";
    public static final String REVIEW_PICTURE = "review_picture";
    public static final String VIEW_REPORT = "view_report";
    public static final String UNZIP_SUCCESS = "unzip_success";
    public static final String UNZIP_FAIL = "unzip_fail";
}

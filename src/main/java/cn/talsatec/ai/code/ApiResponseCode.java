/*
 * Holds string-valued API response codes as public static constants.
 */
package cn.talsatec.ai.code;

public class ApiResponseCode {

    public static final String LOGIN_MISS = "401";
    public static final String NO_BALANCE = "210";

}

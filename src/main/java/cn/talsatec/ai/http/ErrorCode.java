package cn.talsatec.ai.http;

/**
 * 服务端定义的错误码
 */
public class ErrorCode {

    /**
     * 用户未认证 (token失效) （尚未登陆或登陆失效）
     */
    public static final String AUTH_FAIL = "404";

    /**
     * 需要续期的用户未认证（token过期但是鉴权容忍失效）（尚未登陆或登陆失效）
     */
    public static final String AUTH_EXPIRED = "422";



}

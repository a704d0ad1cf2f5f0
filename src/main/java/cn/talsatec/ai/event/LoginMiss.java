/*
 * Carries one public message string, set by the constructor and writable directly.
 */
package cn.talsatec.ai.event;

/**
 * 登录信息异常通知事件
 */
public class LoginMiss {
    public String msg;

    public LoginMiss(String text) {
        this.msg = text;
    }
}

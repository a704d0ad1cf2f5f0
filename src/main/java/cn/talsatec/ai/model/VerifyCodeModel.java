/*
 * Serializable holder for two integer values, toRegister and toLogin, with plain getters and
 * setters. Neither value is checked, ranged or defaulted beyond Java's zero.
 */
package cn.talsatec.ai.model;

import java.io.Serializable;

public class VerifyCodeModel implements Serializable {
    private int toRegister;
    private int toLogin;

    public void setToRegister(int toRegister) {
        this.toRegister = toRegister;
    }

    public int getToRegister() {
        return toRegister;
    }

    public void setToLogin(int toLogin) {
        this.toLogin = toLogin;
    }

    public int getToLogin() {
        return toLogin;
    }

}

package cn.talsatec.ai.util;

/**
 * Account type codes as stored in the user profile.
 */
public class Account {

    /**
     * account type in user profile.
     * tourist
     */
    public static final int TOURIST = 2;

    /**
     * account type in user profile.
     * normal
     */
    public static final int NORMAL = 99;
}

package cn.talsatec.ai.model;

/**
 * Token issued after the SMS code check, needed to set a new password.
 */
public class UpdatePasswordToken {
    private String token;

    public String getToken() {
        return token;
    }
}

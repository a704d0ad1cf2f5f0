package cn.talsatec.ai.bean;

/**
 * Sent to the payment page as JSON when an order is confirmed; the field names are the JSON keys.
 */
public class ConfirmOrderBean {
    private int packageId;
    private String token;
    private String userId;

    public ConfirmOrderBean(int packageId, String token, String userId) {
        this.packageId = packageId;
        this.token = token;
        this.userId = userId;
    }
}

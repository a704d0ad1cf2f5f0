package cn.talsatec.ai.ui.activity.share;

/**
 * The invitation picture's data: its title and the QR code image's URL.
 */
public class ShareBean {
    private String title;
    private String qrCodeUrl;

    public String getTitle() {
        return title;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }
}
